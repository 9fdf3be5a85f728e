/*
 * Parses an XML ad configuration into in-memory lists and lookups, then acts on the parsed ads.
 * parse walks the document once with a pull parser, filling an ad list and a video list with
 * AdItem objects built from element attributes, a game list from comma-separated text, enabled
 * position names and a key-value map of extra parameters. The getters, isPositionEnabled,
 * exposureShow and handleClick all read that state, so they reflect the last parse, complete or
 * partial. Exposure and click reports use URLs taken from the extra parameters; handleClick then
 * dispatches on the item's open type to a browser, market or mini-program helper.
 */
package unnamed;

import android.util.Xml;

import com.vigame.xyx.XYXNative;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdConfigParser {
    /**
     * Game identifiers from the gamelist element; the same list object is kept and cleared by each
     * parse, so a reference returned by getGameList sees later changes.
     */
    ArrayList<String> games = new ArrayList<>();
    /**
     * Input of the most recent parse, used to skip reparsing identical XML.
     */
    String lastXml;
    /**
     * Stays null until the matching list element is seen, so getItemList and getVideoList can
     * return null.
     */
    ArrayList<AdItem> items;
    ArrayList<AdItem> videos;
    /**
     * Null until an extraparam element appears; getExtraParam treats null as having no parameters.
     */
    HashMap<String, String> extraParams;
    ArrayList<String> positions = new ArrayList<>();

    public void parse(String xmlData) {
        // Identical input returns immediately, leaving all previous results in place.
        if (lastXml != null && lastXml.equals(xmlData)) {
            return;
        }
        // Clear all previous results before parsing so nothing from an older document survives.
        items = null;
        videos = null;
        extraParams = null;
        games.clear();
        positions.clear();
        // Receives completed items; it is the last list element opened and is not reset at that
        // element's end tag, so items after an adlist closes still go into items until a videolist
        // starts.
        ArrayList<AdItem> currentList = null;
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlData.getBytes());
        try {
            // True between the start and end of extraparam; while set, every child element becomes
            // an extra parameter.
            boolean need_param = false;
            parser.setInput(xmlStream, "utf-8");
            int event = parser.getEventType();
            AdItem currentAdItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("adlist".equals(tag)) {
                        items = new ArrayList<>();
                        currentList = items;
                    } else if ("videolist".equals(tag)) {
                        videos = new ArrayList<>();
                        currentList = videos;
                    } else if ("".equals(tag)) {
                        HashMap<String, String> param = new HashMap<>();
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            param.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        currentAdItem = new AdItem(param);
                    } else if ("extraparam".equals(tag)) {
                        extraParams = new HashMap<>();
                        need_param = true;
                    } else if (need_param) {
                        String value = parser.nextText();
                        extraParams.put(tag, value);
                    } else if ("gamelist".equals(tag)) {
                        // Comma-separated ids: the text 7,8 adds 7 and 8; empty text adds nothing.
                        String gamelist = parser.nextText();
                        if (gamelist.length() > 0) {
                            String[] games = gamelist.split(",");
                            if (games.length > 0) {
                                for (int i = 0; i < games.length; i++) {
                                    this.games.add(games[i]);
                                }
                            }
                        }

                    } else if ("adposition".equals(tag)) {
                        String value = parser.getAttributeValue(null, "name");
                        if (value != null && positions != null) {
                            positions.add(value);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    // The item is appended at its end tag; if no list element was opened before
                    // it, the item is dropped.
                    if ("".equals(tag)) {
                        if (currentList != null) {
                            currentList.add(currentAdItem);
                        }
                    } else if ("extraparam".equals(tag)) {
                        need_param = false;
                    }
                }
                // Advances to the following event; the loop stops at END_DOCUMENT.
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recorded even after a parse error, so the same input is not parsed again.
        lastXml = xmlData;
    }

    public ArrayList<String> getGameList() {
        return games;
    }

    public ArrayList<AdItem> getItemList() {
        return items;
    }

    public ArrayList<AdItem> getVideoList() {
        return videos;
    }

    /**
     * Returns null when no extraparam section was parsed or the key is absent.
     */
    public String getExtraParam(String key) {
        return extraParams == null ? null : extraParams.get(key);
    }

    /**
     * Sends an exposure for the item's icon to the adShow URL from the extra parameters; nothing
     * is sent without that parameter.
     */
    public void exposureShow(AdItem item) {
        String icon = item.getIcon();
        String adShowUrl = getExtraParam("adShow");
        if (adShowUrl != null && icon != null) {
            XYXNative.exposure(adShowUrl, icon);
        }
    }

    /**
     * Same report as exposureShow, but against the adClick URL.
     */
    protected void reportClick(AdItem item) {
        String icon = item.getIcon();
        String adClickUrl = getExtraParam("adClick");
        if (adClickUrl != null && icon != null) {
            XYXNative.exposure(adClickUrl, icon);
        }
    }

    /**
     * The click is reported first for every open type; the type then picks the action, and image
     * or an unrecognised type does nothing further.
     */
    public void handleClick(AdItem item) {
        String type = item.getOpen();
        this.reportClick(item);
        if ("image".equals(type)) {
            // images have no click target
        } else if ("url".equals(type)) {
            openInnerUrl(item.getLinkUrl());
        } else if ("miniProgram".equals(type)) {
            openMiniProgram(item.getLinkUrl(), item.getOpenParam());
        } else if ("market".equals(type)) {
            openMarket(item.getLinkUrl());
        } else if ("download".equals(type)) {
            downloadApp(item.getLinkUrl());
        }
    }

    /**
     * Null or empty links are ignored; since AdItem returns an empty string for missing keys, an
     * item without linkUrl opens nothing.
     */
    private void openInnerUrl(String link) {
        if (link != null && link.length() > 0) {
            BrowserManager.getInstance().openInnerUrl(link);
        }
    }

    /**
     * Receives the item's link URL as the game id, together with the item's param value.
     */
    private void openMiniProgram(String gameid, String param) {
        SocialUtil.openMiniProgram(gameid, param);
    }

    private void openMarket(String link) {
        MarketManager.getInstance().openMarket(link);
    }

    private void downloadApp(String link) {
        BrowserManager.getInstance().downloadApp(link);
    }

    /**
     * Case-insensitive match against the parsed position names; a null name never matches.
     */
    public boolean isPositionEnabled(String moduleName) {
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i).equalsIgnoreCase(moduleName)) {
                return true;
            }
        }
        return false;
    }
}
