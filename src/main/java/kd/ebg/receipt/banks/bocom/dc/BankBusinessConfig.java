/*
 * The BOCOM DC channel's property config, handed to the host by getPropertyConfig. The channel
 * keeps no properties of its own beyond the host's.
 */
package kd.ebg.receipt.banks.bocom.dc;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class BankBusinessConfig extends BankPropertyConfig {
}
