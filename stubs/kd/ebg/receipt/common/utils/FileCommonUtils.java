/*
 * Stand-in for the host receipt framework: opens a file by path and writes base64 content to a
 * file.
 */
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.util.Base64;

import org.apache.commons.io.FileUtils;

public class FileCommonUtils {

    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static boolean base64ToFile(String base64, String path) {
        try {
            FileUtils.writeByteArrayToFile(getFileByPath(path), Base64.getMimeDecoder().decode(base64));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
