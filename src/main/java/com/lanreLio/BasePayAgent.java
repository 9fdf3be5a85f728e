/*
 * Shared base for pay agents. A subclass's init loads its fee data with initFeeInfo and marks
 * itself ready with onInitFinish. When a pay ends it calls onPayFinish, which forwards the
 * PayParams to the callback the caller set. Subclasses name the fee asset and report their pay
 * type and attribute, and the lifecycle hooks do nothing unless overridden.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Intent;

import unnamed.FeeInfo;
import unnamed.PayParams;

/**
 * Base of the pay agents: loads the channel's fee data, and hands each finished pay to the
 * caller's PayCallback.
 */
public abstract class BasePayAgent
{
    public interface PayCallback
    {
        void onPayFinish(PayParams payParams);
    }

    protected Activity mActivity;
    protected FeeInfo mFeeInfo;
    /**
     * Becomes true only through onInitFinish and is never reset.
     */
    private boolean mInited = false;
    private PayCallback mPayCallback;

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public void setPayCallback(PayCallback callback)
    {
        mPayCallback = callback;
    }

    public boolean isInited()
    {
        return mInited;
    }

    /** Loads the fee data named by getFeeInfoFileName from the assets; false without it. */
    protected boolean initFeeInfo(Activity activity)
    {
        // The activity is stored even when loading the fee data then fails.
        mActivity = activity;
        FeeInfo feeInfo = new FeeInfo();
        // On failure mFeeInfo keeps its previous value, which is null on a first init.
        if (!feeInfo.loadXmlFile(activity, getFeeInfoFileName()))
        {
            return false;
        }
        mFeeInfo = feeInfo;
        return true;
    }

    protected void onInitFinish()
    {
        mInited = true;
    }

    public void onPayFinish(PayParams payParams)
    {
        // When no callback has been set, the result is dropped.
        if (mPayCallback != null)
        {
            mPayCallback.onPayFinish(payParams);
        }
    }

    public void onResume(Activity activity)
    {
    }

    public void onDestroy(Activity activity)
    {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                   String roleCreateTime, int vip, int money, String extra)
    {
    }
}
