/*
 * A SAX handler that copies the text of the versionCode, versionName, url and desc elements into
 * the UpdateInfo passed to its constructor; it ignores every other element.
 */
package com.google.extra.update;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills an UpdateInfo from the update XML.
 */
public class UpdateXmlHandler extends DefaultHandler {
    private final UpdateInfo info;
    private final StringBuilder text = new StringBuilder();

    public UpdateXmlHandler(UpdateInfo info) {
        this.info = info;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing the buffer at each start tag means it holds only the text read since the last
        // opening tag, so an element's text is complete at its end tag.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // localName is empty when the parser is not namespace aware, so qName is used in that
        // case.
        String name = localName.length() > 0 ? localName : qName;
        String value = text.toString().trim();
        if ("versionCode".equals(name)) {
            // A non-numeric versionCode throws NumberFormatException, which stops the parse.
            info.versionCode = Integer.parseInt(value);
        } else if ("versionName".equals(name)) {
            info.versionName = value;
        } else if ("url".equals(name)) {
            info.url = value;
        } else if ("desc".equals(name)) {
            info.desc = value;
        }
    }
}
