/*
 * Stand-in for the host receipt framework: the stages of a download task that a handler matches:
 * listing the receipt files, then downloading them.
 */
package kd.ebg.receipt.business.receipt.entity;

public enum TaskStatus {
    PROCESSING(1), DOWNLOADING(2);

    private final int id;

    TaskStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
