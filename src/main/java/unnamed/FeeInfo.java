/*
 * Parses a fee XML asset with XmlPullParser: value elements become key/value pairs and item
 * elements become a list of FeeItems. Items are then looked up by pay id and price. loadXmlFile
 * adds to the existing map and list, so loading twice keeps the earlier entries. A value with a
 * repeated key overwrites the earlier one.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A channel's fee data from an asset:
 * {@code <feedata><value key="App-ID">..</value><item id="1" price="600" code=".." desc=".."/></feedata>}.
 * Prices are in fen.
 */
public class FeeInfo {
    public static class FeeItem {
        final int id;
        final int price;
        final String code;
        final String desc;

        FeeItem(int id, int price, String code, String desc) {
            this.id = id;
            this.price = price;
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final HashMap<String, String> values = new HashMap<>();
    private final ArrayList<FeeItem> items = new ArrayList<>();

    public boolean loadXmlFile(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
                // Walks every parser event but acts only on the start tags of value and item, so
                // nesting and all other elements are ignored.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("value".equals(parser.getName())) {
                        String key = parser.getAttributeValue(null, "key");
                        // nextText reads the element's text and moves to its end tag; a value
                        // element with child elements throws, and the load then fails.
                        values.put(key, parser.nextText().trim());
                    } else if ("item".equals(parser.getName())) {
                        // A missing or non-numeric id or price throws NumberFormatException, which
                        // the outer catch turns into false; items parsed before it stay in the
                        // list.
                        items.add(new FeeItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
                                Integer.parseInt(parser.getAttributeValue(null, "price")),
                                parser.getAttributeValue(null, "code"), parser.getAttributeValue(null, "desc")));
                    }
                }
            } finally {
                // Closes the stream whether parsing finishes or throws.
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** null when the data has no such key. */
    public String getValue(String key) {
        return values.get(key);
    }

    /** The item with this pay id and price, or null. */
    public FeeItem getFeeItem(int payId, int price) {
        // A linear search that returns the first match, and both fields must be equal. A pay with
        // id 1 at 600 fen finds only an item with id="1" and price="600".
        for (FeeItem item : items) {
            if (item.id == payId && item.price == price) {
                return item;
            }
        }
        return null;
    }
}
