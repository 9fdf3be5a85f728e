/*
 * Checks for a newer app version off the main thread. CheckThread downloads the update XML and
 * SAX-parses it into an UpdateInfo through UpdateXmlHandler, then hands the result to
 * applyUpdateInfo. applyUpdateInfo compares the offered versionCode with the installed package's
 * and, only when the offer has a url and a higher code, posts an UpdateOffer to the main looper.
 * UpdateOffer shows the dialog, and its positive button passes the url to BrowserManager's
 * download.
 */
package com.google.extra.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.extra.Debug;
import com.google.psoffers.HttpWorker;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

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
    new CheckThread(url, context).start();
  }

  static final class CheckThread
    extends Thread
  {
    final String url;
    final Context context;

    CheckThread(String url, Context context)
    {
      this.url = url;
      this.context = context;
    }

    @Override
    public void run()
    {
      super.run();
      String content = HttpWorker.getStringFromSiteURL(this.url);
      Debug.Log("Updater:content=" + content);
      // HttpWorker answers "" on failure, so a failed or empty download ends the check with
      // nothing shown.
      if ((content == null) || (content.length() == 0)) {
        return;
      }
      SAXParserFactory factory = SAXParserFactory.newInstance();
      UpdateInfo updateInfo = new UpdateInfo();
      try {
        XMLReader xmlReader = factory.newSAXParser().getXMLReader();
        // External entities in the downloaded XML resolve to nothing
        xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        xmlReader.setContentHandler(new UpdateXmlHandler(updateInfo));
        InputSource inputSource = new InputSource(new StringReader(content));
        xmlReader.parse(inputSource);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // This runs even when parsing threw. Any field the handler had not set keeps its default
      // (versionCode -1, url null), which applyUpdateInfo rejects.
      Updater.applyUpdateInfo(this.context, updateInfo);
    }
  }

  /** Offers the update on the main thread when it is newer than the installed version. */
  static void applyUpdateInfo(final Context context, final UpdateInfo info)
  {
    try {
      PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      // Example with an installed versionCode of 12: an offered 12, or the default -1, returns
      // here; an offered 13 with a url goes on to the dialog.
      if ((info.url == null) || (info.versionCode <= installed.versionCode)) {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    // The dialog must be built on the main thread, but this method is called from CheckThread.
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
      // The url is non-null here because applyUpdateInfo posts an offer only when it is set.
      BrowserManager.getInstance().downloadApp(this.info.url);
    }
  }
}
