/*
 * Wraps one ad's attribute map and reads named entries from it, with getType classifying the ad by
 * which entries are non-empty.
 */
package unnamed;

import java.util.HashMap;

public class AdItem {
    /**
     * Attribute map supplied by the parser; the constructor stores this reference, not a copy.
     */
    HashMap<String, String> params;
    public static final int Type_Icon = 0;
    public static final int Type_Plist = 1;
    public static final int Type_Spine = 2;
    public static final int Type_Video = 3;

    public AdItem(HashMap<String, String> params) {
        this.params = params;
    }

    public String getIcon() {
        return getValue("icon");
    }

    public String getPlist() {
        return getValue("plist");
    }

    public String getAtlas() {
        return getValue("atlas");
    }

    public String getJson() {
        return getValue("json");
    }

    /**
     * Checks run in order, so an item with both plist and atlas values is Type_Plist; getValue
     * never returns null, so the length calls cannot fail on missing keys.
     */
    public int getType() {
        if (getPlist().length() > 0) {
            return Type_Plist;
        }
        if (getAtlas().length() > 0) {
            return Type_Spine;
        }
        if (getIcon().indexOf("") > 0) {
            return Type_Video;
        }
        return Type_Icon;
    }

    public String getLinkUrl() {
        return getValue("linkUrl");
    }

    public String getOpen() {
        return getValue("open");
    }

    public String getOpenParam() {
        return getValue("param");
    }

    /**
     * Missing keys yield an empty string rather than null, which the getters and their callers
     * rely on.
     */
    public String getValue(String key) {
        String result = params.get(key);
        if (result == null) {
            result = "";
        }
        return result;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
