package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.libVigame.VigameLoader;

/**
 * Opens links in the browser, downloads apps with the system's download manager, and shows pages
 * in a web dialog.
 */
public class BrowserManager {
    private static final BrowserManager instance = new BrowserManager();

    public static BrowserManager getInstance() {
        return instance;
    }

    public void openInnerUrl(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            VigameLoader.mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadApp(String link) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) VigameLoader.mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the page in a dialog over the game; false when there is no page or no game. */
    public boolean openWebDialog(String url, String title) {
        Activity activity = VigameLoader.mActivity;
        if (url == null || url.length() == 0 || activity == null) {
            return false;
        }
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        dialog.setContentView(webView);
        dialog.show();
        return true;
    }
}
