/*
 * Wraps a DesensitizationHandler built from a Log4j configuration element named "handler". Log4j
 * passes the element's "class" attribute to the factory method, which instantiates that class by
 * reflection, and callers then read the built handler through getInstance.
 */
package dev.fensario.tool.log.desensitization.log4j2;

import dev.fensario.tool.log.desensitization.core.handler.DesensitizationHandler;

import java.io.Serializable;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.status.StatusLogger;

@Plugin(name = "handler", category = "Core", printObject = true)
public class DesensitizationPolicyConfigRuleHandler implements Serializable {

    private static final long serialVersionUID = 578525439501499489L;

    /**
     * StatusLogger writes to Log4j's internal status output, which works while the logging
     * configuration is still being built.
     */
    private static final Logger LOGGER = StatusLogger.getLogger();

    private final DesensitizationHandler instance;

    /**
     * Package-private, so instances outside this package come only from the factory.
     */
    DesensitizationPolicyConfigRuleHandler(DesensitizationHandler instance) {
        this.instance = instance;
    }

    public DesensitizationHandler getInstance() {
        return instance;
    }

    /**
     * Returns null when the "class" attribute is missing, and also when loading, instantiating or
     * casting fails. In that failure case the exception is logged to the status logger instead of
     * being thrown.
     */
    @PluginFactory
    public static DesensitizationPolicyConfigRuleHandler createConfigRuleHandler(
            @PluginAttribute("class") String className) {
        if (className != null) {
            try {
                // The class must be loadable here and have an accessible no-argument constructor.
                final DesensitizationHandler handler = (DesensitizationHandler)
                        Class.forName(className).newInstance();
                return new DesensitizationPolicyConfigRuleHandler(handler);
            } catch (Exception e) {
                LOGGER.error("DesensitizationHandler class could not be loaded: " + className, e);
                return null;
            }
        } else {
            return null;
        }
    }
}
