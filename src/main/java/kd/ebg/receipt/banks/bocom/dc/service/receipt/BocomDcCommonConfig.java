/*
 * The BOCOM DC login values that the receipt handlers read, built by EBConfigBuilder from the
 * login's values under the keys that BocomDcMetaDataImpl declares: the batch zip's file-name
 * prefix (customNo) and the receipt way (bocom_receipt_way_choose, bank_proxy or bank_api).
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

public class BocomDcCommonConfig {
    private String customNo;
    private String bocom_receipt_way_choose;

    public String getCustomNo() {
        return customNo;
    }

    public String getReceiptWayChoose() {
        return bocom_receipt_way_choose;
    }
}
