/*
 * Stand-in for the host receipt framework: a creator of batch sequence ids that a channel may
 * register.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
