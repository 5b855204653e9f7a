/*
 * Stand-in for the host receipt framework: the host's exchange with the bank's front communicator.
 * doBiz posts pack's text over HTTP to the login's ip and exchangePort, in the login's charset and
 * with its timeout in seconds, and hands the answer to parse.
 */
package kd.ebg.receipt.business.receipt.atom;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.exception.ConnectionException;

import org.apache.commons.io.IOUtils;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        String charset = RequestContextUtils.getCharset();
        String url = "http://" + parameter("ip") + ":" + parameter("exchangePort") + "/";
        String timeout = parameter("timeout");
        int millis = (timeout == null || timeout.isEmpty() ? 3 : Integer.parseInt(timeout.trim())) * 1000;
        String requestStr = pack(request);
        String responseStr;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(millis);
            connection.setReadTimeout(millis);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + charset);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestStr.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                responseStr = IOUtils.toString(in, charset);
            }
        } catch (IOException e) {
            throw new ConnectionException(url + " " + e.getMessage(), e);
        }
        return parse(request, responseStr);
    }

    private static String parameter(String key) {
        return kd.ebg.receipt.common.framework.context.RequestContextUtils.getBankParameterValue(key);
    }
}
