/*
 * Carries the masking switches and the ordered rule set that DesensitizationUtil.desensitize walks
 * in insertion order.
 */
package dev.fensario.tool.log.desensitization.core;

import java.io.Serializable;
import java.util.LinkedHashSet;

/**
 * 脱敏配置
 */
public class DesensitizationConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean enable;

    private boolean useDefaultRule;

    /**
     * Insertion order is application order, and the set drops a re-added instance.
     * DesensitizationRule defines no equals, so adding the shared default rules twice keeps one
     * copy of each.
     */
    private final LinkedHashSet<DesensitizationRule> rules = new LinkedHashSet<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUseDefaultRule() {
        return useDefaultRule;
    }

    public void setUseDefaultRule(boolean useDefaultRule) {
        this.useDefaultRule = useDefaultRule;
    }

    public LinkedHashSet<DesensitizationRule> getRules() {
        return rules;
    }

    public void addRule(DesensitizationRule rule) {
        rules.add(rule);
    }
}
