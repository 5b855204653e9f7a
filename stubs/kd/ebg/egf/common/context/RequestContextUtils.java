/*
 * Stand-in for the host receipt framework: the charset of the current request's bank login.
 */
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static String getCharset() {
        return kd.ebg.receipt.common.framework.context.RequestContextUtils.getBankParameterValue("charset");
    }
}
