/*
 * History and same-day detail answers parsed into DetailInfo with receipt names.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

import example.HostExample;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Feeds hand-built answers to the history and same-day parsers and checks the receipt names or the
 * error.
 */
class DetailParserTest {
    /**
     * Twelve column names each ending in |, matching field_num 12 in answer().
     */
    private static final String HEADER = "日期|交易日期|时间|摘要|传票号|序号|账号|户名|借贷|币种|金额|余额|";

    @BeforeEach
    void login() throws Exception {
        HostExample.loadLogin(HostExample.loadChannel(), "detail-login", Collections.emptyMap());
    }

    /**
     * ans_info carries the failure text on every answer, even for 0000; serial is the header
     * followed by record_num rows of twelve |-separated fields.
     */
    private static String answer(String code, int records, String serial) {
        return "<ap><head><ans_code>" + code + "</ans_code><ans_info>查询失败</ans_info></head><body><field_num>12</field_num>"
                + "<record_num>" + records + "</record_num><serial_record>" + serial + "</serial_record></body></ap>";
    }

    @Test
    void recordsGiveReceiptNames() {
        // Two rows of twelve fields; the receipt name joins account (seventh column), transaction
        // date (second), vchNo, sequence, amount and the debit/credit flag.
        String serial = HEADER + "x|20261215|t|s|V1|1|A1|n|D|CNY|100.00|9|x|20261215|t|s|V2|3|A1|n|C|CNY|5.00|9";
        List<DetailInfo> details = DetailParser.parseHisDetail(new BankDetailRequest(), answer("0000", 2, serial));
        assertEquals(2, details.size());
        // reversed3 holds the receipt name and reversed1 the vchNo.
        assertEquals("A1_20261215_V1_1_100.00_D.pdf", details.get(0).getReversed3());
        assertEquals("V2", details.get(1).getReversed1());
        assertEquals("A1_20261215_V2_3_5.00_C.pdf", details.get(1).getReversed3());
    }

    @Test
    void noRecordsAndFailedAnswers() {
        // Code 0000 with zero records gives an empty list from the same-day parser.
        assertTrue(DetailParser.parseTodayDetail(new BankDetailRequest(), answer("0000", 0, "")).isEmpty());
        // A code other than 0000 throws, with the code and ans_info joined by a space in the
        // message.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> DetailParser.parseHisDetail(new BankDetailRequest(), answer("E123", 0, "")));
        assertTrue(e.getMessage().contains("E123 查询失败"));
    }
}
