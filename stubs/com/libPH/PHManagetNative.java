// Stand-in for the push service (not rebuilt here): it keeps the tags, alias and notification number
// it was given, so that a caller can read them back.
package com.libPH;

import java.util.HashMap;

public class PHManagetNative {
    public interface CustomerCallback {
        void onCustomer(String data);
    }

    public static final HashMap<String, String> tags = new HashMap<>();
    public static String alias;
    public static int notificationNumber;

    public static void setCustomerActionCallback(CustomerCallback callback) {
    }

    public static void setCustomerExtraCallback(CustomerCallback callback) {
    }

    public static void addTag(HashMap<String, String> added) {
        tags.putAll(added);
    }

    public static void removeTag(HashMap<String, String> removed) {
        tags.keySet().removeAll(removed.keySet());
    }

    public static void resetTag() {
        tags.clear();
    }

    public static void addAlias(String name, int timeout) {
        alias = name;
    }

    public static void setDisplayNotificationNumber(int number) {
        notificationNumber = number;
    }
}
