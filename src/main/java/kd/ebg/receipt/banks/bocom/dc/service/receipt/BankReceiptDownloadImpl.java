/*
 * Download stage of a BOCOM DC task on the bank_proxy way. The fetch-list handler has already put
 * every receipt into the account's backup folder, so this handler takes the task's stored list,
 * checks that each file stands there and returns the list.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt;

import java.io.File;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Accepts download-stage tasks whose login does not choose bank_api.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        return matchDownload(request, BOCOM_DC_Constants.BANK_API);
    }

    protected boolean matchDownload(BankReceiptHandleRequest request, String otherWay) {
        if (request == null || request.getTaskStatus() == null || request.getTaskStatus() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        BocomDcCommonConfig config = EBConfigBuilder.getInstance().buildConfig(BocomDcCommonConfig.class, request.getBankLoginId());
        return !Objects.equals(config.getReceiptWayChoose(), otherWay);
    }

    /**
     * Throws ReceiptException naming the first listed file that is missing from the backup folder.
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        List<DownloadListDetail> details = SpringContextUtil.getBean(DownloadListDetailService.class).selectByRefId(request.getTaskId());
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(request.getBankVersionId(), request.getAccNo(),
                LocalDateUtil.formatDate(request.getTransDate()));
        for (DownloadListDetail detail : details) {
            if (!FileCommonUtils.getFileByPath(bakPath + File.separator + detail.getFileName()).isFile()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件[%s]不存在。", "BankReceiptDownloadImpl_0",
                        "ebg-receipt-banks-bocom-dc", new Object[0]), detail.getFileName()));
            }
        }
        return BankReceiptHandleResponseEB.success(details);
    }
}
