/*
 * Abstract contract a channel implementation fulfils: debug mode and application init, Activity
 * lifecycle and result forwarding, and the tagging, aliasing and notification-count calls that
 * mirror PushManager.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.HashMap;

public abstract class ChannelAdapter {
    public abstract void setDebugMode(boolean isDebug);
    /**
     * Initialises against the Application and reports the outcome as a boolean.
     */
    public abstract boolean init(Application application);

    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void setDisplayNotificationNumber(int number);

    /**
     * The only non-abstract member; its default does nothing, so subclasses override it only when
     * they need the package name.
     */
    public void setPackageName(String packageName){}
    public abstract void addTag(HashMap<String, String> tags);
    public abstract void removeTag(HashMap<String, String> tags);
    public abstract void resetTag();

    public abstract void addAlias(String alias, int timeout);
    public abstract void applicationOnCreate(Application application);
}
