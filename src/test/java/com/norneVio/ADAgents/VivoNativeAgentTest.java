/*
 * Robolectric tests for the vivo native ad agent. They cover a native splash drawn into the game's
 * window, native interstitial dialogs, and native banners placed by ADParam values and reloaded
 * while open. setUp inits the agent and loads ad source app-native. Each test serves native
 * responses, advances time and checks views by resource id along with ADParam status. The
 * permission check run when the ad source loads is tested on fresh activities.
 */
package com.norneVio.ADAgents;

import static host.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fixed xxhdpi density matters for pixel sizes, such as the 150-pixel banner height asserted
 * below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class VivoNativeAgentTest {
    Activity game;
    VivoNativeAgent agent;

    @Before
    public void setUp() {
        game = game();
        agent = new VivoNativeAgent();
        agent.init(game);
        agent.loadAdSource(new ADSourceParam("app-native"));
    }

    @Test
    public void adSourceAsksForMissingPermissionsOnceAndInitsTheSdk() throws Exception {
        Activity fresh = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets PermissionUtil's static permissionFlag and VivoADAPI's mInited. This fresh agent
        // then both asks for permissions and inits the SDK with app-other.
        setField(PermissionUtil.class, null, "permissionFlag", false);
        setField(VivoADAPI.class, VivoADAPI.getInstance(), "mInited", false);
        VivoNativeAgent other = new VivoNativeAgent();
        other.init(fresh);
        other.loadAdSource(new ADSourceParam("app-other"));
        assertEquals("app-other", VivoAdManager.getInstance().getAppId());
        // The request must include fine location and use request code 100.
        String[] asked = shadowOf(fresh).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(100, shadowOf(fresh).getLastRequestedPermission().requestCode);
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        // Permissions are asked only once: a later check on another fresh activity records no
        // request.
        PermissionUtil.checkAndRequestPermissions(again);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void nativeSplashCountsDownAndCloses() throws Exception {
        serve("Native splash", 1, 0);
        ADParam param = param(1, "splash-code");
        agent.loadSplash(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openSplash(param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        View root = game.findViewById(R.id.vivo_splash_layout);
        assertEquals("Native splash", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(((ImageView) root.findViewById(R.id.img_pic)).getDrawable());
        assertEquals("Vivo Channel", ((TextView) root.findViewById(R.id.app_title)).getText().toString());
        // After one second the skip label reads "跳过5s". 4500 ms more close the param and remove
        // the splash layout from the window.
        advance(1000);
        assertEquals("跳过5s", ((TextView) root.findViewById(R.id.skip_view)).getText().toString());
        advance(4500);
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        assertNull(game.findViewById(R.id.vivo_splash_layout));
        // A used splash cannot be reopened without a new load, so the open fails.
        agent.openSplash(param);
        assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
    }

    @Test
    public void nativeSplashEndsOnAClickOrSkip() throws Exception {
        serve("Native splash", 1, 0);
        ADParam param = param(2, "splash-code");
        agent.loadSplash(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openSplash(param);
        // A click on the splash container closes the param at once. advance(0) runs pending
        // main-thread work before the next splash starts.
        game.findViewById(R.id.splash_container).performClick();
        assertEquals("1", tj(param, 2));
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        advance(0);

        // VivoNativeSplash can also be opened directly with a code, app id and key, without an
        // ADParam. Its layout becomes visible once the ad is ready, and the skip view removes it.
        new com.norneVio.VivoNativeAD.VivoNativeSplash().openSplash("splash-code", "app-native", "key");
        await(() -> game.findViewById(R.id.vivo_splash_layout).getVisibility() == View.VISIBLE);
        game.findViewById(R.id.skip_view).performClick();
        advance(0);
        assertNull(game.findViewById(R.id.vivo_splash_layout));
    }

    @Test
    public void nativeSplashByCodeGivesUpAfterThreeSecondsOrWithoutAnAdOrPermission() throws Exception {
        // While the /held.png request is held, the layout stays INVISIBLE, and after 3000 ms the
        // splash gives up and is removed. Releasing the request afterwards must not bring it back;
        // the asserted value stays "".
        VivoAdManager.getInstance().serve(new com.vivo.ad.nativead.NativeResponse("t", "d", null,
                url("/held.png"), 1, 0, 1, 1));
        new com.norneVio.VivoNativeAD.VivoNativeSplash().openSplash("splash-code", "app-native", "key");
        assertEquals(View.INVISIBLE, game.findViewById(R.id.vivo_splash_layout).getVisibility());
        advance(3000);
        assertNull(game.findViewById(R.id.vivo_splash_layout));
        held.release();
        settle();
        assertEquals("", tj(null, 1));

        serve("Native splash", 1, 0);
        // Denying WRITE_EXTERNAL_STORAGE makes even a served splash fail to load.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ADParam denied = param(15, "splash-code");
        agent.loadSplash(denied);
        settle();
        assertEquals(ADParam.ADItemStaus_LoadFail, denied.getStatus());
        assertEquals("0", tj(denied, 0));

        // With null served there is no ad, so the load fails.
        VivoAdManager.getInstance().serve(null);
        ADParam param = param(3, "splash-code");
        agent.loadSplash(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadFail);
        assertEquals("0", tj(param, 0));
    }

    @Test
    public void nativeInterstitialShowsPictureTitleButtonAndMark() throws Exception {
        serve("Plaque title", 2, 0);
        ADParam param = param(4, "plaque-code");
        agent.loadIntersitial(param);
        // The interstitial load is held back: status is still None at 4900 ms and turns
        // LoadSuccess only once 5000 ms have passed.
        advance(4900);
        assertEquals(ADParam.ADItemStaus_None, param.getStatus());
        advance(100);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openIntersitial(param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets work posted after the dialog is shown run before its views are read.
        advance(100);
        assertEquals("Plaque title", ((TextView) dialog.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals("广告", ((TextView) dialog.findViewById(R.id.tv_ad_mark_text)).getText().toString());
        Button install = dialog.findViewById(R.id.btn_install);
        // Ad type 2 with app status 0 gets the install background. Status 1 gets the open
        // background and status 2 the detail background, as the next test checks.
        assertEquals(R.drawable.bg_install_btn, shadowOf(install.getBackground()).getCreatedFromResId());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
        install.performClick();
        assertEquals("1", tj(param, 2));
        ViewGroup root = (ViewGroup) install.getRootView().findViewById(R.id.iv_image).getParent();
        // The last child of the picture's parent is the close control, and clicking it closes the
        // param.
        root.getChildAt(root.getChildCount() - 1).performClick();
        advance(0);
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        agent.openIntersitial(param);
        assertEquals(ADParam.ADItemStaus_OpenFail, param.getStatus());
    }

    @Test
    public void nativeInterstitialButtonFollowsTheAdTypeAndAppStatus() throws Exception {
        assertEquals(R.drawable.bg_open_btn, interstitialButton(5, 2, 1));
        assertEquals(R.drawable.bg_detail_btn, interstitialButton(6, 2, 2));
        // Ad type 8 hides the button. Type 1 hides the app info row and shows the title in
        // tv_title instead.
        assertEquals(View.GONE, shownDialog(7, 8, 0).findViewById(R.id.btn_install).getVisibility());
        Dialog bigTitle = shownDialog(8, 1, 0);
        assertEquals(View.GONE, bigTitle.findViewById(R.id.ll_app_info).getVisibility());
        assertEquals("Plaque", ((TextView) bigTitle.findViewById(R.id.tv_title)).getText().toString());
        // A new ADParam with the same id and code still dismisses the dialog opened for id 8.
        agent.closeIntersitial(param(8, "plaque-code"));
        assertFalse(bigTitle.isShowing());
    }

    /**
     * Returns the resource id that the install button's background was created from, for one
     * served ad type and app status.
     */
    int interstitialButton(int id, int adType, int appStatus) throws Exception {
        return shadowOf(shownDialog(id, adType, appStatus).findViewById(R.id.btn_install).getBackground()).getCreatedFromResId();
    }

    @Test
    public void nativeInterstitialShowsTheAdsMarkPictureElseItsText() throws Exception {
        // With a mark picture URL, the logo loads and the mark text is GONE. Without one, the text
        // view shows "Sponsored".
        serve("Plaque", 1, 0).mark(url("/pic.png"), "Sponsored", null);
        Dialog picture = shownDialog(13);
        ImageView logo = picture.findViewById(R.id.iv_ad_mark_logo);
        await(() -> logo.getDrawable() != null);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.tv_ad_mark_text).getVisibility());
        serve("Plaque", 1, 0).mark(null, "Sponsored", "Tag");
        TextView text = shownDialog(14).findViewById(R.id.tv_ad_mark_text);
        advance(100);
        assertEquals("Sponsored", text.getText().toString());
    }

    Dialog shownDialog(int id, int adType, int appStatus) throws Exception {
        serve("Plaque", adType, appStatus);
        return shownDialog(id);
    }

    /**
     * Loads an interstitial for the id, advances past the 5000 ms hold, waits for LoadSuccess and
     * opens it, then returns the newest dialog.
     */
    Dialog shownDialog(int id) throws Exception {
        ADParam param = param(id, "plaque-code");
        agent.loadIntersitial(param);
        advance(5000);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        agent.openIntersitial(param);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nativeInterstitialFailsWithoutAnAdOrPicture() throws Exception {
        ADParam none = param(9, "plaque-code");
        agent.loadIntersitial(none);
        advance(5000);
        await(() -> none.getStatus() == ADParam.ADItemStaus_LoadFail);
        // A picture URL that cannot be fetched fails the load, and opening afterwards fails as
        // well.
        VivoAdManager.getInstance().serve(new com.vivo.ad.nativead.NativeResponse("t", "d", url("/missing.png"),
                null, 1, 0, 1, 1));
        ADParam noPicture = param(10, "plaque-code");
        agent.loadIntersitial(noPicture);
        await(() -> noPicture.getStatus() == ADParam.ADItemStaus_LoadFail);
        agent.openIntersitial(noPicture);
        assertEquals(ADParam.ADItemStaus_OpenFail, noPicture.getStatus());
        assertEquals("00", tj(noPicture, 0));
        // With no picture URL at all, the load fails without the 5000 ms hold, already at
        // advance(0).
        VivoAdManager.getInstance().serve(new com.vivo.ad.nativead.NativeResponse("t", "d", null,
                url("/pic.png"), 1, 0, 1, 1));
        ADParam noPictureUrl = param(16, "plaque-code");
        agent.loadIntersitial(noPictureUrl);
        advance(0);
        assertEquals(ADParam.ADItemStaus_LoadFail, noPictureUrl.getStatus());
    }

    @Test
    public void nativeBannerShowsPlacedAndReloadsUntilClosed() throws Exception {
        serve("Banner app", 2, 1);
        // The extra x=30 places the banner: the test expects left margin 30, bottom gravity and a
        // height of 150 pixels at this density.
        ADParam param = param(11, "banner-code", "x", "30");
        agent.loadBanner(param);
        agent.openBanner(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        // The container is three parents above the app-name label.
        FrameLayout container = (FrameLayout) game.findViewById(R.id.label_app_name).getParent().getParent().getParent();
        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(30, placed.leftMargin);
        assertEquals(Gravity.BOTTOM, placed.gravity);
        assertEquals(150, placed.height);
        assertEquals("Banner app", ((TextView) game.findViewById(R.id.label_app_name)).getText().toString());
        assertEquals("打开", ((TextView) game.findViewById(R.id.btn_action)).getText().toString());
        assertNotNull(((ImageView) game.findViewById(R.id.resource_icon)).getDrawable());
        // 30000 ms while the banner is open bring a reload. After the close button removes it,
        // 30000 ms more must not load again.
        advance(30000);
        await(() -> "11".equals(tj(param, 1)));
        ((View) game.findViewById(R.id.label_app_name).getParent()).performClick();
        assertEquals("1", tj(param, 2));
        game.findViewById(R.id.close).performClick();
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
        assertNull(game.findViewById(R.id.label_app_name));
        advance(30000);
        assertEquals("11", tj(param, 0));
    }

    @Test
    public void nativeBannerFailsWithoutAnIconAndClosesOnRequest() throws Exception {
        VivoAdManager.getInstance().serve(new com.vivo.ad.nativead.NativeResponse("t", "d", null,
                url("/missing.png"), 1, 0, 1, 1));
        // Width and height of 300 are given, but an icon URL that cannot be fetched still makes
        // the open fail. closeBanner then marks the param Closed.
        ADParam param = param(12, "banner-code", "width", "300", "height", "300");
        agent.loadBanner(param);
        agent.openBanner(param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_OpenFail);
        assertEquals("0", tj(param, 0));
        agent.closeBanner(param);
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }
}
