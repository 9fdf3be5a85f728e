package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.libTJ.DataTJManager;
import com.libVigame.VigameLoader;
import com.norneVio.ADParam;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The host's part in tests: the game's activity, a picture server on 127.0.0.1, and waiting. */
public final class TestHost {
    private static HttpServer pictures;

    /** A started game activity, set as VigameLoader.mActivity, with the code's permissions. */
    public static Activity game() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VigameLoader.mActivity = game;
        VivoAdManager.getInstance().serve(null);
        DataTJManager.getInstance().calls.clear();
        return game;
    }

    private static final Map<String, byte[]> pages = new HashMap<>();
    /** Each release lets the server answer one request for /held.png. */
    public static final java.util.concurrent.Semaphore held = new java.util.concurrent.Semaphore(0);

    /** A URL on the local server: /pic.png and /held.png answer a PNG, a path given to page() its text, anything else 404. */
    public static String url(String path) throws Exception {
        if (pictures == null) {
            pages.put("/pic.png", Files.readAllBytes(Paths.get("assets/bnclose.png")));
            pages.put("/held.png", pages.get("/pic.png"));
            pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            pictures.createContext("/", exchange -> {
                if ("/held.png".equals(exchange.getRequestURI().getPath())) {
                    held.acquireUninterruptibly();
                }
                byte[] body = pages.get(exchange.getRequestURI().getPath());
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            });
            pictures.start();
        }
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + path;
    }

    /** A URL on the local server that answers this text. */
    public static String page(String path, String text) throws Exception {
        pages.put(path, text.getBytes("UTF-8"));
        return url(path);
    }

    /** Serves an ad of the given type and app status, its picture and icon on the local server. */
    public static NativeResponse serve(String title, int adType, int appStatus) throws Exception {
        NativeResponse ad = new NativeResponse(title, title + " text", url("/pic.png"), url("/pic.png"), adType,
                appStatus, 1280, 720);
        VivoAdManager.getInstance().serve(ad);
        return ad;
    }

    /** Sets a field of the owner (null for a static field) back, as a new process would have it. */
    public static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** An ADParam that also keeps, in order, the open and close results that it was given. */
    public static class Reports extends ADParam {
        private final StringBuffer given = new StringBuffer();

        public Reports(int id, String code) {
            super(id, code, null);
        }

        @Override
        public void openSuccess() {
            super.openSuccess();
            given.append(" opened");
        }

        @Override
        public void openFail() {
            super.openFail();
            given.append(" failed");
        }

        @Override
        public void setStatusClosed() {
            super.setStatusClosed();
            given.append(" closed");
        }

        public String reports() {
            return given.toString().trim();
        }
    }

    /** The application's label given as plain text, so that it has no label resource. */
    public static void literalLabel(Activity activity, String label) {
        android.content.pm.ApplicationInfo app = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        app.labelRes = 0;
        app.nonLocalizedLabel = label;
    }

    public static ADParam param(int id, String code, String... values) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < values.length; i += 2) {
            map.put(values[i], values[i + 1]);
        }
        return new ADParam(id, code, map);
    }

    /** Runs the main looper's due tasks, its clock standing, until the condition holds: 20 ms of real time between tries, 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper's due tasks over half a second of real time, for answers that must not come. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The ADTJ results that the statistics stand-in got for this param and type, in order. */
    @SuppressWarnings("unchecked")
    public static String tj(ADParam param, int type) {
        StringBuilder results = new StringBuilder();
        for (List<Object> call : DataTJManager.getInstance().calls) {
            if (call.size() == 3 && "ADTJ".equals(call.get(1))) {
                Map<String, String> data = (Map<String, String>) call.get(2);
                boolean same = param == null ? !data.containsKey("id") : String.valueOf(param.getId()).equals(data.get("id"));
                if (same && String.valueOf(type).equals(data.get("type"))) {
                    results.append(data.get("result"));
                }
            }
        }
        return results.toString();
    }
}
