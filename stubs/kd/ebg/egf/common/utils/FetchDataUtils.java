/*
 * Stand-in for the host receipt framework: the transaction details that the host stored, kept in
 * memory, and the query of one account's details for a day.
 */
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;

public class FetchDataUtils {
    private static final List<DetailInfoOnReceipt> DETAILS = new CopyOnWriteArrayList<>();

    public static void saveDetail(DetailInfoOnReceipt detail) {
        DETAILS.add(detail);
    }

    public static List<DetailInfoOnReceipt> queryDetailFromReceipt(String bankVersionId, String bankLoginId, String accNo,
            LocalDate transDate, String currency) {
        return DETAILS.stream().filter(d -> d.isOf(bankLoginId, accNo, transDate, currency)).collect(Collectors.toList());
    }
}
