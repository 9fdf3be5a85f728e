package com.google.extra.update;

/**
 * What the update XML offers: {@code <update><versionCode>..</versionCode><versionName>..</versionName>
 * <url>..</url><desc>..</desc></update>}.
 */
public class UpdateInfo {
    public int versionCode = -1;
    public String versionName;
    public String url;
    public String desc;
}
