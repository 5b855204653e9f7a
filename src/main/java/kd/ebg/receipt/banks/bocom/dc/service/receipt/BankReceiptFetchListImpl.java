/*
 * Builds the receipt file list for one BOCOM DC download task from a daily batch archive. doBiz
 * fetches the customer's batch zip by SFTP or through BankReceiptApiUtil into the date's batch
 * folder, unzips it, then unzips the account's own sub-zip and parses its summary text into
 * BocomReceipt records. Each record becomes a DownloadListDetail whose file handleReceipt moves
 * into the account backup folder, choosing PDF or OFD by the file_format bank parameter. The
 * Spring services are resolved by init, which doBiz calls first, and every temporary file is
 * removed once the list is built.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpATTRS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.info.BocomReceipt;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ConnectionException;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.apache.commons.io.FileUtils;

/**
 * Selected for PROCESSING tasks whose login is not in bank_api mode; any failure in doBiz surfaces
 * as ReceiptException or ConnectionException.
 */
public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    /**
     * Null until init runs; doBiz calls init itself, so other callers must do the same before
     * using these.
     */
    public DownloadListDetailService downloadListDetailService;
    public DownloadTaskService downloadTaskService;

    public BankReceiptFetchListImpl() {
    }

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.downloadTaskService = SpringContextUtil.getBean(DownloadTaskService.class);
    }

    /**
     * Returns false for a null request, a null status or any status other than PROCESSING;
     * otherwise true unless the login's BocomDcCommonConfig chooses "bank_api".
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else if (status != TaskStatus.PROCESSING.getId()) {
                return false;
            } else {
                BocomDcCommonConfig bocomDcCommonConfig = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, request.getBankLoginId());
                if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), BOCOM_DC_Constants.BANK_API)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Throws when the summary file is missing, a download or unzip fails, or no receipt is
     * produced; returns success with one detail per parsed receipt.
     */
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        this.init(bankReceiptHandleRequest);
        long taskId = bankReceiptHandleRequest.getTaskId();
        ChannelSftp sftp = null;
        String sftp_path = "";
        DownloadListTask task = this.downloadTaskService.findById(taskId);
        List<DownloadListDetail> result = new ArrayList<>(16);
        String accNo = task.getAccNo();
        String transDateStr = LocalDateUtil.formatDate(task.getTransDate());
        LocalDate transDate = task.getTransDate();
        // The customer number comes from the login in the current EBContext, while the FTP
        // settings below use the task's own login id.
        String bankLoginId = EBContext.getContext().getBankLoginID();
        String customNo = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, bankLoginId).getCustomNo();
        String queryDate = task.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        // With customNo C1, accNo A1 and a transaction date formatted as yyyyMMdd, the batch
        // archive is C1_yyyyMMdd.zip and the account sub-zip is A1_yyyyMMdd.zip.
        String zipFileName = customNo + "_" + queryDate + ".zip";
        String subZipName = accNo + "_" + queryDate + ".zip";
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, task.getBankLoginId());

        try {
            // Only the "sftp" way opens a channel; for other ways sftp stays null and the finally
            // block still passes it to close.
            if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                // Since sftp starts as null, this is where the channel is first obtained when
                // isAbort reports it unusable.
                if (SFTPUtils.getInstance().isAbort(sftp)) {
                    sftp = SFTPUtils.getInstance().getSftp(task.getBankLoginId());
                }
                sftp_path = bankFtpProperties.getFtpPath();
                // An empty configured path falls back to the root "/".
                sftp_path = EBGStringUtils.isNotEmpty(sftp_path) ? sftp_path : "/";
            }

            // bakPath is per account and date and receives the final receipt files; batchPath is
            // per date and holds the batch archive, which unzips into a C1_yyyyMMdd folder under
            // it.
            String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(task.getBankVersionId(), accNo, transDateStr);
            String batchPath = FileStorageUtil.getFileBatchBakPathByTransDate(task.getBankVersionId(), transDateStr);
            String batchUnZipPath = batchPath + File.separator + customNo + "_" + queryDate;
            // When bakPath already holds the account sub-zip, downloading and unpacking the batch
            // are skipped and the next steps rely on the previously extracted batch folder.
            boolean deal_batch_file_exist = this.checkFileExist(bakPath, subZipName);
            if (!deal_batch_file_exist) {
                if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                    String sftp_dir = sftp_path + "/" + zipFileName;
                    if (sftp != null && EBGStringUtils.isNotEmpty(sftp_dir)) {
                        // The remote file is checked before downloading so a missing batch yields
                        // a message naming the archive.
                        SftpATTRS sftpATTRS = sftp.stat(sftp_dir);
                        if (sftpATTRS == null) {
                            throw new ReceiptException(String.format(ResManager.loadKDString("银行SFTP文件[%s]不存在，请检查：1、银行SFTP根目录是否绑定正确；2、确认银行是否已推送该文件。", "BankReceiptFetchListImpl_18", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                        }

                        boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftp_path, zipFileName, batchPath, sftp);
                        if (!flag) {
                            throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查交行SFTP目录是否存在该文件。", "BankReceiptFetchListImpl_17", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                        }
                    }
                } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                    BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                    boolean flag = bankReceiptApiUtil.downloadReceiptFile(zipFileName, batchPath);
                    if (!flag) {
                        throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]下载失败，请检查交行前置机目录是否存在该文件。", "BankReceiptFetchListImpl_19", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                    }
                }

                if (!GZFileUtils.unZipFiles(batchPath + File.separator + zipFileName, batchUnZipPath)) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("总包文件[%s]解压缩失败。", "BankReceiptFetchListImpl_20", "ebg-receipt-banks-bocom-dc", new Object[0]), zipFileName));
                }

                // The batch zip is deleted once extracted; a failed delete is only logged and does
                // not stop processing.
                File deal_batch_file = FileCommonUtils.getFileByPath(batchPath + File.separator + zipFileName);
                boolean isDelete = deal_batch_file.delete();
                logger.info("文件名：{}，是否删除：{}", zipFileName, isDelete);
            }

            // The account's sub-zip must be among the extracted batch entries; its absence means
            // the bank sent nothing for this account and date.
            deal_batch_file_exist = this.checkFileExist(batchUnZipPath, subZipName);
            if (!deal_batch_file_exist) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件包[%s]不存在，银行未推送。", "BankReceiptFetchListImpl_21", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName));
            }

            // For sub-zip A1_yyyyMMdd.zip the files extract to batchUnZipPath/A1_yyyyMMdd, and the
            // summary read below is A1_yyyyMMdd.txt inside it.
            String subFileDir = batchUnZipPath + File.separator + subZipName.replace(".zip", "");
            if (!GZFileUtils.unZipFiles(batchUnZipPath + File.separator + subZipName, subFileDir)) {
                throw new ReceiptException(String.format(ResManager.loadKDString("子包文件[%s]解压缩失败。", "BankReceiptFetchListImpl_23", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName));
            }

            File file = FileCommonUtils.getFileByPath(subFileDir + File.separator + subZipName.replace(".zip", ".txt"));
            if (!file.isFile() || !file.exists()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("子包汇总文件[%s]缺失，回单无法解析。", "BankReceiptFetchListImpl_22", "ebg-receipt-banks-bocom-dc", new Object[0]), subZipName.replace(".zip", ".txt")));
            }

            List<BocomReceipt> receipts = this.parse(subFileDir, subZipName, accNo);
            Iterator<BocomReceipt> receiptIterator = receipts.iterator();

            // Each receipt's file is moved into bakPath as it is turned into a detail, so a
            // failure in handleReceipt aborts the whole task after earlier files have already been
            // moved.
            while (receiptIterator.hasNext()) {
                BocomReceipt receipt = receiptIterator.next();
                DownloadListDetail detail = new DownloadListDetail();
                detail.setFileLink(receipt.getFileName());
                detail.setFileName(receipt.getReceiptName());
                detail.setTransDate(task.getTransDate());
                detail.setAccNo(accNo);
                this.handleReceipt(detail, subFileDir, bakPath);
                result.add(detail);
            }

            // Removes the extracted account folder and the account sub-zip; the batch folder with
            // other accounts' sub-zips is left in place.
            this.deleteDir(file.getParentFile());
            File deal_batch_file = FileCommonUtils.getFileByPath(batchUnZipPath + File.separator + subZipName);
            boolean isDelete = deal_batch_file.delete();
            logger.info("文件名：{}，是否删除：{}", subZipName, isDelete);
        } catch (Exception e) {
            if (e instanceof ConnectionException) {
                throw (ConnectionException) e;
            }

            throw new ReceiptException(e);
        } finally {
            SFTPUtils.getInstance().close(sftp);
        }

        // An empty list is treated as failure even when every step succeeded.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_11", "ebg-receipt-banks-bocom-dc", new Object[0]));
        } else {
            RequestContextUtils.setZipName(subZipName);
            return BankReceiptHandleResponseEB.success(result);
        }
    }

    /**
     * Any exception while resolving the path counts as the file being absent.
     */
    private boolean checkFileExist(String filePath, String fileName) {
        boolean flag = true;

        try {
            File file = FileCommonUtils.getFileByPath(filePath + File.separator + fileName);
            flag = file.exists();
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * Tries a plain rename first; if that fails it falls back to FileUtils.moveFile, and if the
     * target still does not exist it byte-copies the source with copyFile. An IOException from
     * the fallback is logged and yields false.
     */
    public static boolean moveFile(File file, String newFilePath, String newFileName) {
        boolean isSuccess = file.renameTo(FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName));
        File newNameFile = FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName);
        if (!isSuccess) {
            try {
                FileUtils.moveFile(file, newNameFile);
                File newFile = FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName);
                isSuccess = true;
                if (!newFile.exists()) {
                    isSuccess = copyFile(file, newFilePath, newFileName);
                }
            } catch (IOException e) {
                logger.error("文件移动错误：{}", e.getMessage());
            }
        }

        return isSuccess;
    }

    /**
     * Copies the single file in to newFilePath/newFileName, creating the target directory when
     * needed. Returns false when the source does not exist or an IOException occurs; the source is
     * not deleted.
     */
    public static boolean copyFile(File in, String newFilePath, String newFileName) {
        File out = FileCommonUtils.getFileByPath(newFilePath);
        if (!in.exists()) {
            logger.error(in.getAbsolutePath() + "源文件路径错误！！！");
            return false;
        } else {
            if (!out.exists()) {
                out.mkdirs();
            }

            try (FileInputStream fis = new FileInputStream(in);
                 FileOutputStream fos = new FileOutputStream(FileCommonUtils.getFileByPath(newFilePath + File.separator + newFileName))) {
                // The content is streamed through a 5120-byte buffer, writing only the c
                // bytes each read returned.
                byte[] b = new byte[5120];

                int c;
                while ((c = fis.read(b)) != -1) {
                    fos.write(b, 0, c);
                }

                fos.flush();
                return true;
            } catch (IOException e) {
                logger.error("copyFile-error-IOException:{}", e.getMessage());
                return false;
            }
        }
    }

    /**
     * Reads the summary text as UTF-8 line by line. A header line with more than four fields sets
     * isNew, which then applies to every following receipt line until the next header, while a
     * shorter header leaves the previous value. Lines for which BocomReceipt.parse returns null
     * are skipped, and any read error is wrapped in a ReceiptException.
     */
    private List<BocomReceipt> parse(String subFileDir, String subZipName, String accNo) {
        List<BocomReceipt> bocomReceiptList = new ArrayList<>(16);
        boolean isNew = false;
        String txtName = subZipName.replace(".zip", "") + ".txt";
        File sourceFile = FileCommonUtils.getFileByPath(subFileDir + File.separator + txtName);

        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(sourceFile), "utf-8");
             BufferedReader br = new BufferedReader(isr)) {
            String line = null;

            while ((line = br.readLine()) != null) {
                // header line: its fourth field decides whether the following lines use the new layout
                if (line.startsWith(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_DATE")) || line.startsWith(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_DATE_CHAR"))) {
                    String[] fields = EBGStringUtils.split(line, "|!");
                    if (fields.length > 4) {
                        String fourWord = fields[3];
                        isNew = Objects.equals(PropertiesConstantsUtils.getValue("BOCOM_RECEIPT_SEQ"), fourWord);
                    }
                } else {
                    BocomReceipt receipt = BocomReceipt.parse(line, accNo, isNew);
                    if (receipt != null) {
                        bocomReceiptList.add(receipt);
                    }
                }
            }

            return bocomReceiptList;
        } catch (Exception e) {
            throw new ReceiptException(e);
        }
    }

    /**
     * Deletes depth first, removing children before their directory and logging each result; when
     * listFiles returns null the entry is deleted directly.
     */
    private void deleteDir(File file) {
        if (file.isFile()) {
            boolean isDelete = file.delete();
            logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
        } else {
            File[] files = file.listFiles();
            if (files == null) {
                boolean isDelete = file.delete();
                logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
            } else {
                for (int i = 0; i < files.length; ++i) {
                    this.deleteDir(files[i]);
                }

                boolean isDelete = file.delete();
                logger.info("文件名：{}-是否被删除：{}", file.getName(), isDelete);
            }
        }

    }

    /**
     * The detail's file link names the file inside parentPath and its file name is the target name
     * in bakFilePath. The file_format bank parameter defaults to PDF; in PDF mode the PDF must
     * exist.
     */
    public void handleReceipt(DownloadListDetail detail, String parentPath, String bakFilePath) {
        String receiptName = detail.getFileLink();
        String fileName = detail.getFileName();
        String accNo = detail.getAccNo();
        File pdfFile = FileCommonUtils.getFileByPath(parentPath + File.separator + receiptName);
        String ofdFileName = receiptName.replace(".pdf", ".ofd");
        File ofdFile = FileCommonUtils.getFileByPath(parentPath + File.separator + ofdFileName);
        String fileFormat = RequestContextUtils.getBankParameterValue(BocomDcMetaDataImpl.FILE_FORMAT);
        if (EBGStringUtils.isEmpty(fileFormat)) {
            fileFormat = BOCOM_DC_Constants.PDF;
        }

        File oldFile;
        if (Objects.equals(fileFormat, BOCOM_DC_Constants.PDF)) {
            if (!pdfFile.exists()) {
                throw new ReceiptException(ResManager.loadKDString("银行未推送pdf格式的回单，请跟银行确认推送的回单格式是否是ofd格式的回单，如果是OFD格式回单需要去回单前置机配置里面调整回单格式为OFD。", "BankReceiptFetchListImpl_24", "ebg-receipt-banks-bocom-dc", new Object[0]));
            }

            oldFile = pdfFile;
        } else {
            // In any non-PDF mode the OFD sibling, named by replacing ".pdf" with ".ofd", is
            // preferred, the PDF is the fallback, and the task fails only when neither exists.
            boolean isOfd = true;
            if (ofdFile.exists()) {
                isOfd = true;
            } else {
                if (!pdfFile.exists()) {
                    throw new ReceiptException(ResManager.loadKDString("银行未推送该账号的回单文件。", "BankReceiptFetchListImpl_25", "ebg-receipt-banks-bocom-dc", new Object[0]));
                }

                logger.info("银行推送账号：{}-的回单文件格式为pdf,文件名为：{}", accNo, receiptName);
                isOfd = false;
            }

            if (isOfd) {
                // Example: link r1.pdf with target name n1.pdf and r1.ofd present moves r1.ofd to
                // bakFilePath as n1.ofd and records n1.ofd on the detail.
                fileName = fileName.replace(".pdf", ".ofd");
                oldFile = ofdFile;
            } else {
                oldFile = pdfFile;
            }

            detail.setFileName(fileName);
        }

        // In PDF mode the detail keeps the file name it was given.
        if (!moveFile(oldFile, bakFilePath, fileName)) {
            throw new ReceiptException(String.format(ResManager.loadKDString("回单文件[%s]移动到备份目录失败。", "BankReceiptFetchListImpl_26", "ebg-receipt-banks-bocom-dc", new Object[0]), fileName));
        }
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        // Fixed business code identifying this handler.
        return "BOCOM_DC_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取交通银行直连版回单文件列表", "BankReceiptFetchListImpl_16", "ebg-receipt-banks-bocom-dc", new Object[0]);
    }
}
