/*
 * What the host reads from BocomDcMetaDataImpl when it loads the channel.
 */
package kd.ebg.receipt.banks.bocom.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptDownloadOnApiImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptFetchListOnApiImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import example.HostExample;
import org.junit.jupiter.api.Test;

/**
 * Loads the channel as the host does and pins, in one test, the metadata defaults, the extra login
 * fields, the receipt options with their show rules, and the ordered handler classes.
 */
class BocomDcMetaDataImplTest {

    @Test
    void hostReadsDefaultsFieldsOptionsAndClasses() {
        BocomDcMetaDataImpl meta = HostExample.loadChannel();
        // These metadata values come back typed as stored: timeOut is compared as the integer 3,
        // while the other three are strings.
        assertEquals("HTTP", meta.getMetaData().get("exchangeProtocol"));
        assertEquals(3, meta.getMetaData().get("timeOut"));
        assertEquals("GBK", meta.getMetaData().get("charSet"));
        assertEquals("BOCOM_DC", meta.getMetaData().get("bankVersionID"));

        // Each extra login field is rendered as key=default, with a trailing ! when read-only, so
        // one list comparison fixes field order, defaults and editability; exchangeProtocol and
        // charset are read-only, timeout defaults to 3 and the other four default to empty.
        List<String> extra = meta.getBankLoginExtraConfig().stream()
                .map(c -> c.getKey() + "=" + c.getDefaultValue() + (c.isReadOnly() ? "!" : "")).collect(Collectors.toList());
        assertEquals(Arrays.asList("ip=", "exchangePort=", "corp_no=", "user_no=", "exchangeProtocol=http!", "timeout=3",
                "charset=GBK!"), extra);

        // Keyed by field key so each receipt field can be looked up by name; a repeated key would
        // keep the later entry.
        Map<String, BankLoginConfig> options = new HashMap<>();
        meta.getBankLoginReceiptBaseConfig().forEach(c -> options.put(c.getKey(), c));
        assertEquals(Arrays.asList("bank_proxy", "bank_api"), options.get("bocom_receipt_way_choose").getOptionValues());
        assertEquals("bank_proxy", options.get("bocom_receipt_way_choose").getDefaultValue());
        assertEquals(Arrays.asList("PDF", "OFD"), options.get("file_format").getOptionValues());
        // Show rules as field=value: customNo and file_format belong to bank_proxy,
        // is_support_today_receipt to bank_api, and isCheckOFDSign depends on file_format being
        // OFD rather than on the way.
        assertEquals("bocom_receipt_way_choose=bank_proxy", options.get("customNo").getShowByFieldAndVal().toString());
        assertEquals("bocom_receipt_way_choose=bank_proxy", options.get("file_format").getShowByFieldAndVal().toString());
        assertEquals("bocom_receipt_way_choose=bank_api", options.get("is_support_today_receipt").getShowByFieldAndVal().toString());
        assertEquals("file_format=OFD", options.get("isCheckOFDSign").getShowByFieldAndVal().toString());
        assertEquals("true", options.get("isCheckOFDSign").getDefaultValue());

        // The list is compared in order: the generic FileReceiptImpl first, then the bank_proxy
        // download and fetch-list handlers, then the bank_api pair; the two download handlers
        // differ only in which way their match refuses.
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptDownloadImpl.class, BankReceiptFetchListImpl.class,
                BankReceiptFetchListOnApiImpl.class, BankReceiptDownloadOnApiImpl.class), meta.getBizImplClasses());
    }
}
