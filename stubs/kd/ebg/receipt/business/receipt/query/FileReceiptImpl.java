/*
 * Stand-in for the host receipt framework: the host's own receipt file query service, which a
 * channel registers beside its handlers. It takes no part in fetching or downloading here.
 */
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {
}
