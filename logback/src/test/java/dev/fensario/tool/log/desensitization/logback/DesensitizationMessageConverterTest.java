/*
 * Verifies that logback masking depends on a DesensitizationConfig placed in the logger context:
 * with one the message is masked, and with null it passes through unchanged.
 */
package dev.fensario.tool.log.desensitization.logback;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import dev.fensario.tool.log.desensitization.core.DesensitizationConfig;
import dev.fensario.tool.log.desensitization.core.DesensitizationPatternTypeEnum;
import dev.fensario.tool.log.desensitization.core.DesensitizationRule;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DesensitizationMessageConverterTest {

    /**
     * Each call builds a fresh LoggerContext and temp file, so the config stored by one call never
     * reaches the next. The temp file path is published as the out context property.
     */
    private String log(DesensitizationConfig config) throws Exception {
        LoggerContext context = new LoggerContext();
        Path out = Files.createTempFile("logback", ".log");
        context.putProperty("out", out.toString());
        context.putObject("DESENSITIZATION_CONFIG", config);
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        configurator.doConfigure(getClass().getResource("/logback.xml"));
        context.getLogger("test").info("user {} mail a@b.cn", "alice");
        // Stopping the context stops its appenders before the file is read.
        context.stop();
        return new String(Files.readAllBytes(out)).trim();
    }

    @Test
    void masksOnlyWithRegisteredConfig() throws Exception {
        DesensitizationConfig config = new DesensitizationConfig();
        config.setEnable(true);
        config.setUseDefaultRule(true);
        DesensitizationRule rule = new DesensitizationRule();
        rule.setPatternType(DesensitizationPatternTypeEnum.REGEX);
        rule.setPattern("alice");
        config.addRule(rule);
        assertEquals("user **** mail ****", log(config));
        assertEquals("user alice mail a@b.cn", log(null));
    }
}
