/*
 * Reads the head of an answer from the BOCOM front communicator: the answer code (ans_code, 0000
 * on success) and its message (ans_info).
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BOCOM_DC_Parser {

    public static BankResponse parseRoot(Element root) {
        Element head = root.getChild("head");
        BankResponse response = new BankResponse();
        response.setResponseCode(JDomUtils.getChildTextNotNull(head, "ans_code"));
        response.setResponseMessage(JDomUtils.getChildTextNotNull(head, "ans_info"));
        return response;
    }
}
