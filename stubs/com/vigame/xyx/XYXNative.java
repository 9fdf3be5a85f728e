// Stand-in for the cross-promotion reporting service (not rebuilt here): it keeps each exposure it
// was given (the report URL and the ad's icon), so that a caller can read them back.
package com.vigame.xyx;

import java.util.ArrayList;
import java.util.List;

public class XYXNative {
    public static final List<String[]> exposures = new ArrayList<>();

    public static void exposure(String url, String icon) {
        exposures.add(new String[]{url, icon});
    }
}
