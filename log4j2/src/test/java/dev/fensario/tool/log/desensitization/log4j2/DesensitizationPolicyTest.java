/*
 * Logs one message through the configured log4j2 setup and checks that the file under target holds
 * only the masked text.
 */
package dev.fensario.tool.log.desensitization.log4j2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.fensario.tool.log.desensitization.core.handler.DesensitizationHandler;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

public class DesensitizationPolicyTest {

    /**
     * The class is public with an implicit public no-arg constructor, as handler implementations
     * need. The expected TOKEN-AB is its uppercase output.
     */
    public static class Upper implements DesensitizationHandler {
        @Override
        public String handle(String value) {
            return value.toUpperCase();
        }
    }

    @Test
    void rewriteAppenderMasksMessage() throws Exception {
        LogManager.getLogger(getClass()).info("{} secret=s1 card 42 tel 13812345678", "token-ab");
        assertEquals("TOKEN-AB secret=**** **** tel ****",
                new String(Files.readAllBytes(Paths.get("target/log4j2-test.log"))).trim());
    }
}
