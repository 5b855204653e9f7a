/*
 * Downloads the receipt PDFs for one account and transaction date when receipts are fetched
 * through the bank API rather than the front proxy. match admits only processing tasks whose
 * config does not choose bank_proxy. doBiz reads the detail records already stored for the receipt
 * and builds a file name from each. For each name it either reuses a previously uploaded entry
 * with that name, or asks DownloadOneReceiptImpl for the receipt and writes its base64 content
 * under the backup path. The collected DownloadListDetail list is returned as the success payload.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BocomDcCommonConfig;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptFetchListOnApiImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Looked up from the Spring context by init and null until init runs, which is why doBiz calls
     * init before anything else.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }

        Integer status = request.getTaskStatus();

        if (status == null) {
            return false;
        }

        // Only tasks in the processing state are handled; any other status, like a null status
        // above, makes this handler decline the task.
        if (status != TaskStatus.PROCESSING.getId())
            return false;

        BocomDcCommonConfig bocomDcCommonConfig =
                EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, request.getBankLoginId());
        // The config is built per bank login; when receipts are set to come through bank_proxy,
        // this API path steps aside.
        if (Objects.equals(bocomDcCommonConfig.getReceiptWayChoose(), BOCOM_DC_Constants.BANK_PROXY)) {
            return false;
        }

        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
        init(bankReceiptHandleRequest);
        long taskId = bankReceiptHandleRequest.getTaskId();
        List<DownloadListDetail> result = new ArrayList<>(16);

        String accNo = bankReceiptHandleRequest.getAccNo();
        String transDateStr = LocalDateUtil.formatDate(bankReceiptHandleRequest.getTransDate());
        LocalDate transDate = bankReceiptHandleRequest.getTransDate();
        String bankCurrency = bankReceiptHandleRequest.getHeader().getAcnt().getCurrency();

        List<DetailInfoOnReceipt> detailInfoList =
                FetchDataUtils.queryDetailFromReceipt(bankReceiptHandleRequest.getBankVersionId(),
                        bankReceiptHandleRequest.getBankLoginId(), accNo, transDate, bankCurrency);
        // Keyed by file name and holding only this task's entries that were already uploaded
        // successfully, so those are returned again instead of being downloaded a second time. The
        // lookup is skipped when there are no details, since the loop below would not run anyway.
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        if (!detailInfoList.isEmpty()) {
            List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
            for (DownloadListDetail downloadListDetail : downloadListDetails) {
                if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    existMap.put(downloadListDetail.getFileName(), downloadListDetail);
                }
            }
        }

        // 重复计数器
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);

        // All receipts for this account and date are written into the same backup directory, each
        // under its generated file name.
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankReceiptHandleRequest.getBankVersionId(), accNo, transDateStr);
        DownloadOneReceiptImpl downloadOneReceipt = new DownloadOneReceiptImpl();
        // One request object is reused for every detail; only its parameter map is replaced on
        // each pass, so the account and date stay fixed.
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                .accNo(accNo).transDate(transDate).build();
        for (DetailInfoOnReceipt detailInfo : detailInfoList) {
            String jsonStr = detailInfo.getJsonMap();
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            String vchNo = jsonObject.getString("detailSequence");
            String vchSeq = jsonObject.getString("logNo");
            String cdFlag = jsonObject.getString("cdFlag");
            String Amount = jsonObject.getString("Amount");
            // countMap is shared across the whole loop, so details with identical fields still get
            // distinct names; the same name is the key checked against existMap.
            String fileName = packFileName(accNo, transDateStr, vchNo, vchSeq, cdFlag, Amount, countMap);
            if (!existMap.containsKey(fileName)) {
                Map<String, Object> paramsMap = Maps.newHashMapWithExpectedSize(2);
                paramsMap.put("vchNo", vchNo);
                paramsMap.put("vchSeq", vchSeq);
                bankReceiptRequest.setParamsMap(paramsMap);

                // A failed bank call, or a base64 payload that cannot be written to disk, adds
                // nothing to the result for this detail, and the loop carries on with the next
                // one.
                BankReceiptResponseEB receiptResponseEB = downloadOneReceipt.doBiz(bankReceiptRequest);
                if (receiptResponseEB.getCode() == BankReceiptResponseEB.ResultEnum.SUCCESS.getCode()) {
                    String base64 = (String) receiptResponseEB.getData();
                    if (FileCommonUtils.base64ToFile(base64, bakPath + File.separator + fileName)) {
                        DownloadListDetail downloadListDetail = new DownloadListDetail();
                        downloadListDetail.setFileName(fileName);
                        // The link is the bare file name, relative to bakPath.
                        downloadListDetail.setFileLink(fileName);
                        result.add(downloadListDetail);
                    }
                }
            } else {
                result.add(existMap.get(fileName));
            }
        }

        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * Builds accNo_date_vchNo_vchSeq_Amount_cdFlag and appends .pdf. The first time a base name
     * appears it is stored with count 0 and gets no suffix; each repeat increments the stored
     * count and appends it as four digits. For example, three details with the same base A yield
     * A.pdf, A_0001.pdf and A_0002.pdf. A null field is appended as the text null.
     */
    public String packFileName(String accNo, String transDateStr, String vchNo, String vchSeq, String cdFlag, String Amount, Map<String, Integer> countMap){
        StringBuilder fileName = new StringBuilder();
        fileName.append(accNo).append("_");
        fileName.append(transDateStr).append("_");
        fileName.append(vchNo).append("_");
        fileName.append(vchSeq).append("_");
        fileName.append(Amount).append("_");
        fileName.append(cdFlag);
        if (countMap.containsKey(fileName.toString())) {
            int recount = countMap.get(fileName.toString());
            countMap.put(fileName.toString(), recount + 1);
            fileName.append("_").append(String.format("%04d", recount + 1));
        } else {
            countMap.put(fileName.toString(), 0);
        }
        fileName.append(".pdf");
        return fileName.toString();
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "BOCOM_DC_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return null;
    }
}
