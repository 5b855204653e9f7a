/*
 * Stand-in for the host receipt framework: keeps the connection defaults and names that a channel
 * sets in its init methods, in the order they were set.
 */
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;

public abstract class FBEMetaDataTemplate implements BankMetaDataCollector {
    private final Map<String, Object> metaData = new LinkedHashMap<>();

    public Map<String, Object> getMetaData() {
        return metaData;
    }

    public void setExchangeProtocol(String exchangeProtocol) {
        metaData.put("exchangeProtocol", exchangeProtocol);
    }

    public void setTimeOut(int timeOut) {
        metaData.put("timeOut", timeOut);
    }

    public void setCharSet(String charSet) {
        metaData.put("charSet", charSet);
    }

    public void setBankName(String bankName) {
        metaData.put("bankName", bankName);
    }

    public void setBankVersionID(String bankVersionID) {
        metaData.put("bankVersionID", bankVersionID);
    }

    public void setBankShortName(String bankShortName) {
        metaData.put("bankShortName", bankShortName);
    }

    public void setBankVersionName(String bankVersionName) {
        metaData.put("bankVersionName", bankVersionName);
    }

    public void setDescription(String description) {
        metaData.put("description", description);
    }

    public void setKeyNames(List<String> keyNames) {
        metaData.put("keyNames", keyNames);
    }
}
