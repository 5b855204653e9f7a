/*
 * Stand-in for the host receipt framework: reads the channel's constant words from
 * receipt-constants.properties on the class path (UTF-8).
 */
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertiesConstantsUtils {
    private static Properties constants;

    public static synchronized String getValue(String key) {
        if (constants == null) {
            Properties loaded = new Properties();
            try (InputStream in = PropertiesConstantsUtils.class.getResourceAsStream("/receipt-constants.properties")) {
                if (in != null) {
                    loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            constants = loaded;
        }
        return constants.getProperty(key);
    }
}
