/*
 * Stand-in for the host receipt framework: the base of a channel's property config.
 */
package kd.ebg.receipt.common.framework.properties;

public class BankPropertyConfig {
}
