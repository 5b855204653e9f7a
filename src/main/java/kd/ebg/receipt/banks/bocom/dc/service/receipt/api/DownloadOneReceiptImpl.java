/*
 * Fetches a single receipt file from the bank with the QT0001 request. pack turns the account, the
 * transaction date and the vchNo and vchSeq parameters into an XML request body. parse checks the
 * bank's response code and hands back the text of the bytes element as success data, which the
 * fetch-list handler decodes as base64. Any non-0000 response or an empty bytes element yields a
 * failure response rather than an exception.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import java.time.format.DateTimeFormatter;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Packer;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.jdom2.Element;

public class DownloadOneReceiptImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DownloadOneReceiptImpl.class);

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "QT0001";
    }

    public String getBizDesc() {
        return null;
    }

    public String pack(BankReceiptRequest bankReceiptRequest) {
        String accNo = bankReceiptRequest.getAccNo();
        // BASIC_ISO_DATE renders the date as yyyyMMdd with no separators.
        String transDateStr = bankReceiptRequest.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);

        Element root = BOCOM_DC_Packer.packRoot(getBizCode());

        // The map is expected to hold vchNo and vchSeq as strings, set per detail by the
        // fetch-list handler; a missing key gives null here.
        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        String vchNo = (String) paramsMap.get("vchNo");
        String vchSeq = (String) paramsMap.get("vchSeq");
        Element body = JDomUtils.addChild(root, "body");
        JDomUtils.addChild(body, "cusAc", accNo);
        JDomUtils.addChild(body, "acDate", transDateStr);
        JDomUtils.addChild(body, "vchNo", vchNo);
        JDomUtils.addChild(body, "vchSeq", vchSeq);
        JDomUtils.addChild(body, "tranType", "0");

        String encoding = RequestContextUtils.getCharset();

        return JDomUtils.root2StringWithoutXMLDeclaration(root, encoding);
    }

    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {

        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = BOCOM_DC_Parser.parseRoot(root);

        // Codes are compared ignoring case. A failure is only logged and turned into a fail
        // response, so the caller moves on to the next receipt.
        if (!"0000".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("交行QT0001查询失败，银行返回 ：%1$s。", "DownloadOneReceiptImpl_0",
                    "ebg-receipt-banks-bocom-dc", new Object[0]), StringUtils.catWithSpace(rsp.getResponseCode(), rsp.getResponseMessage()));
            logger.error(errorMsg);
            return BankReceiptResponseEB.fail();
        }

        Element body = root.getChild("body");
        String fileContext = JDomUtils.getChildTextNotNull(body, "bytes");
        // A success code with no file content is still treated as a failure.
        if (EBGStringUtils.isNotEmpty(fileContext)) {
            return BankReceiptResponseEB.success(fileContext);
        }
        return BankReceiptResponseEB.fail();
    }
}
