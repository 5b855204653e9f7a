/*
 * Stand-in for the host receipt framework: shows a login field only while another field holds the
 * given value.
 */
package kd.ebg.egf.common.model.bank;

public class ShowByFieldAndVal {
    private final String field;
    private final String val;

    public ShowByFieldAndVal(String field, String val) {
        this.field = field;
        this.val = val;
    }

    @Override
    public String toString() {
        return field + "=" + val;
    }
}
