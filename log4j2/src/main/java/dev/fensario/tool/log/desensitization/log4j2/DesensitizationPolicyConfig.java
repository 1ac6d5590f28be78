/*
 * Builds the core masking settings from the config element that Log4j hands to the rewrite policy,
 * reading two flag attributes and collecting any nested rule elements.
 */
package dev.fensario.tool.log.desensitization.log4j2;

import dev.fensario.tool.log.desensitization.core.DesensitizationConfig;

import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.config.plugins.PluginValue;

@Plugin(name = "config", category = "Core", printObject = true)
public class DesensitizationPolicyConfig extends DesensitizationConfig {

    private static final long serialVersionUID = 1173311980178298192L;

    @PluginFactory
    public static DesensitizationPolicyConfig createConfig(
            @PluginValue("enable") String enable,
            @PluginValue("useDefaultRule") String useDefaultRule,
            @PluginElement("rule") DesensitizationPolicyConfigRule[] rules) {
        final DesensitizationPolicyConfig config = new DesensitizationPolicyConfig();
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // misspelled attribute leaves the flag false; for example enable="yes" turns masking off.
        config.setEnable(Boolean.parseBoolean(enable));
        config.setUseDefaultRule(Boolean.parseBoolean(useDefaultRule));
        // Log4j may pass null when no rule elements are nested; the loop is then skipped and the
        // config holds no custom rules.
        if (rules != null) {
            for (DesensitizationPolicyConfigRule rule : rules) {
                config.addRule(rule);
            }
        }
        return config;
    }
}
