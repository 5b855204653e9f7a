/*
 * Stand-in for the host receipt framework: the bank login that the current thread works for. The
 * host sets it before it calls a channel.
 */
package kd.ebg.egf.common.context;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);
    private String bankLoginID;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }
}
