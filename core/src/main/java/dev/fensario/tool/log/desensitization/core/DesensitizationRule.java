/*
 * Describes one masking rule that DesensitizationUtil.desensitize reads. patternType decides
 * whether pattern is used as a whole regular expression or as a field name wrapped into a
 * key-value regex.
 */
package dev.fensario.tool.log.desensitization.core;

import dev.fensario.tool.log.desensitization.core.handler.DesensitizationHandler;

import java.io.Serializable;

/**
 * 脱敏规则; 没有处理器时以 **** 替换
 */
public class DesensitizationRule implements Serializable {

    private static final long serialVersionUID = 1L;

    private DesensitizationPatternTypeEnum patternType;

    /**
     * For KEYWORD this text is regex-quoted, so characters such as . or $ match literally.
     */
    private String pattern;

    private DesensitizationHandler handler;

    public DesensitizationPatternTypeEnum getPatternType() {
        return patternType;
    }

    public void setPatternType(DesensitizationPatternTypeEnum patternType) {
        this.patternType = patternType;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public DesensitizationHandler getHandler() {
        return handler;
    }

    public void setHandler(DesensitizationHandler handler) {
        this.handler = handler;
    }
}
