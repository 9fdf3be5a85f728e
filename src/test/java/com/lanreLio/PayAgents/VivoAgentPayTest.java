/*
 * Robolectric tests for the vivo pay agent. Each test starts a local order server and an inited
 * VivoAgent whose pay callback collects finished PayParams, while VivoUnionSDK.answerPay and
 * answerExit set how the SDK answers pays and exit requests. The tests check result codes,
 * reasons, the order server's request count and the fields sent to the SDK. They also drive
 * MarketManager's exit and second pay against the same agent.
 */
package com.lanreLio.PayAgents;

import static host.TestHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.libSocial.SocialManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import payserver.OrderServer;
import unnamed.MarketManager;
import unnamed.PayParams;
import unnamed.SocialAgent;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class VivoAgentPayTest {
    Activity game;
    VivoAgent agent;
    OrderServer orders = new OrderServer();
    List<PayParams> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = game();
        orders.start();
        VivoUnionSDK.answerPay(false, "");
        VivoUnionSDK.answerExit(false);
        // Clears sign-in agents so that no uid from an earlier test reaches the pay info; the
        // unpaid test expects an empty uid.
        SocialManager.getInstance().removeAllAgents();
        agent = new VivoAgent();
        agent.setPayCallback(finished::add);
        assertTrue(agent.init(game));
    }

    @After
    public void tearDown() {
        orders.stop();
        // The SDK answers are set through static calls, so they are reset after each test as well
        // as before.
        VivoUnionSDK.answerPay(false, "");
        VivoUnionSDK.answerExit(false);
    }

    /**
     * Builds a pay with the given id and price in fen. It then blocks until the callback has added
     * one more finished pay, so the result is already set on return.
     */
    PayParams pay(int id, int price) throws Exception {
        PayParams params = new PayParams();
        params.setContext(game);
        params.setPayId(id);
        params.setPayPrice(price);
        int before = finished.size();
        agent.pay(game, params);
        await(() -> finished.size() > before);
        return params;
    }

    @Test
    public void applicationStartReadsTheFeeDataAndInitsTheSdk() throws Exception {
        // Clears the static appId so that the assertion below can pass only if onCreate set it.
        setField(VivoUnionSDK.class, null, "appId", null);
        VivoApplicationAgent application = new VivoApplicationAgent();
        application.onCreate(RuntimeEnvironment.getApplication());
        assertEquals("100000001", VivoUnionSDK.getAppId());
        assertEquals(VivoAgent.PAYTYPE, application.getPayType());
    }

    @Test
    public void initNeedsTheFeeData() {
        assertTrue(agent.isInited());
        // Overrides only the fee file name, pointing it at a file that does not exist, so init
        // must fail.
        VivoAgent withoutData = new VivoAgent() {
            @Override
            public String getFeeInfoFileName() {
                return "missing.xml";
            }
        };
        assertFalse(withoutData.init(game));
        assertFalse(withoutData.isInited());
    }

    @Test
    public void paidPayGoesThroughTheOrderServerAndVivoPay() throws Exception {
        // A signed-in account under key 7, whose id must arrive as uid in the vivo pay info.
        SocialManager.getInstance().addAgent(7, new SocialAgent(new UserInfo(1, "account-7")));
        VivoUnionSDK.answerPay(true, "");
        PayParams params = pay(1, 600);
        assertEquals(0, params.getPayResult());
        // Id 1 at 600 fen resolves through the fee data to this code and to the product name "60
        // gems".
        assertEquals("vivo_gem_60", params.getPayCode());
        assertEquals(1, orders.getRequests());
        Map<String, String> sent = VivoUnionSDK.getLastPayInfo().toMapParams();
        assertEquals("account-7", sent.get("uid"));
        assertEquals("60 gems", sent.get("productName"));
    }

    @Test
    public void unpaidPaysAreFailedOrCancelled() throws Exception {
        // With the default unpaid answer and an empty code, the pay fails (1). Answering with code
        // 6001 makes the next pay cancelled (2), with the cancel reason.
        assertEquals(1, pay(2, 3000).getPayResult());
        assertEquals("", VivoUnionSDK.getLastPayInfo().toMapParams().get("uid"));
        VivoUnionSDK.answerPay(false, "6001");
        PayParams cancelled = pay(2, 3000);
        assertEquals(2, cancelled.getPayResult());
        assertEquals("支付取消", cancelled.getReason());
    }

    @Test
    public void payFailsWithoutAnItemAnOrderOrInit() throws Exception {
        // Price 601 matches no item for id 1, so the result is -3.
        assertEquals(-3, pay(1, 601).getPayResult());
        // Stops the order server and points the HTTP proxy at its now closed port. Fetching the
        // order then fails, and the pay ends as 1 with the order-info reason.
        String closedPort = System.getProperty("http.proxyPort");
        orders.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", closedPort);
        PayParams noOrder = pay(3, 5);
        assertEquals(1, noOrder.getPayResult());
        assertEquals("支付失败，获取订单信息失败，请稍后再试", noOrder.getReason());
        orders.start();
        // A fresh agent that was never inited sets -2 before pay returns, so no await is needed.
        VivoAgent notInited = new VivoAgent();
        notInited.setPayCallback(finished::add);
        PayParams params = new PayParams();
        notInited.pay(game, params);
        assertEquals(-2, params.getPayResult());
    }

    @Test
    public void leavingWhilePayingEndsThePayAfterASecond() throws Exception {
        PayParams params = new PayParams();
        params.setContext(game);
        params.setPayId(1);
        params.setPayPrice(600);
        agent.pay(game, params);
        // Resuming while the pay is still open must end it with -2. The loop waits up to 5 seconds
        // but does not fail on timeout; the assertion decides.
        agent.onResume(game);
        long until = System.currentTimeMillis() + 5000;
        while (finished.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(-2, params.getPayResult());
    }

    @Test
    public void payResultArrivesThroughActivityResult() throws Exception {
        PayParams params = pay(1, 600);
        Bundle info = new Bundle();
        info.putBoolean("pay_result", false);
        info.putString("result_code", "6001");
        // Request code 10086 carries a pay_info bundle: pay_result false with result_code 6001
        // maps to cancelled, and pay_result true maps to paid. Request code 1 is ignored, so only
        // three pays finish: the first pay and the two results.
        agent.onActivityResult(game, 10086, 0, new Intent().putExtra("pay_info", info));
        assertEquals(2, params.getPayResult());
        info.putBoolean("pay_result", true);
        agent.onActivityResult(game, 10086, 0, new Intent().putExtra("pay_info", info));
        assertEquals(0, params.getPayResult());
        agent.onActivityResult(game, 1, 0, null);
        assertEquals(3, finished.size());
    }

    @Test
    public void exitGoesThroughVivosExitDialog() throws Exception {
        // With the exit answer false, a dialog shows and the game keeps running. After
        // answerExit(true), the same call finishes the activity.
        MarketManager.getInstance().openExitGame();
        advance(0);
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(own.isShowing());
        assertFalse(game.isFinishing());
        VivoUnionSDK.answerExit(true);
        MarketManager.getInstance().openExitGame();
        advance(0);
        assertTrue(game.isFinishing());
    }

    @Test
    public void secondPayPaysAgainWithPayTimesTwo() throws Exception {
        VivoUnionSDK.answerPay(true, "");
        PayParams first = pay(1, 600);
        // openSecondPay returns true only when the second pay is on and a callback is set, so init
        // must have set both. The second finished pay has payTimes 2 and makes a second order
        // request.
        assertTrue(MarketManager.getInstance().openSecondPay(first));
        await(() -> finished.size() == 2);
        assertEquals(2, finished.get(1).getPayTimes());
        assertEquals(0, finished.get(1).getPayResult());
        assertEquals(2, orders.getRequests());
    }

    @Test
    public void roleIsReportedToTheSdk() {
        // The level is passed as the int 12 and must reach the SDK's role info as the string "12".
        agent.reportUserGameInfo("role-1", "Hero", 12, "s1", "Server 1", "0", 0, 0, "");
        assertEquals("role-1", VivoUnionSDK.getLastRoleInfo().roleId);
        assertEquals("12", VivoUnionSDK.getLastRoleInfo().roleLevel);
        assertEquals("Hero", VivoUnionSDK.getLastRoleInfo().roleName);
    }
}
