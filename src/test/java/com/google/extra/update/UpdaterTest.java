/*
 * Robolectric test of the update check. CheckThread is run directly for a versionCode 1 page, a
 * missing page and truncated XML, and none of these may leave a dialog. Then checkUpdate with
 * versionCode 2 must show exactly one offer, whose positive button queues the APK URL with
 * DownloadManager.
 */
package com.google.extra.update;

import static host.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    /**
     * Builds the update XML for one version. versionName is the code plus ".0", so 2 gives "2.0",
     * which the offer's title must contain.
     */
    static String update(int versionCode) {
        return "<update><versionCode>" + versionCode + "</versionCode><versionName>" + versionCode
                + ".0</versionName><url>http://apps.example/game.apk</url><desc>Faster</desc></update>";
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        Activity game = game();
        new Updater.CheckThread(page("/same.xml", update(1)), game).run();
        new Updater.CheckThread(url("/missing.xml"), game).run();
        new Updater.CheckThread(page("/broken.xml", "<update><versionCode>"), game).run();
        // Unlike the direct run() calls above, this dialog is awaited, so it may appear only after
        // checkUpdate returns.
        Updater.checkUpdate(game, page("/update.xml", update(2)));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Exactly one shown dialog proves that the three earlier checks showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(offer).getTitle().toString());
        assertEquals("Faster", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the DownloadManager's first request is read.
        advance(0);
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://apps.example/game.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
