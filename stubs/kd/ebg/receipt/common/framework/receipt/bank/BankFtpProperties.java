/*
 * Stand-in for the host receipt framework: the host's receipt settings of a bank login, built by
 * EBConfigBuilder: the receipt achieve way (sftp or bank_login) and the bank's SFTP server.
 */
package kd.ebg.receipt.common.framework.receipt.bank;

public class BankFtpProperties {
    private String receiptAchieveWay;
    private String ftpPath;
    private String ftpHost;
    private String ftpPort;
    private String ftpUser;
    private String ftpPassword;

    public String getReceiptAchieveWay() {
        return receiptAchieveWay;
    }

    public String getFtpPath() {
        return ftpPath;
    }

    public String getFtpHost() {
        return ftpHost;
    }

    public int getFtpPort() {
        return ftpPort == null || ftpPort.isEmpty() ? 22 : Integer.parseInt(ftpPort.trim());
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }
}
