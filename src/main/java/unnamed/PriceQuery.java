/*
 * Queries a price for a pay code: use(String) builds a Base64 request from device and app
 * identifiers, sends it synchronously through RequestSender and extracts tagged fields from the
 * response; use(String, QueryCallback) runs the same work on a QueryThread.
 */
package unnamed;

import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;

public class PriceQuery {
    public static boolean isSupport() {
        return true;
    }
    public static QueryResult use(String payCode) {
        QueryResult result = new QueryResult();
        // Identifiers are joined by # in a fixed order; the pay code is appended and the whole
        // string is encoded.
        String requestString = Utils.get_lsn();
        requestString = requestString + "#" + Utils.get_imsi();
        requestString = requestString + "#" + Utils.get_appid();
        requestString = requestString + "#" + Utils.get_prjid();
        requestString = requestString + "#" + Utils.get_mmid();
        requestString = requestString + "" + payCode;
        requestString = "" + Base64.encode(requestString.getBytes());
        // Runs synchronously on the calling thread.
        String response = RequestSender.get(requestString);
        if (response.length() > 0) {
            // Each field is the text between the first opening tag and the first closing tag, e.g.
            // <price>600</price> gives 600; a missing tag leaves the field at its default.
            int startIndex = response.indexOf("<price>");
            int endIndex = response.indexOf("</price>");
            if (startIndex >= 0 && endIndex >= 0) {
                result.price = response.substring(startIndex + "<price>".length(), endIndex);
            }
            startIndex = response.indexOf("<msg>");
            endIndex = response.indexOf("</msg>");
            if (startIndex >= 0 && endIndex >= 0) {
                result.message = response.substring(startIndex + "<msg>".length(), endIndex);
            }
            startIndex = response.indexOf("<state>");
            endIndex = response.indexOf("</state>");
            if (startIndex >= 0 && endIndex >= 0) {
                result.state = response.substring(startIndex + "<state>".length(), endIndex);
            }
        }
        return result;
    }
    /**
     * Returns at once; the callback is invoked on the new thread, not on the caller's.
     */
    public static void use(String payCode, QueryCallback callback) {
        (new QueryThread(payCode, callback)).start();
    }

    public static class QueryResult {
        /**
         * Only state has an initializer; price and message start as null.
         */
        public String price, message, state = "-1";
    }
    public interface QueryCallback {
        void onFinish(QueryResult result);
    }
}
