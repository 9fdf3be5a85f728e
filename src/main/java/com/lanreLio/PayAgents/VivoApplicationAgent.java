/*
 * Initializes VivoUnionSDK at application start: onCreate loads the same fee file as VivoAgent and
 * reads its App-ID. It initializes the SDK only when that key is present, then reports init
 * finished even when it is absent.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;

import com.lanreLio.BasePayApplicationAgent;
import com.vivo.unionsdk.open.VivoUnionSDK;

import unnamed.FeeInfo;

public class VivoApplicationAgent extends BasePayApplicationAgent
{

    @Override
    public void attachBaseContext(Application app, Context base)
    {
    }

    @Override
    public int getPayType()
    {
        return VivoAgent.PAYTYPE;
    }

    @Override
    public void onCreate(Application app)
    {
        FeeInfo feeinfo=new FeeInfo();
        feeinfo.loadXmlFile(app,VivoAgent.PAYFILE);
        String appId=feeinfo.getValue("App-ID");
        if(appId!=null){
            VivoUnionSDK.initSdk(app, appId, false);
        }
        onInitFinish();

    }
}
