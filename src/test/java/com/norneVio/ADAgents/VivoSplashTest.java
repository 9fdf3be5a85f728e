/*
 * Checks that VivoSplash.openSplash lays a splash ad over the game's content view, counts and
 * reports its click, and removes it without finishing the game. It also checks the text built from
 * an app label given as plain text, and the reports made when no ADParam is passed. Each test
 * starts with game(), which clears the served ad and the recorded ADTJ calls.
 */
package com.norneVio.ADAgents;

import static host.TestHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ADParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoSplashTest {
    @Test
    public void splashOverTheGameShowsAndIsDismissed() throws Exception {
        Activity game = game();
        serve("Splash ad", 1, 0);
        ADParam param = param(1, "splash-code");
        new VivoSplash().openSplash("splash-code", "app-vivo", "key", param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        assertEquals("1", tj(param, 0));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The splash view is taken as the last child, the one added on top of the game's content.
        TextView adView = (TextView) content.getChildAt(content.getChildCount() - 1);
        adView.performClick();
        assertEquals(1, param.getClickCount());
        // The click adds one type 2 record with result 1.
        assertEquals("1", tj(param, 2));
        // After 5 s of looper time the view has left its parent, yet the game activity is still
        // running.
        advance(5000);
        assertNull(adView.getParent());
        assertFalse(game.isFinishing());
    }

    @Test
    public void splashTakesAnAppLabelGivenAsText() throws Exception {
        Activity game = game();
        literalLabel(game, "Plain label");
        serve("Splash ad", 1, 0);
        ADParam param = param(2, "splash-code");
        new VivoSplash().openSplash("splash-code", "app-vivo", "key", param);
        await(() -> param.getStatus() == ADParam.ADItemStaus_Opened);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The shown text is the app label, a newline, then the ad title.
        assertEquals("Plain label\nSplash ad", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void splashWithoutAParamReportsWithoutOne() throws Exception {
        game();
        serve("Splash ad", 1, 0);
        // The three-argument call has no param, so tj(null, ...) matches only records without an
        // id key.
        new VivoSplash().openSplash("splash-code", "app-vivo", "key");
        await(() -> "1".equals(tj(null, 1)));

        // With no ad served, the second open fails; its type 0 result "0" follows the first open's
        // "1", giving "10".
        com.vivo.mobilead.manager.VivoAdManager.getInstance().serve(null);
        new VivoSplash().openSplash("splash-code", "app-vivo", "key");
        await(() -> "10".equals(tj(null, 0)));
    }
}
