/*
 * The bank_proxy fetch-list and download stages: a batch zip built here, taken from the front
 * machine's folder or the bank's SFTP stand-in, run through the handlers as the host joins them.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import bocom.BocomSftpServer;
import example.HostExample;
import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test builds a batch zip, runs the two stages through HostExample and checks the returned
 * names, the stored bytes or the exception text.
 */
class BankReceiptFetchListImplTest {
    private static final LocalDate DAY = LocalDate.of(2026, 12, 15);
    /**
     * Backup folder of account A1 for DAY, relative to the storageRoot value; the download check
     * resolves the same folder through FileStorageUtil.
     */
    private static final String BAK = "BOCOM_DC/bak/A1/2026-12-15";
    /**
     * Static and shared by all tests so each run gets a fresh task id and login id;
     * sftpBatchAndMissingAccountOrFile relies on each run taking exactly one id.
     */
    private static long nextTaskId = 100;

    @TempDir
    Path dir;

    /**
     * Takes alternating entry names and contents; ISO-8859-1 maps each char from 0 to 255 to one
     * byte, so zip bytes carried in a String nest back into an outer zip unchanged.
     */
    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Writes CUST_20261215.zip into the folder: account A1's summary holds an old-layout header
     * with two receipts and a new-layout header with one; r1 also comes as OFD. A2 has a sub-zip
     * too.
     */
    private static void batch(Path folder) throws IOException {
        // Opens with a byte-order mark and holds two header blocks: the six-column old layout and,
        // after a blank line, the seven-column new layout with an extra sequence column; the
        // expected names show that rows under both headers are read.
        String summary = "\uFEFF交易日期|!传票号|!传票序号|!金额|!借贷标志|!文件名\n"
                + "20261215|!V1|!1|!100.00|!D|!r1.pdf\n20261215|!V2|!1|!200.00|!C|!r2.pdf\n\n"
                + "交易日期|!传票号|!传票序号|!序号|!金额|!借贷标志|!文件名\n20261215|!V3|!2|!1|!300.00|!C|!r3.pdf\n";
        // The summary's UTF-8 bytes are wrapped as ISO-8859-1 text so zip() writes them back byte
        // for byte; r1 has both a PDF and an OFD entry for the file_format test.
        String a1 = new String(zip("A1_20261215.txt", new String(summary.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
                "r1.pdf", "pdf1", "r1.ofd", "ofd1", "r2.pdf", "pdf2", "r3.pdf", "pdf3"), StandardCharsets.ISO_8859_1);
        // A second account's sub-zip sits beside A1's so the batch holds more than one account;
        // only A1 is asserted on.
        String a2 = new String(zip("A2_20261215.txt", "", "q1.pdf", "x"), StandardCharsets.ISO_8859_1);
        Files.createDirectories(folder);
        // Outer name is customNo, an underscore and DAY as yyyyMMdd; each inner zip is named by
        // account and the same date.
        Files.write(folder.resolve("CUST_20261215.zip"), zip("A1_20261215.zip", a1, "A2_20261215.zip", a2));
    }

    /**
     * receiptAchieveWay picks the batch source: bank_login reads frontMachinePath, sftp uses the
     * ftp values each test adds; storageRoot roots the backup folder under the temp dir.
     */
    private Map<String, String> login(String way, String achieve) {
        Map<String, String> values = new HashMap<>();
        values.put("bocom_receipt_way_choose", way);
        values.put("customNo", "CUST");
        values.put("receiptAchieveWay", achieve);
        values.put("frontMachinePath", dir.resolve("front").toString());
        values.put("storageRoot", dir.resolve("store").toString());
        return values;
    }

    private static BankReceiptHandleRequest request(long taskId, TaskStatus status, String loginId, String accNo) {
        // Arguments in order: task id, stage id, login, bank version, account, DAY and currency.
        return new BankReceiptHandleRequest(taskId, status.getId(), loginId, "BOCOM_DC", accNo, DAY, "CNY");
    }

    /**
     * Runs the listing stage and then the download stage of a new task for the account; returns
     * the names that the download stage returns.
     */
    private static List<String> run(Map<String, String> values, String accNo) throws Exception {
        BocomDcMetaDataImpl meta = HostExample.loadChannel();
        // Login id is derived from the task id about to be used, so each run has its own login
        // values and no run sees another's settings.
        String loginId = "login-" + nextTaskId;
        HostExample.loadLogin(meta, loginId, values);
        long taskId = nextTaskId++;
        // Registers the task under the id that both stages then receive.
        SpringContextUtil.getBean(DownloadTaskService.class).save(new DownloadListTask(taskId, accNo, DAY, loginId, "BOCOM_DC"));
        // PROCESSING is the stage the fetch-list handler accepts, which stores the details and
        // writes the files; DOWNLOADING goes to the download check, whose returned details give
        // the names.
        HostExample.runStage(meta, request(taskId, TaskStatus.PROCESSING, loginId, accNo));
        return HostExample.runStage(meta, request(taskId, TaskStatus.DOWNLOADING, loginId, accNo)).getData().stream()
                .map(DownloadListDetail::getFileName).collect(Collectors.toList());
    }

    @Test
    void frontMachineBatchLandsReceiptsUnderTheirNames() throws Exception {
        batch(dir.resolve("front"));
        List<String> names = run(login("bank_proxy", "bank_login"), "A1");
        // Names come from getReceiptName as accNo_date_vchNo_vchSeq_amount_cdFlag.pdf; V3 is a
        // new-layout row, so amount 300.00 is field 4 and its extra sequence 1 does not appear in
        // the name.
        assertEquals(Arrays.asList("A1_20261215_V1_1_100.00_D.pdf", "A1_20261215_V2_1_200.00_C.pdf",
                "A1_20261215_V3_2_300.00_C.pdf"), names);
        // The third stored file holds pdf3, showing each name is filled from the sub-zip entry its
        // summary row points to.
        assertArrayEquals("pdf3".getBytes(), Files.readAllBytes(dir.resolve("store").resolve(BAK).resolve(names.get(2))));
    }

    @Test
    void ofdTakesTheOfdFileAndFallsBackToPdf() throws Exception {
        batch(dir.resolve("front"));
        Map<String, String> values = login("bank_proxy", "bank_login");
        // With OFD, r1 has an r1.ofd entry, so its name ends in .ofd and holds ofd1; r2 has only
        // r2.pdf and keeps .pdf.
        values.put("file_format", "OFD");
        List<String> names = run(values, "A1");
        assertEquals("A1_20261215_V1_1_100.00_D.ofd", names.get(0));
        assertEquals("A1_20261215_V2_1_200.00_C.pdf", names.get(1));
        assertArrayEquals("ofd1".getBytes(), Files.readAllBytes(dir.resolve("store").resolve(BAK).resolve(names.get(0))));
    }

    @Test
    void sftpBatchAndMissingAccountOrFile() throws Exception {
        // The batch sits in sftp/upload while the server is rooted at sftp, so the ftpPath /upload
        // finds it.
        batch(dir.resolve("sftp/upload"));
        // Port 0 lets the system pick a free port, read back through getPort for the login values.
        SshServer server = BocomSftpServer.start(0, dir.resolve("sftp").toString(), "bocom", "secret");
        try {
            Map<String, String> values = login("bank_proxy", "sftp");
            values.put("ftpHost", "localhost");
            values.put("ftpPort", String.valueOf(server.getPort()));
            values.put("ftpUser", "bocom");
            values.put("ftpPassword", "secret");
            values.put("ftpPath", "/upload");
            assertEquals(3, run(values, "A1").size());
            // A3 has no sub-zip in the batch, so the listing stage throws with the missing
            // sub-zip's name in its message.
            ReceiptException e = assertThrows(ReceiptException.class, () -> run(values, "A3"));
            assertTrue(e.getMessage().contains("A3_20261215.zip"));
        } finally {
            server.stop();
        }
        // Removing one backed-up file after listing makes the download check fail; the first run's
        // task id is nextTaskId - 2 because the failed A3 run also took an id.
        Files.delete(dir.resolve("store").resolve(BAK).resolve("A1_20261215_V2_1_200.00_C.pdf"));
        BankReceiptHandleRequest download = request(nextTaskId - 2, TaskStatus.DOWNLOADING, "login-" + (nextTaskId - 2), "A1");
        // doBiz is called directly, skipping match, and names the first listed file that is not in
        // the backup folder.
        ReceiptException e = assertThrows(ReceiptException.class, () -> new BankReceiptDownloadImpl().doBiz(download));
        assertTrue(e.getMessage().contains("A1_20261215_V2_1_200.00_C.pdf"));
    }

    @Test
    void matchDeclinesBankApiAndOtherStages() throws Exception {
        HostExample.loadLogin(HostExample.loadChannel(), "api-login", login("bank_api", "sftp"));
        // match reads the way from the login values: a bank_api login is refused, a bank_proxy
        // login is accepted at PROCESSING, and DOWNLOADING is refused because that stage belongs
        // to the download handler.
        assertFalse(new BankReceiptFetchListImpl().match(request(1, TaskStatus.PROCESSING, "api-login", "A1")));
        HostExample.loadLogin(HostExample.loadChannel(), "proxy-login", login("bank_proxy", "sftp"));
        assertTrue(new BankReceiptFetchListImpl().match(request(1, TaskStatus.PROCESSING, "proxy-login", "A1")));
        assertFalse(new BankReceiptFetchListImpl().match(request(1, TaskStatus.DOWNLOADING, "proxy-login", "A1")));
    }
}
