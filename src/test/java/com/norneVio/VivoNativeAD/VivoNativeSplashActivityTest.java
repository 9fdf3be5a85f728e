package com.norneVio.VivoNativeAD;

import static host.TestHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.Vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeSplashActivityTest {
    ActivityController<VivoNativeSplashActivity> start(Activity game, String code, ADParam param) {
        Intent intent = new Intent(game, VivoNativeSplashActivity.class).putExtra("appid", "app-native")
                .putExtra("code", code).putExtra("adparam", param);
        return Robolectric.buildActivity(VivoNativeSplashActivity.class, intent).setup();
    }

    @Test
    public void splashActivityShowsTheAdAndLeavesWhenTheCountdownEnds() throws Exception {
        Activity game = game();
        serve("Native splash", 1, 0);
        ADParam param = param(1, "splash-code");
        VivoNativeSplashActivity splash = start(game, "splash-code", param).get();
        assertEquals("Vivo Channel", ((TextView) splash.findViewById(R.id.app_title)).getText().toString());
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        assertEquals("1", tj(param, 0));
        assertEquals("Native splash", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.img_pic)).getDrawable());
        assertTrue(((TextView) splash.findViewById(R.id.skip_view)).getText().toString().endsWith("跳过"));
        advance(5000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void clickLeavesOnReturnAndSkipLeavesAtOnce() throws Exception {
        Activity game = game();
        serve("Native splash", 1, 0);
        ADParam param = param(2, "splash-code");
        ActivityController<VivoNativeSplashActivity> clicked = start(game, "splash-code", param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        clicked.get().findViewById(R.id.splash_container).performClick();
        assertEquals(1, param.getClickCount());
        assertFalse(clicked.get().isFinishing());
        clicked.pause().resume();
        assertTrue(clicked.get().isFinishing());

        VivoNativeSplashActivity skipped = start(game, "splash-code", param(3, "splash-code")).get();
        skipped.findViewById(R.id.skip_view).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void splashActivityLeavesWithoutACodeOrAnAd() throws Exception {
        Activity game = game();
        assertTrue(start(game, null, null).get().isFinishing());
        ADParam param = param(4, "splash-code");
        VivoNativeSplashActivity noAd = start(game, "splash-code", param).get();
        await(() -> noAd.isFinishing());
        assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
        assertEquals("0", tj(param, 0));
    }
}
