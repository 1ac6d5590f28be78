/*
 * Field-level marker annotation whose settings (field name, desensitize flag with mask text,
 * optional custom type) are handed to the crypto service's encrypt and decrypt methods.
 */
package dev.fensario.tool.mybatis.plugin.crypto.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps these attribute values readable through reflection while the program
 * runs.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CryptoField {
    /**
     * 字段名
     */
    String fieldName();

    /**
     * 是否脱敏
     */
    boolean desensitize() default false;

    /**
     * 脱敏符号
     */
    String desensitizationMake() default "****";

    /**
     * 自定义加密方式,默认为空
     */
    String customType() default "";
}
