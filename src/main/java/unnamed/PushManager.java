/*
 * Static pass-through from push-related calls to PHManagetNative, gathering tag, alias,
 * notification-count and customer-callback registration in one entry class.
 */
package unnamed;

import com.libPH.PHManagetNative;

import java.util.HashMap;

public class PushManager {
    public static void setCustomerActionCallback(PHManagetNative.CustomerCallback callback){
        PHManagetNative.setCustomerActionCallback(callback);
    }

    public static void setCustomerExtraCallback(PHManagetNative.CustomerCallback callback){
        PHManagetNative.setCustomerExtraCallback(callback);
    }

    /**
     * Forwards the map to PHManagetNative.addTag.
     */
    public static void addTags(HashMap<String, String> tags){
        PHManagetNative.addTag(tags);
    }

    public static void removeTag(HashMap<String, String> tags){
        PHManagetNative.removeTag(tags);
    }

    public static void resetTag(){
        PHManagetNative.resetTag();
    }

    /**
     * alias and timeout are passed on unchanged.
     */
    public static void addAlias(String alias, int timeout){
        PHManagetNative.addAlias(alias, timeout);
    }

    public static void setDisplayNotificationNumber(int number){
        PHManagetNative.setDisplayNotificationNumber(number);
    }
}
