/*
 * Describes the Bank of Communications direct-connect receipt channel to the receipt framework. It
 * sets connection defaults, the bank's display names, the login fields a user fills in, the
 * receipt options and the service classes to load. The receipt options depend on each other
 * through ShowByFieldAndVal. The receipt way field (bank_proxy or bank_api) decides whether the
 * file-name prefix and file format fields appear or the same-day receipt field appears. The OFD
 * signature check field appears only when the file format is OFD. Fetch and download classes for
 * both receipt ways are registered together.
 */
package kd.ebg.receipt.banks.bocom.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.constant.PropertiesOptions;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.bocom.dc.constants.BOCOM_DC_Constants;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptDownloadOnApiImpl;
import kd.ebg.receipt.banks.bocom.dc.service.receipt.api.BankReceiptFetchListOnApiImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class BocomDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys of the bank-issued enterprise code and user number login fields built in
     * getBankLoginExtraConfig.
     */
    public static final String corp_no = "corp_no";
    public static final String user_no = "user_no";

    /**
     * Key of the receipt way field. Three other fields name it in their ShowByFieldAndVal
     * conditions, so changing it means changing those conditions too.
     */
    public static final String RECEIPT_WAY_CHOOSE = "bocom_receipt_way_choose";

    /**
     * Key of the file format field; the OFD signature field's visibility condition compares
     * against it.
     */
    public static final String FILE_FORMAT = "file_format";

    /**
     * The protocol, timeout and charset set here also appear as defaults of the login fields below
     * ("http", "3", "GBK").
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // Resource key BocomDcMetaDataImpl_0 is reused for the bank name, the description and one
        // key name, so all three share one translated string.
        setBankName(ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0","ebg-receipt-banks-bocom-dc",new Object[0]));
        setBankVersionID(BOCOM_DC_Constants.BANK_VERSION_ID);
        setBankShortName("BOCOM");
        setBankVersionName(ResManager.loadKDString("中国交通银行直联版" , "BocomDcMetaDataImpl_1","ebg-receipt-banks-bocom-dc",new Object[0]));
        setDescription(ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0","ebg-receipt-banks-bocom-dc",new Object[0]));
        // Alternative names for the bank; each is loaded through its own resource key.
        setKeyNames(Lists.newArrayList(
                ResManager.loadKDString("交行", "BocomDcMetaDataImpl_2","ebg-receipt-banks-bocom-dc",new Object[0]),
                ResManager.loadKDString("交通银行", "BocomDcMetaDataImpl_0","ebg-receipt-banks-bocom-dc",new Object[0]),
                ResManager.loadKDString("交通行", "BocomDcMetaDataImpl_3","ebg-receipt-banks-bocom-dc",new Object[0])));
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // The IP and port fields have an empty default and two false flags. Protocol and charset
        // are set read-only so their defaults cannot be edited.
        return Lists.newArrayList(
                BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("'交通银行网银企业端通讯机'的IP", "BocomDcMetaDataImpl_4","ebg-receipt-banks-bocom-dc",new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("'交通银行网银企业端通讯机'的'本机HTTP端口'", "BocomDcMetaDataImpl_5","ebg-receipt-banks-bocom-dc",new Object[0]), "", false, false),

                BankLoginConfigUtil.getBankLoginConfig(corp_no, ResManager.loadKDString("企业代码（银行提供）。", "BocomDcMetaDataImpl_6","ebg-receipt-banks-bocom-dc",new Object[0])),
                BankLoginConfigUtil.getBankLoginConfig(user_no, ResManager.loadKDString("企业用户号（银行提供）","BocomDcMetaDataImpl_7","ebg-receipt-banks-bocom-dc",new Object[0])),
                BankLoginConfigUtil.getBankLoginConfig("exchangeProtocol", ResManager.loadKDString("通讯协议", "BocomDcMetaDataImpl_8","ebg-receipt-banks-bocom-dc",new Object[0]), "http").set2ReadOnly(),
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置", "BocomDcMetaDataImpl_9","ebg-receipt-banks-bocom-dc",new Object[0]), "3"),
                BankLoginConfigUtil.getBankLoginConfig("charset", ResManager.loadKDString("字符集", "BocomDcMetaDataImpl_10","ebg-receipt-banks-bocom-dc",new Object[0]), "GBK").set2ReadOnly()
        );
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        //回单文件格式
        BankLoginConfig fileFormatConfig = BankLoginConfigUtil.getMlBankLoginConfig(FILE_FORMAT,new MultiLangEnumBridge("回单文件格式","BocomDcMetaDataImpl_29","ebg-receipt-banks-bocom-dc"),
                Lists.newArrayList(new MultiLangEnumBridge("支持PDF和OFD两种回单文件格式，默认是PDF格式。","BocomDcMetaDataImpl_30","ebg-receipt-banks-bocom-dc")),
                Lists.newArrayList(BOCOM_DC_Constants.PDF, BOCOM_DC_Constants.OFD),
                Lists.newArrayList(BOCOM_DC_Constants.PDF_NAME, BOCOM_DC_Constants.OFD_NAME), BOCOM_DC_Constants.PDF,false,false,false);

        // The format choice is shown only when the receipt way is bank_proxy.
        fileFormatConfig.setShowByFieldAndVal(new ShowByFieldAndVal(RECEIPT_WAY_CHOOSE, BOCOM_DC_Constants.BANK_PROXY));

        // Stored values are "true"/"false", shown under the shared yes/no names, with "true" as
        // the default.
        BankLoginConfig ofdSign = BankLoginConfigUtil.getMlBankLoginConfig("isCheckOFDSign",new MultiLangEnumBridge("是否对OFD回单及对账单文件验签","BocomDcMetaDataImpl_31","ebg-receipt-banks-bocom-dc"),
                new MultiLangEnumBridge("默认需要验签，选择否时关闭验签功能。","BocomDcMetaDataImpl_32","ebg-receipt-banks-bocom-dc"),
                Lists.newArrayList((PropertiesOptions.YES_NAME),PropertiesOptions.NO_NAME),
                Lists.newArrayList("true", "false"), "true",false,false,false);

        // Shown only when the format is OFD. The format field itself appears only under
        // bank_proxy, so this field needs both conditions to be visible.
        ofdSign.setShowByFieldAndVal(new ShowByFieldAndVal(FILE_FORMAT, BOCOM_DC_Constants.OFD));

        // Defaults to bank_proxy. The two stored values, bank_proxy and bank_api, are the literals
        // the other fields' ShowByFieldAndVal conditions compare against.
        BankLoginConfig receiptWayChoose = BankLoginConfigUtil.getMlBankLoginConfig(RECEIPT_WAY_CHOOSE,new MultiLangEnumBridge("回单推送方式选择","BocomDcMetaDataImpl_13","ebg-receipt-banks-bocom-dc"),
                Lists.newArrayList(new MultiLangEnumBridge("1）银行推送回单至服务器，默认选项；银行会将回单文件推送至指定服务器；","BocomDcMetaDataImpl_14","ebg-receipt-banks-bocom-dc"),new MultiLangEnumBridge("2）接口查询（QT0001），支持使用银行实时回单下载接口获取回单文件。","BocomDcMetaDataImpl_15","ebg-receipt-banks-bocom-dc")),
                Lists.newArrayList(BOCOM_DC_Constants.BANK_PROXY,BOCOM_DC_Constants.BANK_API),Lists.newArrayList(BOCOM_DC_Constants.BANK_PROXY_NAME,BOCOM_DC_Constants.BANK_API_NAME),BOCOM_DC_Constants.BANK_PROXY,false,false,false);
        //是否支持当日回单
        BankLoginConfig support = BankLoginConfigUtil.getMlBankLoginConfig("is_support_today_receipt", new MultiLangEnumBridge("是否支持当日回单","BocomDcMetaDataImpl_16","ebg-receipt-banks-bocom-dc"),
                new MultiLangEnumBridge("1.如果支持，则会自动创建当日回单。","BocomDcMetaDataImpl_17","ebg-receipt-banks-bocom-dc")
                , Lists.newArrayList((PropertiesOptions.YES_NAME),PropertiesOptions.NO_NAME), Lists.newArrayList("true","false"),"false", false, false,false);

        // The same-day receipt option is shown only for the bank_api receipt way.
        support.setShowByFieldAndVal(new ShowByFieldAndVal(RECEIPT_WAY_CHOOSE,BOCOM_DC_Constants.BANK_API));


        //回单文件前缀
        BankLoginConfig customNoConfig = BankLoginConfigUtil.getMlBankLoginConfig("customNo",new MultiLangEnumBridge("回单文件名前缀","BocomDcMetaDataImpl_11","ebg-receipt-banks-bocom-dc"),
                new MultiLangEnumBridge("银行推送的回单文件压缩包的文件名前缀，下划线前的内容。","BocomDcMetaDataImpl_12","ebg-receipt-banks-bocom-dc"), "", false,true);
        // The file-name prefix is shown only for the bank_proxy receipt way.
        customNoConfig.setShowByFieldAndVal(new ShowByFieldAndVal(RECEIPT_WAY_CHOOSE, BOCOM_DC_Constants.BANK_PROXY));
        // receiptWayChoose must stay in this list, since the visibility of three of the other
        // fields depends on its value.
        return Lists.newArrayList(customNoConfig,receiptWayChoose,support,fileFormatConfig,ofdSign);
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // FileReceiptImpl is listed with both the proxy-based download/fetch-list pair and the
        // API-based pair, so every class is registered whichever receipt way is configured.
        return Lists.newArrayList(FileReceiptImpl.class,
                BankReceiptDownloadImpl.class,
                BankReceiptFetchListImpl.class,
                BankReceiptFetchListOnApiImpl.class,
                BankReceiptDownloadOnApiImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // Returns an empty list, so no batch sequence ID creator is registered for this bank.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        // Also empty: no detail sequence ID creator is registered.
        return Lists.newArrayList();
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // Returns a new BankBusinessConfig instance on every call.
        return new BankBusinessConfig();
    }
}
