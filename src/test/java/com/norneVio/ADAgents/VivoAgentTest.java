/*
 * Robolectric tests for the vivo ad agent's splash, interstitial, banner and rewarded video. setUp
 * clears VivoADAPI's mInited so each test inits the SDK again, then loads the ad source with app
 * id app-vivo. Loads that should succeed are preceded by serve, and the tests follow ADParam's
 * status through LoadSuccess or LoadFail, Opened or OpenFail, and Closed. Time is driven with
 * advance, and asynchronous results are awaited.
 */
package com.norneVio.ADAgents;

import static host.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VivoAgentTest {
    Activity game;
    VivoAgent agent;

    @Before
    public void setUp() throws Exception {
        game = game();
        // Without clearing this flag by reflection, the first test's init would stick and
        // loadAdSource would not init the SDK again.
        setField(VivoADAPI.class, VivoADAPI.getInstance(), "mInited", false);
        agent = new VivoAgent();
        assertTrue(agent.init(game));
        agent.loadAdSource(new ADSourceParam("app-vivo"));
    }

    @Test
    public void adSourceInitialisesTheSdkOnce() {
        assertEquals("app-vivo", VivoAdManager.getInstance().getAppId());
        // A second agent with another app id must not re-init the SDK, so the first app id
        // remains.
        new VivoAgent().loadAdSource(new ADSourceParam("other"));
        assertEquals("app-vivo", VivoAdManager.getInstance().getAppId());
    }

    @Test
    public void splashActivityShowsTheAdAndEndsAfterAClick() throws Exception {
        serve("Splash ad", 1, 0);
        ADParam param = param(1, "splash-code");
        agent.loadSplash(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openSplash(param);
        // openSplash starts VivoSplashActivity rather than drawing into the game, and this intent
        // is then used to build that activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(VivoSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VivoSplashActivity> splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup();
        await(() -> "1".equals(tj(param, 1)));
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        TextView adView = (TextView) ((android.view.ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Vivo Channel\nSplash ad", adView.getText().toString());
        // A click alone does not end the splash. The pause and resume that follow it finish the
        // activity and close the param.
        adView.performClick();
        assertEquals("1", tj(param, 2));
        assertFalse(splash.get().isFinishing());
        splash.pause().resume();
        assertTrue(splash.get().isFinishing());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }

    @Test
    public void splashActivityEndsWhenDismissedWithoutAnAdOrAfterSixSeconds() throws Exception {
        // With an empty code the splash finishes at once. The reports collected for this param are
        // checked at the end of the test as "opened closed".
        Reports noCodeParam = new Reports(12, "");
        VivoSplashActivity noCode = startSplash(noCodeParam);
        assertTrue(noCode.isFinishing());

        // No ad has been served yet, so this splash finishes on its own and the param ends Closed.
        ADParam none = param(2, "splash-code");
        VivoSplashActivity noAd = startSplash(none);
        await(() -> noAd.isFinishing());
        assertEquals("0", tj(none, 0));
        assertEquals(ADParam.ADItemStaus_Closed, none.getStatus());

        serve("Splash ad", 1, 0);
        Reports dismissed = new Reports(3, "splash-code");
        VivoSplashActivity shown = startSplash(dismissed);
        await(() -> "1".equals(tj(dismissed, 1)));
        // Once the ad has opened, 5000 ms more finish the splash, and its reports read "opened
        // opened closed".
        advance(5000);
        assertTrue(shown.isFinishing());
        assertEquals("opened opened closed", dismissed.reports());

        // The fourth splash is left to finish by itself; the test only waits for it to close.
        ADParam waiting = param(4, "splash-code");
        VivoSplashActivity fallback = startSplash(waiting);
        await(() -> fallback.isFinishing());
        assertEquals(ADParam.ADItemStaus_Closed, waiting.getStatus());
        assertEquals("opened closed", noCodeParam.reports());
    }

    /**
     * Starts the splash activity directly, with app id, code and the param as extras, without
     * going through the agent.
     */
    VivoSplashActivity startSplash(ADParam param) {
        Intent intent = new Intent(game, VivoSplashActivity.class).putExtra("appid", "app-vivo")
                .putExtra("code", param.getCode()).putExtra("adparam", param);
        return Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
    }

    @Test
    public void interstitialLoadsShowsIsClickedAndCloses() throws Exception {
        serve("Plaque", 1, 0);
        ADParam param = param(5, "plaque-code");
        // Interstitial loads complete later, unlike splash and banner, whose status is LoadSuccess
        // right after the load call.
        agent.loadIntersitial(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openIntersitial(param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("1", tj(param, 2));
        // Dismissing the dialog closes the param. Opening again without a new load then fails.
        dialog.dismiss();
        await(() -> param.getStatus() == ADParam.ADItemStaus_Closed);
        agent.openIntersitial(param);
        assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
        assertEquals("1", tj(param, 0));
        assertEquals("1", tj(param, 1));
    }

    @Test
    public void interstitialWithoutAnAdFailsToLoad() throws Exception {
        ADParam param = param(6, "plaque-code");
        agent.loadIntersitial(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadFail);
        assertEquals("0", tj(param, 0));
    }

    @Test
    public void bannerShowsAtTheBottomCentreUntilClosed() throws Exception {
        serve("Banner", 1, 0);
        ADParam param = param(7, "banner-code");
        agent.loadBanner(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        agent.openBanner(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        // The banner container's rules must align it to the parent's bottom and centre it
        // horizontally.
        int[] rules = ((RelativeLayout.LayoutParams) agent.mBannerAdContainer.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        TextView banner = (TextView) agent.mBannerAdContainer.getChildAt(0);
        assertEquals("Banner", banner.getText().toString());
        banner.performClick();
        assertEquals("1", tj(param, 2));
        agent.closeBanner(param);
        assertEquals(0, agent.mBannerAdContainer.getChildCount());

        // With null served, the next open fails and leaves the container empty.
        VivoAdManager.getInstance().serve(null);
        agent.openBanner(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_OpenFail);
        assertEquals(0, agent.mBannerAdContainer.getChildCount());
    }

    @Test
    public void videoRewardsOnceOnCloseAfterCompletionAndRestoresTheVolume() throws Exception {
        serve("Video", 1, 0);
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5 and is set to 9 during playback. Closing must restore the 5
        // found before the video.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ADParam param = param(8, "video-code");
        agent.loadVideo(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openVideo(param);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // Time spent paused does not count: a full VIDEO_MILLIS while paused leaves the video
        // incomplete. It completes only after a further VIDEO_MILLIS once resumed.
        agent.onPause(game);
        advance(VivoVideoAd.VIDEO_MILLIS);
        assertFalse(agent.isVideoComplete);
        agent.onResume(game);
        advance(VivoVideoAd.VIDEO_MILLIS);
        assertTrue(agent.isVideoComplete);
        // Back after completion is consumed and closes the param. The later onResume must not
        // reward a second time.
        assertTrue(agent.onBackPressed());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        assertEquals("1", tj(param, 1));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        agent.onResume(game);
        assertEquals("1", tj(param, 1));
    }

    @Test
    public void videoRewardsOnResumeAfterCompletionAndNotWhenLeftEarly() throws Exception {
        serve("Video", 1, 0);
        ADParam param = param(9, "video-code");
        agent.loadVideo(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openVideo(param);
        advance(VivoVideoAd.VIDEO_MILLIS);
        // Resuming after the video has run its full length rewards and closes it without a back
        // press.
        agent.onResume(game);
        assertEquals("1", tj(param, 1));
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());

        agent.openVideo(param);
        // Back before completion still closes the video but gives no new reward. A second back is
        // then no longer consumed.
        assertTrue(agent.onBackPressed());
        assertEquals("1", tj(param, 1));
        assertFalse(agent.onBackPressed());

        ADParam unloaded = param(10, "video-code");
        // Opening a video that was never loaded closes it at once and leaves nothing for back to
        // handle.
        agent.openVideo(unloaded);
        assertEquals(ADParam.ADItemStaus_Closed, unloaded.getStatus());
        assertFalse(agent.onBackPressed());
    }

    @Test
    public void videoWithoutAnAdFailsToLoad() throws Exception {
        ADParam param = param(11, "video-code");
        agent.loadVideo(param);
        // Nothing was served, so the load fails.
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadFail);
        assertEquals("0", tj(param, 0));
    }
}
