/*
 * Stand-in for the host receipt framework: string tests and a split on a literal separator that
 * keeps empty fields.
 */
package kd.ebg.receipt.common.core.utils;

import java.util.regex.Pattern;

public class EBGStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator), -1);
    }
}
