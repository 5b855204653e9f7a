/*
 * Stand-in for the host receipt framework: one receipt file listed for a task, with its upload flag
 * (UploadStatusEnum id, 0 while not uploaded).
 */
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

public class DownloadListDetail {
    private String fileLink;
    private String fileName;
    private LocalDate transDate;
    private String accNo;
    private int uploadFlag;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
