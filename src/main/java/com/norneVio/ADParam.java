/*
 * Holds one ad slot's id, code and extra values, and the status its agent sets as the ad is
 * loaded, opened and closed. The status is always one of the six ADItemStaus_ constants. The
 * setters overwrite it in any order without checking the earlier state. Clicks are counted apart
 * from the status.
 */
package com.norneVio;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad position as the framework hands it to an agent: its id, ad code and extra values
 * (x, y, width, height). The agent reports load, open, click and close on it.
 */
public class ADParam implements Serializable {
    public static final int ADItemStaus_None = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_OpenFail = 4;
    public static final int ADItemStaus_Closed = 5;

    private final int id;
    private final String code;
    private final HashMap<String, String> values;
    private int status = ADItemStaus_None;
    private int clickCount = 0;

    public ADParam(int id, String code, HashMap<String, String> values) {
        this.id = id;
        this.code = code;
        // A null map is replaced by an empty one, so getValue never has to check the map for null.
        this.values = values != null ? values : new HashMap<String, String>();
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /**
     * A missing key returns "" rather than null, so a caller that parses numbers must handle the
     * empty string.
     */
    public String getValue(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public int getStatus() {
        return status;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
    }

    public void setStatusLoadFail() {
        status = ADItemStaus_LoadFail;
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
    }

    public void openSuccess() {
        status = ADItemStaus_Opened;
    }

    public void openFail() {
        status = ADItemStaus_OpenFail;
    }

    public void onClicked() {
        // Only the count changes, so a click leaves the status as it was.
        clickCount++;
    }

    @Override
    public String toString() {
        return "ADParam{id=" + id + ", code=" + code + ", status=" + status + ", values=" + values + "}";
    }
}
