/*
 * One receipt line of the account summary file in a BOCOM batch zip. Fields are separated by "|!":
 * date, vchNo, vchSeq, the sequence (new layout only), amount, cdFlag and the receipt file's name
 * in the account sub-zip. The receipt name follows the accNo_date_vchNo_vchSeq_amount_cdFlag.pdf
 * layout of packFileName and DetailParser.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.info;

import kd.ebg.receipt.common.core.utils.EBGStringUtils;

public class BocomReceipt {
    private String accNo;
    private String date;
    private String vchNo;
    private String vchSeq;
    private String amount;
    private String cdFlag;
    private String fileName;

    /**
     * Returns null for a blank line or one with fewer fields than its layout needs.
     */
    public static BocomReceipt parse(String line, String accNo, boolean isNew) {
        if (line == null || line.trim().isEmpty()) {
            return null;
        }
        String[] fields = EBGStringUtils.split(line.trim(), "|!");
        int amountIndex = isNew ? 4 : 3;
        if (fields.length < amountIndex + 3) {
            return null;
        }
        BocomReceipt receipt = new BocomReceipt();
        receipt.accNo = accNo;
        receipt.date = fields[0].trim();
        receipt.vchNo = fields[1].trim();
        receipt.vchSeq = fields[2].trim();
        receipt.amount = fields[amountIndex].trim();
        receipt.cdFlag = fields[amountIndex + 1].trim();
        receipt.fileName = fields[amountIndex + 2].trim();
        return receipt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getReceiptName() {
        return accNo + "_" + date + "_" + vchNo + "_" + vchSeq + "_" + amount + "_" + cdFlag + ".pdf";
    }
}
