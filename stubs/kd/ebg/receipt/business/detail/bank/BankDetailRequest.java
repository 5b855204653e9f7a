/*
 * Stand-in for the host receipt framework: the host's request for an account's details, handed to
 * a channel's detail parser.
 */
package kd.ebg.receipt.business.detail.bank;

public class BankDetailRequest {
}
