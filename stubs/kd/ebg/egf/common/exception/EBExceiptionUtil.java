/*
 * Stand-in for the host receipt framework: makes the exception that reports a failed bank service.
 */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new IllegalStateException(message);
    }
}
