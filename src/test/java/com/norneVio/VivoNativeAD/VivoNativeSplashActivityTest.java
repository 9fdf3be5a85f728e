/*
 * Starts VivoNativeSplashActivity through an intent that carries appid, code and adparam. It
 * checks what the activity shows and how a countdown, a click followed by a return, a skip, or
 * missing input each make it finish. The outcome is read from the Reports param, which keeps its
 * open and close results in order, and from the ADTJ records. game() runs first each time so that
 * no earlier ad or record is left over.
 */
package com.norneVio.VivoNativeAD;

import static host.TestHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.Vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeSplashActivityTest {
    /**
     * Passes the code and param as intent extras; setup() runs the activity through create, start
     * and resume before returning.
     */
    ActivityController<VivoNativeSplashActivity> start(Activity game, String code, ADParam param) {
        Intent intent = new Intent(game, VivoNativeSplashActivity.class).putExtra("appid", "app-native")
                .putExtra("code", code).putExtra("adparam", param);
        return Robolectric.buildActivity(VivoNativeSplashActivity.class, intent).setup();
    }

    @Test
    public void splashActivityShowsTheAdAndLeavesWhenTheCountdownEnds() throws Exception {
        Activity game = game();
        serve("Native splash", 1, 0);
        Reports param = new Reports(1, "splash-code");
        VivoNativeSplashActivity splash = start(game, "splash-code", param).get();
        // The app title is checked before any wait, so it is filled in during setup without
        // waiting for the ad.
        assertEquals("Vivo Channel", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        assertEquals("1", tj(param, 0));
        assertEquals("Native splash", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.img_pic)).getDrawable());
        // Only the end of the skip text is fixed; what comes before it may change as the countdown
        // runs.
        assertTrue(((TextView) splash.findViewById(R.id.skip_view)).getText().toString().endsWith("跳过"));
        // Once 5 s of looper time pass the activity finishes, and the param holds only "opened",
        // with no close or failure recorded.
        advance(5000);
        assertTrue(splash.isFinishing());
        assertEquals("opened", param.reports());
    }

    @Test
    public void clickLeavesOnReturnAndSkipLeavesAtOnce() throws Exception {
        Activity game = game();
        serve("Native splash", 1, 0);
        Reports param = new Reports(2, "splash-code");
        ActivityController<VivoNativeSplashActivity> clicked = start(game, "splash-code", param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        // A click on the container counts once; pausing then stands for leaving the app to follow
        // the ad.
        clicked.get().findViewById(R.id.splash_container).performClick();
        assertEquals(1, param.getClickCount());
        clicked.pause();
        // The countdown's time passes while paused, but the activity only finishes after it is
        // resumed.
        advance(5000);
        assertFalse(clicked.get().isFinishing());
        clicked.resume();
        assertTrue(clicked.get().isFinishing());
        assertEquals("opened", param.reports());

        // A skip click finishes the activity at once, without any advance of the clock.
        VivoNativeSplashActivity skipped = start(game, "splash-code", param(3, "splash-code")).get();
        skipped.findViewById(R.id.skip_view).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void splashActivityLeavesWithoutACodeAnAdOrItsPicture() throws Exception {
        Activity game = game();
        // With neither code nor param, the activity finishes during setup itself.
        assertTrue(start(game, null, null).get().isFinishing());
        Reports param = new Reports(4, "splash-code");
        // game() left no ad served, so the activity finishes, Reports records "failed" and ADTJ
        // gets type 0 result "0".
        VivoNativeSplashActivity noAd = start(game, "splash-code", param).get();
        await(() -> noAd.isFinishing());
        assertEquals("failed", param.reports());
        assertEquals("0", tj(param, 0));

        // This ad has one picture URL set to null and the other pointing at a path the local
        // server answers with 404.
        VivoAdManager.getInstance().serve(new NativeResponse("t", "d", null, url("/missing.png"), 1, 0, 1, 1));
        Reports noPicture = new Reports(5, "splash-code");
        VivoNativeSplashActivity missing = start(game, "splash-code", noPicture).get();
        await(() -> missing.isFinishing());
        assertEquals("failed", noPicture.reports());
    }

    @Test
    public void appTitleTakesALabelGivenAsText() throws Exception {
        Activity game = game();
        literalLabel(game, "Plain label");
        // A null param is accepted, and the title still comes from the plain-text label.
        VivoNativeSplashActivity splash = start(game, "splash-code", null).get();
        assertEquals("Plain label", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
    }
}
