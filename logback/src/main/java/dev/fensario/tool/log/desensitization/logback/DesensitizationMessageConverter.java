/*
 * Masks sensitive text in each Logback event's formatted message. On start it looks up a
 * DesensitizationConfig in the logging context and, if it is enabled, keeps that config's rule set
 * for convert. With no config, or a disabled one, messages pass through unchanged.
 */
package dev.fensario.tool.log.desensitization.logback;

import ch.qos.logback.classic.pattern.MessageConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Context;

import dev.fensario.tool.log.desensitization.core.DesensitizationConfig;
import dev.fensario.tool.log.desensitization.core.DesensitizationRule;
import dev.fensario.tool.log.desensitization.core.DesensitizationUtil;

import java.util.LinkedHashSet;

/**
 * 日志脱敏转换器
 */
public class DesensitizationMessageConverter extends MessageConverter {

    /**
     * Becomes true only when start finds an enabled config, which is also the only case where
     * rules gets set.
     */
    private Boolean enable = false;

    private LinkedHashSet<DesensitizationRule> rules;

    @Override
    public String convert(ILoggingEvent event) {
        if (enable) {
            return DesensitizationUtil.desensitize(event.getFormattedMessage(), rules);
        } else {
            return event.getFormattedMessage();
        }
    }

    @Override
    public void start() {
        Context context = getContext();
        DesensitizationConfig config = (DesensitizationConfig) context.getObject("DESENSITIZATION_CONFIG");
        if (config != null && config.isEnable()) {
            enable = true;
            if (config.isUseDefaultRule()) {
                DesensitizationUtil.loadDefaultRule(config.getRules());
            }
            rules = config.getRules();
        }
        super.start();
    }
}
