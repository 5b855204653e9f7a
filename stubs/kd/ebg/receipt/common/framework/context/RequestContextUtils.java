/*
 * Stand-in for the host receipt framework: the current request's bank login values and the name of
 * the account sub-zip that the last fetch handled.
 */
package kd.ebg.receipt.common.framework.context;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

public class RequestContextUtils {
    private static final ThreadLocal<String> ZIP_NAME = new ThreadLocal<>();

    public static String getBankParameterValue(String key) {
        return EBConfigBuilder.getInstance().getLoginValue(EBContext.getContext().getBankLoginID(), key);
    }

    public static void setZipName(String zipName) {
        ZIP_NAME.set(zipName);
    }
}
