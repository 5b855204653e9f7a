/*
 * Builds the root of a request to the BOCOM front communicator: <ap> with its <head> naming the
 * trade code, the login's corp_no and user_no, a request number unique per request, and the
 * request's date (yyyyMMdd) and time (HHmmss). The caller adds the <body>.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

import org.jdom2.Element;

public class BOCOM_DC_Packer {
    private static final AtomicLong REQ_NO = new AtomicLong(System.currentTimeMillis());

    public static Element packRoot(String bizCode) {
        LocalDateTime now = LocalDateTime.now();
        Element root = new Element("ap");
        Element head = JDomUtils.addChild(root, "head");
        JDomUtils.addChild(head, "tr_code", bizCode);
        JDomUtils.addChild(head, "corp_no", RequestContextUtils.getBankParameterValue(BocomDcMetaDataImpl.corp_no));
        JDomUtils.addChild(head, "user_no", RequestContextUtils.getBankParameterValue(BocomDcMetaDataImpl.user_no));
        JDomUtils.addChild(head, "req_no", String.valueOf(REQ_NO.incrementAndGet()));
        JDomUtils.addChild(head, "tr_acdt", now.format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(head, "tr_time", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        return root;
    }
}
