/*
 * Stand-in for the host receipt framework: joins texts with spaces and splits on a literal
 * separator, keeping empty fields.
 */
package kd.ebg.egf.common.utils.string;

import kd.ebg.receipt.common.core.utils.EBGStringUtils;

public class StringUtils {

    public static String catWithSpace(String... texts) {
        return String.join(" ", texts);
    }

    public static String[] split(String text, String separator) {
        return EBGStringUtils.split(text, separator);
    }
}
