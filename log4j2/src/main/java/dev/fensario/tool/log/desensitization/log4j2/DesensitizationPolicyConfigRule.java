/*
 * Turns each rule element of the Log4j configuration into a core masking rule, taking the pattern
 * text and pattern type from attributes and an optional nested handler element.
 */
package dev.fensario.tool.log.desensitization.log4j2;

import dev.fensario.tool.log.desensitization.core.DesensitizationPatternTypeEnum;
import dev.fensario.tool.log.desensitization.core.DesensitizationRule;

import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.config.plugins.PluginValue;

@Plugin(name = "rule", category = "Core", printObject = true)
public class DesensitizationPolicyConfigRule extends DesensitizationRule {

    private static final long serialVersionUID = 1173311980178298192L;

    @PluginFactory
    public static DesensitizationPolicyConfigRule createConfigRule(
            @PluginValue("patternType") String patternType,
            @PluginValue("pattern") String pattern,
            @PluginElement("handler") DesensitizationPolicyConfigRuleHandler handler) {
        final DesensitizationPolicyConfigRule configRule = new DesensitizationPolicyConfigRule();
        configRule.setPattern(pattern);
        // Enum valueOf needs the exact constant name, letter case included. An unknown name throws
        // IllegalArgumentException and a missing attribute throws NullPointerException, and either
        // one fails creation of this rule.
        configRule.setPatternType(DesensitizationPatternTypeEnum.valueOf(patternType));
        // The handler element is optional; without it setHandler is never called on this rule.
        if (handler != null) {
            configRule.setHandler(handler.getInstance());
        }
        return configRule;
    }
}
