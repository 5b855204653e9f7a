/*
 * Stand-in for the host receipt framework: marks a class that a bank channel registers with the
 * host through getBizImplClasses.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
}
