package com.lanreLio;

import android.app.Application;
import android.content.Context;

/**
 * The pay agent's part in the application's start.
 */
public abstract class BasePayApplicationAgent
{
    public abstract void attachBaseContext(Application app, Context base);

    public abstract int getPayType();

    public abstract void onCreate(Application app);

    protected void onInitFinish()
    {
    }
}
