/*
 * Stand-in for the host receipt framework: the outcome of one call to the bank's front
 * communicator, with its data on success.
 */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {
    private final ResultEnum result;
    private final Object data;

    private BankReceiptResponseEB(ResultEnum result, Object data) {
        this.result = result;
        this.data = data;
    }

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(ResultEnum.SUCCESS, data);
    }

    public static BankReceiptResponseEB fail() {
        return new BankReceiptResponseEB(ResultEnum.FAIL, null);
    }

    public int getCode() {
        return result.getCode();
    }

    public Object getData() {
        return data;
    }

    public enum ResultEnum {
        SUCCESS(0), FAIL(1);

        private final int code;

        ResultEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
