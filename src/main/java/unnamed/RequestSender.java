/*
 * Fetches a URL by HTTP GET and returns the body decoded as UTF-8. A non-200 status or any
 * exception gives "" instead, so callers test for an empty string rather than catch errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a URL; the body as a String, "" on any failure.
 */
public class RequestSender {
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 5 seconds; the timeout throws and so also
            // ends as "".
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                if (connection.getResponseCode() != 200) {
                    return "";
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toString("UTF-8");
            } finally {
                // Runs on every path once the connection is open, including the early return for a
                // non-200 status.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
