/*
 * Stand-in for the host receipt framework: one call to the bank's front communicator.
 */
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public interface IBankReceipt extends IBankService {

    BankReceiptResponseEB doBiz(BankReceiptRequest request);
}
