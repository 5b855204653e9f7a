/*
 * The bank_api fetch-list and download stages: stored details fetched one by one by QT0001 from the
 * bank's front communicator stand-in, run through the handlers as the host joins them.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import bocom.BocomFrontServer;
import example.HostExample;
import org.jdom2.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts a front-communicator server on a free port over a folder of receipt files and
 * loads the login against its port.
 */
class BankReceiptFetchListOnApiImplTest {
    private static final LocalDate DAY = LocalDate.of(2026, 12, 15);
    /**
     * Base receipt name on this path: account, DAY with dashes, vchNo, logNo, amount and cdFlag,
     * unlike the yyyyMMdd form of the bank_proxy names.
     */
    private static final String V1 = "A1_2026-12-15_V1_1_100.00_D";

    @TempDir
    Path dir;
    private HttpServer server;
    private final BocomDcMetaDataImpl meta = HostExample.loadChannel();

    @BeforeEach
    void start() throws Exception {
        Files.createDirectories(dir.resolve("bank"));
        Files.write(dir.resolve("bank/A1_20261215_V1_1.pdf"), "receipt-1".getBytes());
        Files.write(dir.resolve("bank/A1_20261215_V2_7.pdf"), "receipt-2".getBytes());
        // Port 0 picks a free port; the folder holds receipts only for V1 with sequence 1 and V2
        // with sequence 7, named as the server looks them up, so V9 gets no file.
        server = BocomFrontServer.start(0, dir.resolve("bank").toString());
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    /**
     * corp_no C9 is set so it can be checked in the request head; storageRoot places the backup
     * folder inside the temp dir.
     */
    private void login(String loginId, String way) throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put("bocom_receipt_way_choose", way);
        values.put("ip", "localhost");
        values.put("exchangePort", String.valueOf(server.getAddress().getPort()));
        values.put("corp_no", "C9");
        values.put("storageRoot", dir.resolve("store").toString());
        HostExample.loadLogin(meta, loginId, values);
        // Each string completes the detailSequence JSON value and adds logNo, cdFlag and Amount
        // keys; V1 is saved twice to give a duplicate, and V9 names a receipt the bank does not
        // hold.
        for (String detail : Arrays.asList("V1\",\"logNo\":\"1\",\"cdFlag\":\"D\",\"Amount\":\"100.00",
                "V1\",\"logNo\":\"1\",\"cdFlag\":\"D\",\"Amount\":\"100.00", "V9\",\"logNo\":\"1\",\"cdFlag\":\"C\",\"Amount\":\"1",
                "V2\",\"logNo\":\"7\",\"cdFlag\":\"C\",\"Amount\":\"5.00")) {
            FetchDataUtils.saveDetail(new DetailInfoOnReceipt(loginId, "A1", DAY, "CNY", "{\"detailSequence\":\"" + detail + "\"}"));
        }
    }

    private static BankReceiptHandleRequest request(long taskId, TaskStatus status, String loginId) {
        return new BankReceiptHandleRequest(taskId, status.getId(), loginId, "BOCOM_DC", "A1", DAY, "CNY");
    }

    private static List<String> names(List<DownloadListDetail> details) {
        return details.stream().map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    @Test
    void eachDetailFetchedTwinsCountedMissingLeftOut() throws Exception {
        login("api-1", "bank_api");
        // The second V1 detail gets a _0001 suffix, V9 is absent because the bank answered without
        // a file, and V2's name takes logNo 7 and amount 5.00.
        List<String> expected = Arrays.asList(V1 + ".pdf", V1 + "_0001.pdf", "A1_2026-12-15_V2_7_5.00_C.pdf");
        assertEquals(expected, names(HostExample.runStage(meta, request(1, TaskStatus.PROCESSING, "api-1")).getData()));
        // Download returns the listing's list unchanged because it only checks that the written
        // files exist.
        assertEquals(expected, names(HostExample.runStage(meta, request(1, TaskStatus.DOWNLOADING, "api-1")).getData()));
        Path bak = dir.resolve("store/BOCOM_DC/bak/A1/2026-12-15");
        // The suffixed copy holds the same bytes, since both V1 details ask for the same vchNo and
        // sequence.
        assertArrayEquals("receipt-1".getBytes(), Files.readAllBytes(bak.resolve(V1 + "_0001.pdf")));
        assertArrayEquals("receipt-2".getBytes(), Files.readAllBytes(bak.resolve(expected.get(2))));
    }

    @Test
    void uploadedEntryIsReturnedNotFetched() throws Exception {
        login("api-2", "bank_api");
        DownloadListDetail uploaded = new DownloadListDetail();
        uploaded.setFileName(V1 + ".pdf");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        // Saved under task id 2 before listing, marked UPLOAD_SUCCESS.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(2, Collections.singletonList(uploaded));
        List<DownloadListDetail> list = new BankReceiptFetchListOnApiImpl().doBiz(request(2, TaskStatus.PROCESSING, "api-2")).getData();
        // The listing returns that stored object itself and writes no file for it, so an uploaded
        // receipt is not fetched again.
        assertSame(uploaded, list.get(0));
        assertFalse(Files.exists(dir.resolve("store/BOCOM_DC/bak/A1/2026-12-15").resolve(V1 + ".pdf")));
    }

    @Test
    void requestCarriesTheReceiptKeysAndMatchDeclinesBankProxy() throws Exception {
        login("proxy-1", "bank_proxy");
        assertFalse(new BankReceiptFetchListOnApiImpl().match(request(3, TaskStatus.PROCESSING, "proxy-1")));
        // Only account, DAY and the vchNo and vchSeq params are set before packing.
        BankReceiptRequest request = BankReceiptRequest.builder().accNo("A1").transDate(DAY).build();
        Map<String, Object> params = new HashMap<>();
        params.put("vchNo", "V1");
        params.put("vchSeq", "1");
        request.setParamsMap(params);
        // pack gives the request as XML text, parsed back here as GBK.
        Element root = JDomUtils.string2Root(new DownloadOneReceiptImpl().pack(request), "GBK");
        assertEquals("QT0001C9", root.getChild("head").getChildText("tr_code") + root.getChild("head").getChildText("corp_no"));
        // Body children in order: account, DAY as yyyyMMdd, vchNo, vchSeq and a trailing 0.
        assertEquals("A1 20261215 V1 1 0", root.getChild("body").getChildren().stream().map(Element::getText)
                .collect(Collectors.joining(" ")));
    }
}
