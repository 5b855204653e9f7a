/*
 * Stand-in for the Bank of Communications' front communicator, which the channel asks for one
 * receipt by QT0001. It reads the posted request in GBK and answers from a folder of receipt files
 * named <cusAc>_<acDate>_<vchNo>_<vchSeq>.pdf: code 0000 with the file as base64 in body/bytes, or
 * another code and a message when the file is not there.
 * Run: mvn -q compile exec:java -Dexec.mainClass=bocom.BocomFrontServer -Dexec.args="PORT FOLDER"
 */
package bocom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.io.IOUtils;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class BocomFrontServer {
    private static final String CHARSET = "GBK";

    public static HttpServer start(int port, String folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> answer(exchange, new File(folder)));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        String code = "0000";
        String info = "交易成功";
        String bytes = "";
        try {
            Element root = new SAXBuilder().build(new StringReader(IOUtils.toString(exchange.getRequestBody(), CHARSET))).getRootElement();
            Element body = root.getChild("body");
            if (!"QT0001".equals(root.getChild("head").getChildText("tr_code"))) {
                code = "E0001";
                info = "不支持的交易";
            } else {
                File receipt = new File(folder, body.getChildText("cusAc") + "_" + body.getChildText("acDate") + "_"
                        + body.getChildText("vchNo") + "_" + body.getChildText("vchSeq") + ".pdf");
                if (receipt.isFile()) {
                    bytes = Base64.getEncoder().encodeToString(Files.readAllBytes(receipt.toPath()));
                } else {
                    code = "E0002";
                    info = "回单不存在";
                }
            }
        } catch (JDOMException | RuntimeException e) {
            code = "E0003";
            info = "报文格式错误";
        }
        byte[] response = ("<?xml version=\"1.0\" encoding=\"GBK\"?><ap><head><ans_code>" + code + "</ans_code><ans_info>" + info
                + "</ans_info></head><body><bytes>" + bytes + "</bytes></body></ap>").getBytes(CHARSET);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=" + CHARSET);
        exchange.sendResponseHeaders(200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Bank front communicator stand-in on port " + server.getAddress().getPort() + " serving " + args[1]);
    }
}
