/*
 * Encrypts annotated String fields of an update parameter before the statement runs, and decrypts
 * the same kind of fields in each row object once a query's result sets are mapped. Both paths
 * share crypt, which changes the objects in place through reflection and leaves null values alone.
 */
package dev.fensario.tool.mybatis.plugin.crypto.interceptor;

import dev.fensario.tool.mybatis.plugin.crypto.annotation.CryptoField;
import dev.fensario.tool.mybatis.plugin.crypto.service.MybatisAutoCryptoService;

import java.lang.reflect.Field;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * 自动加解密插件: 写入前加密参数, 查询后解密结果中 @CryptoField 标注的 String 字段
 */
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})
})
public class MybatisAutoCryptoInterceptor implements Interceptor {

    private final MybatisAutoCryptoService service;

    public MybatisAutoCryptoInterceptor(MybatisAutoCryptoService service) {
        this.service = service;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        if (invocation.getTarget() instanceof Executor) {
            // args[1] is the parameter object of Executor.update, which MyBatis uses for insert,
            // update and delete.
            Object parameter = invocation.getArgs()[1];
            // 多参数时的 Map 以多个键指向同一对象, 去重以免重复加密
            Collection<Object> targets = Collections.newSetFromMap(new IdentityHashMap<>());
            targets.addAll(parameter instanceof Map ? ((Map<?, ?>) parameter).values() : Collections.singleton(parameter));
            crypt(targets, true);
            return invocation.proceed();
        }
        // Any other target is the ResultSetHandler, whose handleResultSets returns the mapped
        // list.
        List<?> result = (List<?>) invocation.proceed();
        crypt(result, false);
        return result;
    }

    private void crypt(Collection<?> targets, boolean encrypt) throws IllegalAccessException {
        for (Object target : targets) {
            // getDeclaredFields reads only the object's own class, so annotated fields declared in
            // a superclass are not processed. A null element yields no fields.
            for (Field field : target == null ? new Field[0] : target.getClass().getDeclaredFields()) {
                CryptoField cryptoField = field.getAnnotation(CryptoField.class);
                // Only fields declared exactly as String qualify, so a query that returns plain
                // Strings is left as stored.
                if (cryptoField != null && field.getType() == String.class) {
                    field.setAccessible(true);
                    String value = (String) field.get(target);
                    if (value != null) {
                        field.set(target, encrypt ? service.encrypt(value, cryptoField) : service.decrypt(value, cryptoField));
                    }
                }
            }
        }
    }
}
