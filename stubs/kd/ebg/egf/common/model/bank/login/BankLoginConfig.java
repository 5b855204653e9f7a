/*
 * Stand-in for the host receipt framework: one field of a bank login as a channel declares it, with
 * its default, flags, options and show-condition.
 */
package kd.ebg.egf.common.model.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String description;
    private final String defaultValue;
    private boolean readOnly;
    private final boolean required;
    private boolean multiple;
    private List<String> optionValues = new ArrayList<>();
    private List<String> optionNames = new ArrayList<>();
    private ShowByFieldAndVal showByFieldAndVal;

    public BankLoginConfig(String key, String name, String description, String defaultValue, boolean readOnly, boolean required) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.readOnly = readOnly;
        this.required = required;
    }

    public BankLoginConfig setOptions(List<String> optionValues, List<String> optionNames, boolean multiple) {
        this.optionValues = optionValues;
        this.optionNames = optionNames;
        this.multiple = multiple;
        return this;
    }

    public BankLoginConfig set2ReadOnly() {
        this.readOnly = true;
        return this;
    }

    public void setShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) {
        this.showByFieldAndVal = showByFieldAndVal;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List<String> getOptionValues() {
        return optionValues;
    }

    public ShowByFieldAndVal getShowByFieldAndVal() {
        return showByFieldAndVal;
    }

    @Override
    public String toString() {
        return key + " [" + name + "] default=" + defaultValue + " readOnly=" + readOnly + " required=" + required
                + " multiple=" + multiple + " options=" + optionValues + optionNames + " showBy=" + showByFieldAndVal
                + " (" + description + ")";
    }
}
