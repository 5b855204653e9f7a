/*
 * Stand-in for the host receipt framework: the backup folders of a channel's files, made under the
 * storage root that the login's storageRoot setting names (the temp folder when unset).
 */
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;
import java.nio.file.Paths;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class FileStorageUtil {

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String transDate) {
        return folder(bankVersionId, "bak", accNo, transDate);
    }

    public static String getFileBatchBakPathByTransDate(String bankVersionId, String transDate) {
        return folder(bankVersionId, "batch", transDate);
    }

    private static String folder(String... parts) {
        String root = RequestContextUtils.getBankParameterValue("storageRoot");
        File dir = Paths.get(root == null ? System.getProperty("java.io.tmpdir") : root, parts).toFile();
        dir.mkdirs();
        return dir.getPath();
    }
}
