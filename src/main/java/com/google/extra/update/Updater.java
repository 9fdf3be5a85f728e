package com.google.extra.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import unnamed.BrowserManager;

/**
 * Update check: downloads the update XML from a URL and offers a newer version than the installed
 * one.
 */
public class Updater
{
  /** Starts the check in the background. */
  public static void checkUpdate(Context context, String url)
  {
    new Updater$1(url, context).start();
  }

  /** Offers the update on the main thread when it is newer than the installed version. */
  static void applyUpdateInfo(final Context context, final UpdateInfo info)
  {
    try {
      PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if ((info.url == null) || (info.versionCode <= installed.versionCode)) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    new Handler(Looper.getMainLooper()).post(new UpdateOffer(context, info));
  }

  static class UpdateOffer
    implements Runnable, DialogInterface.OnClickListener
  {
    final Context context;
    final UpdateInfo info;

    UpdateOffer(Context context, UpdateInfo info)
    {
      this.context = context;
      this.info = info;
    }

    @Override
    public void run()
    {
      new AlertDialog.Builder(this.context)
        .setTitle("发现新版本 " + (this.info.versionName != null ? this.info.versionName : ""))
        .setMessage(this.info.desc)
        .setPositiveButton("更新", this)
        .setNegativeButton("取消", null)
        .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      BrowserManager.getInstance().downloadApp(this.info.url);
    }
  }
}
