/*
 * Static facade over android.util.Log that prefixes every tag with a fixed string before logging;
 * the level constants copy Log's priorities so callers can pass them to println without using Log.
 */
package unnamed;

import android.util.Log;

public class Logger {

    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;  // 断言错误

    private static final String TAG = "";

    /**
     * Private constructor: the class only holds static helpers.
     */
    private Logger() {

    }

    /**
     * Concatenates the fixed prefix and the caller's tag; every logging method goes through it, so
     * all output shares the prefix.
     */
    private static String formatTag(String tag) {
        return TAG + tag;
    }

    /**
     * Each logging method returns whatever Log returns for the same call.
     */
    public static int v(String tag, String msg) {
        return android.util.Log.v(formatTag(tag), msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return android.util.Log.v(formatTag(tag), msg, tr);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(formatTag(tag), msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return android.util.Log.d(formatTag(tag), msg, tr);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(formatTag(tag), msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return android.util.Log.i(formatTag(tag), msg, tr);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(formatTag(tag), msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(formatTag(tag), msg, tr);
    }

    public static int w(String tag, Throwable tr) {
        return android.util.Log.w(formatTag(tag), tr);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(formatTag(tag), msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(formatTag(tag), msg, tr);
    }

    /**
     * The wtf variants report conditions that should never occur; depending on system settings,
     * Log can treat them more severely than errors.
     */
    public static int wtf(String tag, String msg) {
        return android.util.Log.wtf(formatTag(tag), msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(formatTag(tag), msg, tr);
    }

    public static int wtf(String tag, Throwable tr) {
        return android.util.Log.wtf(formatTag(tag), tr);
    }

    /**
     * Unlike the logging methods, this passes the tag through without the prefix.
     */
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    /**
     * Formats a throwable's stack trace as a string without logging it.
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * priority is expected to be one of the level constants above.
     */
    public static int println(int priority, String tag, String msg) {
        return android.util.Log.println(priority, formatTag(tag), msg);
    }
}
