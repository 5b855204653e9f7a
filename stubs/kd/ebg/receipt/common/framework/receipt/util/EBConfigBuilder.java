/*
 * Stand-in for the host receipt framework: holds each bank login's values (its login fields and the
 * host's receipt settings for it), keyed by bank login id, and builds a config object from them,
 * each field from the value under its name.
 */
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();
    private final Map<String, Map<String, String>> loginValues = new ConcurrentHashMap<>();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public void setLoginValues(String bankLoginId, Map<String, String> values) {
        loginValues.put(bankLoginId, new HashMap<>(values));
    }

    public String getLoginValue(String bankLoginId, String key) {
        Map<String, String> values = bankLoginId == null ? null : loginValues.get(bankLoginId);
        return values == null ? null : values.get(key);
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(config, getLoginValue(bankLoginId, field.getName()));
                }
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
