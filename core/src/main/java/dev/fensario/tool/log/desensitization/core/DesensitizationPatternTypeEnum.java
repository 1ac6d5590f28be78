package dev.fensario.tool.log.desensitization.core;

/**
 * 匹配方式
 */
public enum DesensitizationPatternTypeEnum {
    /** 正则表达式, 每个匹配都脱敏 */
    REGEX,
    /** 字段名, 脱敏 name=, name: 或 "name":" 之后的值 */
    KEYWORD
}
