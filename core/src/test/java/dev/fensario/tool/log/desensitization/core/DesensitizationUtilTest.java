/*
 * Checks rule order and default loading together. The custom KEYWORD rule comes first, so
 * user=alice becomes user=a* before the defaults run.
 */
package dev.fensario.tool.log.desensitization.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

class DesensitizationUtilTest {

    @Test
    void rulesApplyInOrderAndDefaultRulesLoadOnce() {
        DesensitizationRule rule = new DesensitizationRule();
        rule.setPatternType(DesensitizationPatternTypeEnum.KEYWORD);
        rule.setPattern("user");
        rule.setHandler(value -> value.charAt(0) + "*");
        LinkedHashSet<DesensitizationRule> rules = new LinkedHashSet<>();
        rules.add(rule);
        DesensitizationUtil.loadDefaultRule(rules);
        DesensitizationUtil.loadDefaultRule(rules);
        // One custom rule plus the four defaults; the second load adds nothing because the same
        // rule instances are already in the set.
        assertEquals(5, rules.size());
        // The 13-digit run keeps its embedded phone number because the lookbehind sees the leading
        // 2.
        assertEquals("user=a* tel **** id **** mail **** password:**** {\"password\":\"****\"} mypassword=x no 2138123456789",
                DesensitizationUtil.desensitize("user=alice tel 13812345678 id 11010119900307123X mail a.b@ex.com "
                        + "password:pw {\"password\":\"pw\"} mypassword=x no 2138123456789", rules));
    }
}
