/*
 * Download stage of a BOCOM DC task on the bank_api way. The API fetch-list handler has already
 * written every receipt into the account's backup folder, so the check is the bank_proxy one; only
 * the receipt way it accepts differs.
 */
package kd.ebg.receipt.banks.bocom.dc.service.receipt.api;

import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;

public class BankReceiptDownloadOnApiImpl extends BankReceiptDownloadImpl {

    /**
     * Accepts download-stage tasks whose login does not choose bank_proxy.
     */
    @Override
    public boolean match(BankReceiptHandleRequest request) {
        return matchDownload(request, BOCOM_DC_Constants.BANK_PROXY);
    }
}
