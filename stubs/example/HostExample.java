/*
 * Stand-in for the host receipt framework: a short example that does the host's part and no more.
 * It loads the BOCOM DC channel and prints what the host reads from it, stores the bank login's
 * values from a properties file, makes the task for one account and day, and runs the listing
 * stage and then the download stage on the first registered handler that matches each.
 * Run: mvn -q compile exec:java -Dexec.args="LOGIN_FILE ACC_NO yyyy-MM-dd"
 */
package example;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.bocom.dc.BocomDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.DownloadTaskService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class HostExample {

    public static BocomDcMetaDataImpl loadChannel() {
        BocomDcMetaDataImpl meta = new BocomDcMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        return meta;
    }

    /**
     * Stores the login's values, the declared login fields falling back to their defaults, makes
     * the login the current one and stores the details of its detailFile (one JSON object a line).
     */
    public static void loadLogin(BocomDcMetaDataImpl meta, String bankLoginId, Map<String, String> given) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            values.put(config.getKey(), config.getDefaultValue());
        }
        for (BankLoginConfig config : meta.getBankLoginReceiptBaseConfig()) {
            values.put(config.getKey(), config.getDefaultValue());
        }
        values.putAll(given);
        EBConfigBuilder.getInstance().setLoginValues(bankLoginId, values);
        EBContext.getContext().setBankLoginID(bankLoginId);
        if (values.get("detailFile") != null) {
            for (String line : Files.readAllLines(Paths.get(values.get("detailFile")), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    JSONObject detail = JSONObject.parseObject(line);
                    FetchDataUtils.saveDetail(new DetailInfoOnReceipt(bankLoginId, detail.getString("accNo"),
                            LocalDate.parse(detail.getString("transDate")), detail.getString("currency"), line));
                }
            }
        }
    }

    /**
     * Runs doBiz on the first registered handler whose match accepts the request and stores the
     * files it lists as the task's list; null when no handler matches.
     */
    public static BankReceiptHandleResponseEB runStage(BocomDcMetaDataImpl meta, BankReceiptHandleRequest request) throws ReflectiveOperationException {
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            IBankService service = type.getDeclaredConstructor().newInstance();
            if (service instanceof IBankReceiptHandle && ((IBankReceiptHandle) service).match(request)) {
                System.out.println("handler: " + type.getName());
                BankReceiptHandleResponseEB response = ((IBankReceiptHandle) service).doBiz(request);
                SpringContextUtil.getBean(DownloadListDetailService.class).save(request.getTaskId(), response.getData());
                return response;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("usage: LOGIN_FILE ACC_NO yyyy-MM-dd");
            return;
        }
        BocomDcMetaDataImpl meta = loadChannel();
        System.out.println(meta.getMetaData());
        for (BankLoginConfig config : meta.getBankLoginExtraConfig()) {
            System.out.println("login field: " + config);
        }
        for (BankLoginConfig config : meta.getBankLoginReceiptBaseConfig()) {
            System.out.println("receipt option: " + config);
        }
        System.out.println("registered: " + meta.getBizImplClasses());

        Properties login = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            login.load(reader);
        }
        Map<String, String> given = new HashMap<>();
        login.stringPropertyNames().forEach(key -> given.put(key, login.getProperty(key)));
        String bankLoginId = new File(args[0]).getName();
        loadLogin(meta, bankLoginId, given);

        String versionId = (String) meta.getMetaData().get("bankVersionID");
        LocalDate transDate = LocalDate.parse(args[2]);
        SpringContextUtil.getBean(DownloadTaskService.class).save(new DownloadListTask(1L, args[1], transDate, bankLoginId, versionId));
        String bakPath = FileStorageUtil.getFileBakPathByAccNoAndDate(versionId, args[1], LocalDateUtil.formatDate(transDate));
        for (TaskStatus status : TaskStatus.values()) {
            System.out.println("== " + status);
            try {
                BankReceiptHandleResponseEB response = runStage(meta, new BankReceiptHandleRequest(1L, status.getId(), bankLoginId,
                        versionId, args[1], transDate, given.getOrDefault("currency", "CNY")));
                if (response == null) {
                    System.out.println("no handler matches");
                    return;
                }
                for (DownloadListDetail detail : response.getData()) {
                    System.out.println(detail.getFileName() + "  " + bakPath + File.separator + detail.getFileName());
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
                return;
            }
        }
    }
}
