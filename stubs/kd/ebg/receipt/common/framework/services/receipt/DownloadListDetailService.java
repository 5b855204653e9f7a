/*
 * Stand-in for the host receipt framework: the files listed for each task, kept in memory by the
 * task's id.
 */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> details = new ConcurrentHashMap<>();

    public void save(long refId, List<DownloadListDetail> list) {
        details.put(refId, new ArrayList<>(list));
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return new ArrayList<>(details.getOrDefault(refId, new ArrayList<>()));
    }
}
