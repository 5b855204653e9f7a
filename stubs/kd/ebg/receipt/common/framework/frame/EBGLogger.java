/*
 * Stand-in for the host receipt framework: a logger over java.util.logging that fills each {} of
 * the message with the next argument.
 */
package kd.ebg.receipt.common.framework.frame;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EBGLogger {
    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(Logger.getLogger(EBGLogger.class.getName()));
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }

    public void info(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    public void error(String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    private void log(Level level, String message, Object... args) {
        if (logger.isLoggable(level)) {
            StringBuilder text = new StringBuilder(message);
            for (Object arg : args) {
                int at = text.indexOf("{}");
                if (at < 0) {
                    break;
                }
                text.replace(at, at + 2, String.valueOf(arg));
            }
            logger.log(level, text.toString());
        }
    }
}
