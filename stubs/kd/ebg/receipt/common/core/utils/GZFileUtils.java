/*
 * Stand-in for the host receipt framework: unpacks a zip file into a folder with java.util.zip.
 */
package kd.ebg.receipt.common.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

public class GZFileUtils {

    public static boolean unZipFiles(String zipPath, String destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            File dest = new File(destDir);
            dest.mkdirs();
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    FileUtils.copyToFile(zip, target);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
