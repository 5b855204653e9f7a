/*
 * Stand-in for the host receipt framework: a receipt task failed; the message says why.
 */
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {

    public ReceiptException(String message) {
        super(message);
    }

    public ReceiptException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
