package com.google.extra.update;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.extra.Debug;
import com.google.psoffers.HttpWorker;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Background thread that downloads the update XML from url, parses it into an UpdateInfo and
 * passes the result to Updater.
 */
final class Updater$1
  extends Thread
{
  final String url;
  final Context context;

  Updater$1(String url, Context context)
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
    // A null or empty download ends the thread here, so applyUpdateInfo is never reached without
    // some content.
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
      ThrowableExtension.printStackTrace(e);
    }
    // Runs even after a parse exception, with whatever fields the handler filled before the
    // failure.
    Updater.applyUpdateInfo(this.context, updateInfo);
  }
}
