/*
 * Shared identifiers for the BOCOM DC receipt channel: version and bank ids, the two receipt
 * acquisition modes with display names, file format codes and the file name separator. The
 * receipt-way and format codes are the values stored by the login fields and the handlers test.
 */
package kd.ebg.receipt.banks.bocom.dc.constants;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public interface BOCOM_DC_Constants {
    String BANK_VERSION_ID = "BOCOM_DC";
    String BANK_ID = "BOCOM";
    MultiLangEnumBridge BANK_PROXY_NAME = new MultiLangEnumBridge(
            "银行推送回单至服务器", "BOCOM_DC_Constants_0", "ebg-receipt-banks-bocom-dc");
    MultiLangEnumBridge BANK_API_NAME = new MultiLangEnumBridge(
            "接口查询（QT0001）", "BOCOM_DC_Constants_1", "ebg-receipt-banks-bocom-dc");
    String BANK_PROXY = "bank_proxy";
    String BANK_API = "bank_api";
    String PDF = "PDF";
    String OFD = "OFD";
    /**
     * Format labels reuse the PDF and OFD codes as their text and pass no resource key or project.
     */
    MultiLangEnumBridge PDF_NAME = new MultiLangEnumBridge(
            PDF, null, null);
    MultiLangEnumBridge OFD_NAME = new MultiLangEnumBridge(
            OFD, null, null);
    String FILE_SPLIT = "_";
}
