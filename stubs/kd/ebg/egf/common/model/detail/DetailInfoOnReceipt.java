/*
 * Stand-in for the host receipt framework: a transaction detail that the host stored for a bank
 * login's account and day, its fields as a JSON text.
 */
package kd.ebg.egf.common.model.detail;

import java.time.LocalDate;

public class DetailInfoOnReceipt {
    private final String bankLoginId;
    private final String accNo;
    private final LocalDate transDate;
    private final String currency;
    private final String jsonMap;

    public DetailInfoOnReceipt(String bankLoginId, String accNo, LocalDate transDate, String currency, String jsonMap) {
        this.bankLoginId = bankLoginId;
        this.accNo = accNo;
        this.transDate = transDate;
        this.currency = currency;
        this.jsonMap = jsonMap;
    }

    public boolean isOf(String bankLoginId, String accNo, LocalDate transDate, String currency) {
        return this.bankLoginId.equals(bankLoginId) && this.accNo.equals(accNo) && this.transDate.equals(transDate)
                && this.currency.equals(currency);
    }

    public String getJsonMap() {
        return jsonMap;
    }
}
