/*
 * Stand-in for the host receipt framework: a creator of detail sequence ids that a channel may
 * register.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
