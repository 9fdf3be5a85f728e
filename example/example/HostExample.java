/*
 * Runs the ad and pay agents end to end under Robolectric in a single test. It creates the game
 * activity, starts the pay application agent, gives the three ad agents one ad source, then loads
 * and opens each kind of ad and prints the status each ADParam ends in. Ad kinds are reached by
 * name through reflection in loadAndOpen, so each kind string must match a loadX and openX method
 * pair on the agent. The pay part starts an OrderServer, pays once through the pay VivoAgent and
 * waits for its callback before stopping the server.
 */
package example;

import static host.TestHost.*;

import android.app.Activity;
import android.content.Intent;

import com.lanreLio.PayAgents.VivoApplicationAgent;
import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADAgents.VivoNativeAgent;
import com.norneVio.ADAgents.VivoNativeMAgent;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import payserver.OrderServer;
import unnamed.PayParams;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, once: Android (Robolectric) runs a plain game activity; the game sets every
 * agent going, loads and opens one ad of each kind on the ad stand-in, pays once through the order
 * server and billing stand-ins, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class HostExample {
    /**
     * Indexed by ADParam status, so the order must match the ADItemStaus_ constants 0 to 5; any
     * other status would throw ArrayIndexOutOfBoundsException in print.
     */
    static final String[] STATES = {"none", "loaded", "load failed", "opened", "open failed", "closed"};

    static void print(String what, ADParam param) {
        System.out.println(what + ": " + STATES[param.getStatus()] + "; statistics: load " + tj(param, 0) + ", show "
                + tj(param, 1));
    }

    /**
     * Method names are built from kind, so "Intersitial" must keep the spelling used by
     * BaseADAgent; getMethod also finds public inherited methods such as loadMsg.
     */
    static void loadAndOpen(BaseADAgent agent, String kind, ADParam param) throws Exception {
        agent.getClass().getMethod("load" + kind, ADParam.class).invoke(agent, param);
        advance(5000);
        await(() -> param.getStatus() != ADParam.ADItemStaus_None);
        agent.getClass().getMethod("open" + kind, ADParam.class).invoke(agent, param);
        // For every kind but Video this waits until the status leaves LoadSuccess; for Video the
        // condition is true at once, because its end comes later through the back press in run.
        await(() -> param.getStatus() != ADParam.ADItemStaus_LoadSuccess || kind.equals("Video"));
    }

    @Test
    public void run() throws Exception {
        Activity game = game();
        new VivoApplicationAgent().onCreate(game.getApplication());
        serve("Example ad", 2, 0);
        VivoAgent vivo = new VivoAgent();
        VivoNativeAgent nativeAds = new VivoNativeAgent();
        VivoNativeMAgent messages = new VivoNativeMAgent();
        for (BaseADAgent agent : new BaseADAgent[]{vivo, nativeAds, messages}) {
            agent.init(game);
            agent.loadAdSource(new ADSourceParam("100000001"));
        }

        ADParam splash = param(1, "splash");
        vivo.loadSplash(splash);
        vivo.openSplash(splash);
        // The splash starts its own activity, and Robolectric only records that start, so the test
        // builds and sets up that activity from the recorded intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        await(() -> splash.getStatus() == ADParam.ADItemStaus_Opened);
        advance(5000);
        print("vivo splash", splash);

        String[][] ads = {{"Intersitial", "vivo interstitial"}, {"Banner", "vivo banner"}, {"Video", "vivo video"}};
        for (int i = 0; i < ads.length; i++) {
            // Ids run 10, 11, 12, and each code is the lowercased kind, e.g. "intersitial" for the
            // interstitial.
            ADParam param = param(10 + i, ads[i][0].toLowerCase());
            loadAndOpen(vivo, ads[i][0], param);
            // Only the video (i == 2) has its play time advanced and is then ended with a back
            // press.
            if (i == 2) {
                advance(VivoVideoAd.VIDEO_MILLIS);
                vivo.onBackPressed();
            }
            print(ads[i][1], param);
        }
        String[][] nativeKinds = {{"Splash", "native splash"}, {"Intersitial", "native interstitial"}, {"Banner", "native banner"}};
        for (int i = 0; i < nativeKinds.length; i++) {
            ADParam param = param(20 + i, nativeKinds[i][0].toLowerCase(), "y", "100");
            loadAndOpen(nativeAds, nativeKinds[i][0], param);
            print(nativeKinds[i][1], param);
        }
        ADParam message = param(30, "msg", "width", "600", "height", "200");
        loadAndOpen(messages, "Msg", message);
        print("message ad", message);

        OrderServer orders = new OrderServer();
        orders.start();
        com.lanreLio.PayAgents.VivoAgent pay = new com.lanreLio.PayAgents.VivoAgent();
        // A one-slot array lets the lambda store the result, since a lambda may only capture
        // effectively final locals.
        PayParams[] done = new PayParams[1];
        pay.setPayCallback(p -> done[0] = p);
        pay.init(game);
        PayParams params = new PayParams();
        params.setContext(game);
        params.setPayId(1);
        params.setPayPrice(600);
        pay.pay(game, params);
        await(() -> done[0] != null);
        // The server stays up until the callback has delivered a result.
        orders.stop();
        System.out.println("pay " + params.getPayCode() + ": result " + params.getPayResult() + ", " + params.getReason()
                + " (the billing stand-in answers unpaid)");
    }
}
