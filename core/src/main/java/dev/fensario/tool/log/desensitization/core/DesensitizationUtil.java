/*
 * Masks sensitive text in a log message by passing it through each rule in turn, so every rule
 * rewrites the output of the one before. The rules come from the caller's collection, which
 * loadDefaultRule can extend with four shared built-in rules.
 */
package dev.fensario.tool.log.desensitization.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志脱敏工具
 */
public final class DesensitizationUtil {

    /**
     * 手机号, 身份证号, 邮箱, password; 共享实例, 重复加载不会重复
     */
    private static final List<DesensitizationRule> DEFAULT_RULES = Arrays.asList(
            rule(DesensitizationPatternTypeEnum.REGEX, "(?<!\\d)1[3-9]\\d{9}(?!\\d)"),
            rule(DesensitizationPatternTypeEnum.REGEX, "(?<!\\d)\\d{17}[\\dX](?!\\d)"),
            rule(DesensitizationPatternTypeEnum.REGEX, "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"),
            rule(DesensitizationPatternTypeEnum.KEYWORD, "password"));

    private DesensitizationUtil() {
    }

    public static String desensitize(String message, Collection<DesensitizationRule> rules) {
        if (message == null) {
            return null;
        }
        for (DesensitizationRule rule : rules) {
            boolean keyword = rule.getPatternType() == DesensitizationPatternTypeEnum.KEYWORD;
            // KEYWORD: 组 1 是字段名和分隔符(保留), 组 2 是值
            String regex = keyword
                    ? "(\\b" + Pattern.quote(rule.getPattern()) + "(?:=|:|\":\"))([^\\s,;&\"]+)"
                    : rule.getPattern();
            // The pattern is compiled on every call. For the KEYWORD password, the text
            // password:pw gives group 1 password: and group 2 pw. The text mypassword=x is skipped
            // because \b needs a non-word character before the name.
            Matcher matcher = Pattern.compile(regex).matcher(message);
            StringBuffer buffer = new StringBuffer();
            while (matcher.find()) {
                String value = matcher.group(keyword ? 2 : 0);
                String masked = rule.getHandler() == null ? "****" : rule.getHandler().handle(value);
                // quoteReplacement keeps any $ or \ in a handler result literal. For KEYWORD the
                // kept name and separator are written back before the masked value.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement((keyword ? matcher.group(1) : "") + masked));
            }
            message = matcher.appendTail(buffer).toString();
        }
        return message;
    }

    public static void loadDefaultRule(Collection<DesensitizationRule> rules) {
        rules.addAll(DEFAULT_RULES);
    }

    private static DesensitizationRule rule(DesensitizationPatternTypeEnum patternType, String pattern) {
        DesensitizationRule rule = new DesensitizationRule();
        rule.setPatternType(patternType);
        rule.setPattern(pattern);
        return rule;
    }
}
