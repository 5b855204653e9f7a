/*
 * Stand-in for the host receipt framework: builds the login fields that a channel declares, plain
 * or with translatable names and a list of options. The flags are read-only, required and, for
 * option lists, multiple choice.
 */
package kd.ebg.egf.common.framework.conf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getBankLoginConfig(String key, String name) {
        return getBankLoginConfig(key, name, "");
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return getBankLoginConfig(key, name, defaultValue, false, false);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean readOnly, boolean required) {
        return new BankLoginConfig(key, name, "", defaultValue, readOnly, required);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description,
            String defaultValue, boolean readOnly, boolean required) {
        return new BankLoginConfig(key, name.loadKDString(), description.loadKDString(), defaultValue, readOnly, required);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, List<MultiLangEnumBridge> descriptions,
            List<String> optionValues, List<MultiLangEnumBridge> optionNames, String defaultValue,
            boolean readOnly, boolean required, boolean multiple) {
        return new BankLoginConfig(key, name.loadKDString(), String.join("", texts(descriptions)), defaultValue, readOnly, required)
                .setOptions(optionValues, texts(optionNames), multiple);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description,
            List<MultiLangEnumBridge> optionNames, List<String> optionValues, String defaultValue,
            boolean readOnly, boolean required, boolean multiple) {
        return getMlBankLoginConfig(key, name, Collections.singletonList(description), optionValues, optionNames, defaultValue, readOnly, required, multiple);
    }

    private static List<String> texts(List<MultiLangEnumBridge> bridges) {
        List<String> texts = new ArrayList<>();
        for (MultiLangEnumBridge bridge : bridges) {
            texts.add(bridge.loadKDString());
        }
        return texts;
    }
}
