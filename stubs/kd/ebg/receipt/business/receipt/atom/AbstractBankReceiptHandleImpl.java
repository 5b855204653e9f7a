/*
 * Stand-in for the host receipt framework: the base of a channel's task handlers.
 */
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
