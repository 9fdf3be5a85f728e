/*
 * Drives one message ad through its whole life on a Robolectric game activity: it is served,
 * loaded, opened into the agent's container, clicked and closed. The same ADParam carries the
 * status and click count that are checked after each step, and the tj records show the reporting.
 * Because game() clears any served ad and the recorded calls, serve must come after it.
 */
package com.norneVio.ADAgents;

import static host.TestHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.Vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeMAgentTest {
    @Test
    public void messageAdShowsTitleAndPictureInItsContainer() throws Exception {
        Activity game = game();
        serve("Msg title", 2, 0);
        VivoNativeMAgent agent = new VivoNativeMAgent();
        agent.init(game);
        agent.loadAdSource(new ADSourceParam("app-1"));
        // Key/value pairs read by param(); the test later sees width 300 as the layout width and y
        // 20 as the top margin, while x is not checked.
        final ADParam param = param(1, "msg-code", "x", "10", "y", "20", "width", "300", "height", "100");
        agent.loadMsg(param);
        // Moves the looper clock 5 s so delayed load work falls due, then await keeps idling until
        // the load succeeds.
        advance(5000);
        await(() -> param.getStatus() == ADParam.ADItemStaus_LoadSuccess);
        // Exactly one type 0 record with result 1 for id 1; a second record would make this "11".
        assertEquals("1", tj(param, 0));

        agent.openMsg(param);
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        assertEquals("1", tj(param, 1));
        ViewGroup layout = (ViewGroup) agent.msgContainer.getChildAt(0);
        assertEquals("Msg title", ((TextView) layout.findViewById(R.id.title_tv)).getText().toString());
        // The picture comes from the local server on another thread, so it is waited for rather
        // than read at once.
        await(() -> ((ImageView) layout.findViewById(R.id.img_big)).getDrawable() != null);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(20, params.topMargin);

        layout.performClick();
        assertEquals(1, param.getClickCount());
        // Closing takes the layout out of the container and marks the param closed.
        layout.findViewById(R.id.close).performClick();
        assertEquals(0, agent.msgContainer.getChildCount());
        assertEquals(ADParam.ADItemStaus_Closed, param.getStatus());
    }
}
