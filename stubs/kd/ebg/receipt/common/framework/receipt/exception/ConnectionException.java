/*
 * Stand-in for the host receipt framework: the bank's server could not be reached.
 */
package kd.ebg.receipt.common.framework.receipt.exception;

public class ConnectionException extends RuntimeException {

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
