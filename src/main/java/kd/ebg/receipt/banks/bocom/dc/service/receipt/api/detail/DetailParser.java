/*
 * Parses the bank's transaction-detail response into DetailInfo records that carry the receipt
 * keys, with historical and same-day responses sharing one parser. A non-0000 response code raises
 * a service exception. Otherwise the pipe-separated record string is cut into groups of field_num
 * values, and selected columns are copied out of each group.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.utils.BOCOM_DC_Parser;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailParser {

    public static List<DetailInfo> parseHisDetail(BankDetailRequest rqst, String rspStr) {
        return parseDetail(rqst, rspStr);
    }

    public static List<DetailInfo> parseTodayDetail(BankDetailRequest rqst, String rspStr) {
        return parseDetail(rqst, rspStr);
    }

    private static List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr) {
        List<DetailInfo> detailList = new ArrayList<>(16);
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(rspStr, encoding);

        BankResponse rsp = BOCOM_DC_Parser.parseRoot(root);
        if (!"0000".equalsIgnoreCase(rsp.getResponseCode())) {
            String errorMsg = String.format(ResManager.loadKDString("交行明细查询失败，银行返回 ：%1$s。", "DetailParser_0",
                    "ebg-receipt-banks-bocom-dc", new Object[0]), StringUtils.catWithSpace(rsp.getResponseCode(), rsp.getResponseMessage()));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        Element body = root.getChild("body");

        //字段数-记录条数-以|分隔的记录串（首组为表头）
        String field_num = JDomUtils.getChildTextNotNull(body, "field_num");
        String record_num = JDomUtils.getChildTextNotNull(body, "record_num");
        String serial_record = JDomUtils.getChildTextNotNull(body, "serial_record");
        // A record_num of 0 returns an empty list before field_num or the record string are
        // parsed.
        int recordNum = Integer.parseInt(record_num);
        if (0 == recordNum) {
            return detailList;
        }
        int fieldNum = Integer.parseInt(field_num);
        String[] splits = split(serial_record);
        // The first group of fieldNum values is the header, so record i starts at fieldNum*i and i
        // runs from 1 to recordNum. With fieldNum 12, record 1 reads its date from index 13 and
        // its amount from index 22.
        for (int i = 1; i <= recordNum; i++) {
            String dateStr = splits[fieldNum * i + 1];
            String detailSequence = splits[fieldNum * i + 4];
            String flowSequence = splits[fieldNum * i + 5];
            String accNo = splits[fieldNum * i + 6];
            String drcrf = splits[fieldNum * i + 8];
            String amountStr = splits[fieldNum * i + 10];

            DetailInfo detail = new DetailInfo();
            detail.setReversed1(detailSequence);
            detail.setReversed2(flowSequence);
            // The name follows the same accNo_date_detailSequence_flowSequence_amount_drcrf.pdf
            // layout as packFileName in the fetch-list handler, but without the duplicate counter
            // suffix.
            String fileName = accNo + "_" + dateStr + "_" + detailSequence + "_" + flowSequence + "_" + amountStr + "_" + drcrf + ".pdf";
            detail.setReversed3(fileName);
            detailList.add(detail);
        }

        return detailList;
    }

    /**
     * Splits the whole record string on the literal pipe character into one flat array of header
     * and record values.
     */
    private static String[] split(String serial_record) {
        return StringUtils.split(serial_record, "|");
    }
}
