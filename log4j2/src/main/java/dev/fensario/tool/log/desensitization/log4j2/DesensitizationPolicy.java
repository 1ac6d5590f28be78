/*
 * Plugs a rewrite policy into Log4j 2 that masks log text. Log4j builds the policy from a nested
 * config element. Each event's formatted message is passed through the core desensitizer's rules
 * and then reissued in a new event.
 */
package dev.fensario.tool.log.desensitization.log4j2;

import dev.fensario.tool.log.desensitization.core.DesensitizationConfig;
import dev.fensario.tool.log.desensitization.core.DesensitizationUtil;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.rewrite.RewritePolicy;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;

@Plugin(name = "DesensitizationPolicy",
        category = "Core",
        elementType = "rewritePolicy",
        printObject = true)
public final class DesensitizationPolicy implements RewritePolicy {

    private final DesensitizationConfig config;

    public DesensitizationPolicy(final DesensitizationConfig config) {
        this.config = config;
    }

    @Override
    public LogEvent rewrite(final LogEvent event) {
        // The message is formatted first, so parameters substituted into placeholders are masked
        // along with the literal text.
        String message = event.getMessage().getFormattedMessage();
        if (config.isEnable()) {
            message = DesensitizationUtil.desensitize(message, config.getRules());
        }
        // A new event is built even when masking is off, so the original message object is always
        // replaced by a plain SimpleMessage holding the formatted text, while the builder copies
        // the other event fields.
        return new Log4jLogEvent.Builder(event).setMessage(new SimpleMessage(message)).build();
    }

    @PluginFactory public static DesensitizationPolicy createPolicy(@PluginElement("config") DesensitizationPolicyConfig policyConfig) {
        // Default rules are applied once, when the policy is built, by passing the config's own
        // rule collection to the core utility. With the flag off, only rules from the config
        // element are used.
        if (policyConfig.isUseDefaultRule()) {
            DesensitizationUtil.loadDefaultRule(policyConfig.getRules());
        }
        return new DesensitizationPolicy(policyConfig);
    }
}
