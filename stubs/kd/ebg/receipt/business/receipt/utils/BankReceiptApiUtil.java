/*
 * Stand-in for the host receipt framework: takes a bank's file for one account and day from the
 * front machine's folder, which the login's frontMachinePath setting names.
 */
package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

import org.apache.commons.io.FileUtils;

public class BankReceiptApiUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptApiUtil.class);
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    public boolean downloadReceiptFile(String fileName, String localDir) {
        File source = new File(RequestContextUtils.getBankParameterValue("frontMachinePath"), fileName);
        logger.info("账号：{}，日期：{}，前置机文件：{}", accNo, transDate, source);
        if (!source.isFile()) {
            return false;
        }
        try {
            FileUtils.copyFileToDirectory(source, new File(localDir));
            return true;
        } catch (IOException e) {
            logger.error("前置机文件复制失败：{}", e.getMessage());
            return false;
        }
    }
}
