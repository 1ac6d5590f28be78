package dev.fensario.tool.log.desensitization.core.handler;

/**
 * 脱敏处理器: 实现类需要 public 无参构造方法
 */
public interface DesensitizationHandler {

    /**
     * @param value 匹配到的值
     * @return 脱敏后的值
     */
    String handle(String value);
}
