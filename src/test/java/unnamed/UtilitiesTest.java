/*
 * Exercises the small helpers of this package against the Robolectric platform and the recording
 * native classes. These cover ad configuration parsing and click routing, the social login
 * wrappers, statistics and push calls, channel values and the headline dialog, the price query,
 * SoundPlayer, Logger, the LightningView sweep and the protocol dialog. Results are read from
 * static recorders (XYXNative.exposures, SocialManagerNative.calls, DataTJManager calls,
 * PHManagetNative fields). Each test clears the recorders it reads, because they outlive a single
 * test.
 */
package unnamed;

import static host.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.libExtention.ProtocolDialogActivity;
import com.libExtention.View.LightningView;
import com.libPH.PHManagetNative;
import com.libSocial.SocialManager;
import com.libSocial.SocialManagerNative;
import com.libTJ.DataTJManager;
import com.vigame.xyx.XYXNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * A game list of two, the positions banner and plaque, show and click report URLs under
     * extraparam, an empty video list and no item list.
     */
    static final String CONFIG = "<config><gamelist>g1,g2</gamelist><adposition name=\"banner\"/>"
            + "<extraparam><adShow>http://report.example/show</adShow><adClick>http://report.example/click</adClick>"
            + "</extraparam><adposition name=\"plaque\"/><videolist></videolist></config>";

    /**
     * Builds an AdItem from key/value pairs; a trailing key with no value is dropped.
     */
    static AdItem item(String... values) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < values.length; i += 2) {
            params.put(values[i], values[i + 1]);
        }
        return new AdItem(params);
    }

    @Test
    public void adConfigIsParsedOnceAndReadBack() {
        AdConfigParser parser = new AdConfigParser();
        parser.parse(CONFIG);
        // It is parsed a second time, yet the game list still has two entries, so repeating the
        // parse adds no duplicates.
        parser.parse(CONFIG);
        assertEquals(Arrays.asList("g1", "g2"), parser.getGameList());
        // "BANNER" matches the configured "banner", so position lookup ignores case.
        assertTrue(parser.isPositionEnabled("BANNER"));
        assertTrue(parser.isPositionEnabled("plaque"));
        assertFalse(parser.isPositionEnabled("video"));
        assertEquals("http://report.example/click", parser.getExtraParam("adClick"));
        // A missing item list reads as null, while an empty video list reads as an empty list.
        assertNull(parser.getItemList());
        assertTrue(parser.getVideoList().isEmpty());
        // The type follows the keys present: plist with atlas gives Plist, atlas alone gives
        // Spine, and icon gives Icon even for an mp4 file.
        assertEquals(AdItem.Type_Plist, item("plist", "a.plist", "atlas", "a.atlas").getType());
        assertEquals(AdItem.Type_Spine, item("atlas", "a.atlas").getType());
        assertEquals(AdItem.Type_Icon, item("icon", "a.mp4").getType());
    }

    @Test
    public void adClicksAreReportedAndOpenedByType() {
        Activity game = game();
        AdConfigParser parser = new AdConfigParser();
        parser.parse(CONFIG);
        XYXNative.exposures.clear();
        SocialManagerNative.calls.clear();
        parser.exposureShow(item("icon", "i.png"));
        parser.handleClick(item("icon", "i.png", "open", "url", "linkUrl", "http://apps.example/page"));
        parser.handleClick(item("open", "market", "linkUrl", "market://details?id=com.game"));
        parser.handleClick(item("open", "download", "linkUrl", "http://apps.example/g.apk"));
        parser.handleClick(item("open", "miniProgram", "linkUrl", "gh_1", "param", "p=1"));
        parser.handleClick(item("open", "image"));
        // Six exposures: one for the show and one for each of the five clicks, whatever the open
        // kind and whether or not the item has an icon.
        assertEquals(6, XYXNative.exposures.size());
        assertEquals("http://report.example/show", XYXNative.exposures.get(0)[0]);
        assertEquals("http://report.example/click", XYXNative.exposures.get(1)[0]);
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.game", market.getDataString());
        assertEquals("http://apps.example/page", shadowOf(game).getNextStartedActivity().getDataString());
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        // A download link is queued with the DownloadManager instead of being started as an
        // activity.
        assertEquals("http://apps.example/g.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // A mini program click passes 1, the link value as the id, and the param string.
        assertEquals(Arrays.asList("launchMiniProgram", 1, "gh_1", "p=1"), SocialManagerNative.calls.get(0));

        // Its config has no extraparam, so neither the show nor the click below adds an exposure
        // and the count stays at six.
        AdConfigParser noReports = new AdConfigParser();
        noReports.parse("<config><gamelist>g1</gamelist></config>");
        noReports.exposureShow(item("icon", "i.png"));
        noReports.handleClick(item("icon", "i.png", "open", "image"));
        assertEquals(6, XYXNative.exposures.size());
    }

    @Test
    public void socialLoginAndUpdateAnswerTheAccount() {
        // SocialManager is shared across tests, so its agents are cleared before these three are
        // added.
        SocialManager.getInstance().removeAllAgents();
        SocialManagerNative.calls.clear();
        SocialManager.getInstance().addAgent(7, new SocialAgent(new UserInfo(1, "acc-7")));
        // Agent 1 has an empty account string and agent 2 has 0 as its first value; both are
        // expected to fail below in different ways.
        SocialManager.getInstance().addAgent(1, new SocialAgent(new UserInfo(1, "")));
        SocialManager.getInstance().addAgent(2, new SocialAgent(new UserInfo(0, "acc-2")));
        assertTrue(SocialUtil.isSupportLogin(7));
        AtomicReference<HashMap<String, String>> got = new AtomicReference<>();
        SocialUtil.login(7, got::set);
        assertEquals("acc-7", got.get().get("openid"));
        // An id with no agent answers a map whose empty key holds "0" instead of an openid.
        SocialUtil.login(9, got::set);
        assertEquals("0", got.get().get(""));
        SocialUtil.updateUserInfo(7, got::set);
        assertEquals("acc-7", got.get().get("openid"));
        SocialUtil.updateUserInfo(9, got::set);
        assertEquals("0", got.get().get(""));
        SocialUtil.loginAndUpdateInfo(7, got::set);
        assertEquals("acc-7", got.get().get("openid"));
        SocialUtil.loginAndUpdateInfo(1, got::set);
        assertEquals("0", got.get().get(""));
        // Agent 2's answer carries no openid at all, unlike the failure map given for agent 1.
        SocialUtil.loginAndUpdateInfo(2, got::set);
        assertNull(got.get().get("openid"));
        SocialUtil.openFBPage("page-1", "http://fb.example/page-1");
        HashMap<String, String> share = new HashMap<>();
        share.put("title", "Play");
        SocialUtil.share(share);
        // The page launch is the first recorded call, so the login and update calls above record
        // nothing in this list.
        assertEquals(Arrays.asList("launchPage", 3, "page-1", "http://fb.example/page-1"), SocialManagerNative.calls.get(0));
        assertEquals(Arrays.asList("share", share), SocialManagerNative.calls.get(1));
    }

    @Test
    public void statisticsAndPushReachTheirServices() {
        DataTJManager.getInstance().calls.clear();
        StatisticsUtil.event("open_shop", "vip");
        StatisticsUtil.pay(6.0, 60, 1);
        StatisticsUtil.onPageStart("shop");
        assertEquals(Arrays.asList("event", "open_shop", "vip"), DataTJManager.getInstance().calls.get(0));
        // The int 60 is recorded as 60.0, so the amount reaches the statistics call as a double.
        assertEquals(Arrays.asList("pay", 6.0, 60.0, 1), DataTJManager.getInstance().calls.get(1));
        assertEquals(Arrays.asList("onPageStart", "shop"), DataTJManager.getInstance().calls.get(2));

        HashMap<String, String> tags = new HashMap<>();
        tags.put("level", "10");
        tags.put("vip", "1");
        PushManager.addTags(tags);
        tags.remove("level");
        // Only vip is still in the map when it is removed; resetTag then clears whatever is left,
        // level included.
        PushManager.removeTag(tags);
        PushManager.resetTag();
        assertTrue(PHManagetNative.tags.isEmpty());
        PushManager.addAlias("player-1", 30);
        PushManager.setDisplayNotificationNumber(3);
        // Only the alias is checked; the 30 passed with it is not.
        assertEquals("player-1", PHManagetNative.alias);
        assertEquals(3, PHManagetNative.notificationNumber);
    }

    @Test
    public void channelValuesComeFromTheSettingsFile() {
        game();
        // Values come from the channel settings file; an unknown key gives an empty string, not
        // null.
        assertEquals("1001", NativeValues.getValueForKey("prjid"));
        assertEquals("", NativeValues.getValueForKey("missing"));
        assertEquals("http://127.0.0.1/headline.html", HeadlineDialog.getUrl());
        // The dialog's first content child is a WebView that loads the same headline URL.
        assertTrue(HeadlineDialog.open());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/headline.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void priceQueryAnswersTheDefaultResultWhenNoPriceComesBack() throws Exception {
        game();
        // The synchronous query returns state "-1" and a null price when no price comes back, and
        // the callback form gives the same state later.
        PriceQuery.QueryResult result = PriceQuery.use("code-1");
        assertEquals("-1", result.state);
        assertNull(result.price);
        AtomicReference<PriceQuery.QueryResult> async = new AtomicReference<>();
        PriceQuery.use("code-1", async::set);
        await(() -> async.get() != null);
        assertEquals("-1", async.get().state);
    }

    @Test
    public void soundPlayerPlaysDirectlyAndFromItsQueueUntilReleased() throws Exception {
        SoundPlayer player = new SoundPlayer(4);
        ShadowSoundPool pool = shadowOf(player.soundPool);
        int click = player.load("/sounds/click.ogg", 1);
        int coin = player.load("/sounds/coin.ogg", 1);
        // A direct play reaches the pool at once, while the array form is queued and needs await
        // because it runs on playerThread.
        player.play(click, 1f, 1f);
        assertTrue(pool.wasPathPlayed("/sounds/click.ogg"));
        player.play(new int[]{coin}, 1f, 1f, 1, 0, 1f);
        await(() -> pool.wasPathPlayed("/sounds/coin.ogg"));
        player.pause(1);
        player.resume(1);
        player.stop(1);
        // Releasing the pool must also end playerThread, which is given 2 s to stop.
        player.releasePool();
        player.playerThread.join(2000);
        assertFalse(player.playerThread.isAlive());
    }

    @Test
    public void loggerWritesUnderTheGivenTag() {
        Logger.i("Pay", "paid");
        // The exception form logs at ERROR level under the same tag.
        Logger.e("Pay", "failed", new RuntimeException("x"));
        assertEquals("paid", ShadowLog.getLogsForTag("Pay").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Pay").get(1).type);
    }

    @Test
    public void lightningSweepsOnceLaidOut() {
        Activity game = game();
        LightningView view = new LightningView(game);
        List<Float> sweep = new ArrayList<>();
        LightningView.getAnimator(view).addUpdateListener(animator -> sweep.add(LightningView.getTranslateX(view)));
        game.setContentView(view, new ViewGroup.LayoutParams(200, 100));
        // Nothing moves before layout and the looper run, so the sweep is still empty.
        assertTrue(sweep.isEmpty());
        advance(300);
        // The sweep width equals the view width; with 200 px the translation runs from -400 to
        // 400, that is twice the width on each side.
        assertEquals(200, LightningView.getSweepWidth(view), 0);
        assertEquals(-400, sweep.get(0), 0.01);
        assertEquals(400, sweep.get(sweep.size() - 1), 0.01);
        float[] values = new float[9];
        LightningView.getGradientMatrix(view).getValues(values);
        // At the end of the sweep the gradient matrix is also translated 400 px on x.
        assertEquals(400, values[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void protocolDialogClosesWithItsActivity() {
        ProtocolDialogActivity activity = Robolectric.buildActivity(ProtocolDialogActivity.class,
                new Intent().putExtra("url", "file:///android_asset/protocol.html")).setup().get();
        Dialog dialog = ProtocolDialogActivity.getDialog(activity);
        assertTrue(dialog.isShowing());
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the dialog's layout is the control that closes it.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        // Runs the posted work without moving the clock; closing the dialog also finishes the
        // activity.
        advance(0);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
