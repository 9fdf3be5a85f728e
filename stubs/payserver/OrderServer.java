// Stand-in for the pay order server behind http://pay.example:8998/vresinfoNew (the game's server,
// not rebuilt here). It runs on 127.0.0.1, and start() points the JVM's http.proxyHost and
// http.proxyPort at it, so that the URL in the code reaches it; stop() takes them back. An order
// with all its fields gets respCode 200, an orderNumber and an accessKey computed from the fields;
// one without gets respCode 400 alone.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class OrderServer implements HttpHandler {
    private HttpServer server;
    private int requests;

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vresinfoNew", this);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    public int getRequests() {
        return requests;
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            requests++;
            Map<String, String> fields = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            JSONObject answer = new JSONObject();
            String[] keys = {"storeId", "cpkey", "appId", "storeOrder", "orderAmount"};
            boolean complete = true;
            for (String key : keys) {
                complete &= fields.get(key) != null && fields.get(key).length() > 0;
            }
            if (complete) {
                answer.put("respCode", "200");
                answer.put("orderNumber", fields.get("storeId") + "-" + fields.get("storeOrder"));
                answer.put("accessKey", md5(fields.get("appId") + "&" + fields.get("storeOrder") + "&"
                        + fields.get("orderAmount") + "&" + fields.get("cpkey")));
            } else {
                answer.put("respCode", "400");
            }
            byte[] body = answer.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
