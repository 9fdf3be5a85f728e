/*
 * Static facade over the DataTJManager singleton for analytics events, level progress, player
 * profile and currency or item records; page start and end go to DataTJManagerNative instead.
 */
package unnamed;

import com.libTJ.DataTJManager;
import com.libTJ.DataTJManagerNative;

import java.util.HashMap;
import java.util.List;

/**
 * 统计SDK封装
 */
public class StatisticsUtil {

    /**
     * The event overloads pass null as the first argument and add either no data, a string or a
     * map.
     */
    public static void event(String id) {
        DataTJManager.getInstance().event(null, id);
    }

    public static void event(String id, String data) {
        DataTJManager.getInstance().event(null, id, data);
    }

    public static void event(String id, HashMap<String, String> param) {
        DataTJManager.getInstance().event(null, id, param);
    }

    /**
     * Like the map form of event, with an added integer value.
     */
    public static void eventValue(String id, HashMap<String, String> param, int value) {
        DataTJManager.getInstance().eventValue(null, id, param, value);
    }

    /**
     * startLevel, finishLevel and failLevel forward their arguments unchanged.
     */
    public static void startLevel(String level) {
        DataTJManager.getInstance().startLevel(level);
    }

    public static void finishLevel(String id, String data) {
        DataTJManager.getInstance().finishLevel(id, data);
    }

    public static void failLevel(String id, String data) {
        DataTJManager.getInstance().failLevel(id, data);
    }

    /**
     * Forwards a sign-in with only a user id; the two-argument form adds a provider.
     */
    public static void profileSignIn(String user_id) {
        DataTJManager.getInstance().profileSignIn(user_id);
    }

    public static void profileSignIn(String provider, String user_id) {
        DataTJManager.getInstance().profileSignIn(provider, user_id);
    }

    public static void profileSignOff() {
        DataTJManager.getInstance().profileSignOff();
    }

    public static void setPlayerLevel(int value) {
        DataTJManager.getInstance().setPlayerLevel(value);
    }

    /**
     * The pay, buy, use and bonus overloads forward amounts, prices and source codes unchanged.
     */
    public static void pay(double cash, double coin, int source) {
        DataTJManager.getInstance().pay(cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        DataTJManager.getInstance().pay(cash, item, amount, price, source);
    }

    public static void buy(String item, int amount, double price) {
        DataTJManager.getInstance().buy(item, amount, price);
    }

    public static void use(String item, int amount, double price) {
        DataTJManager.getInstance().use(item, amount, price);
    }

    public static void bonus(double coin, int source) {
        DataTJManager.getInstance().bonus(coin, source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        DataTJManager.getInstance().bonus(item, amount, price, source);
    }

    /**
     * The raw List is passed through with null as the first argument.
     */
    public static void setFirstLaunchEvent(List events) {
        DataTJManager.getInstance().setFirstLaunchEvent(null, events);
    }

    /**
     * onPageStart and onPageEnd bypass the singleton and call DataTJManagerNative statically.
     */
    public static void onPageStart(String page_name) {
        DataTJManagerNative.onPageStart(page_name);
    }

    public static void onPageEnd(String page_name) {
        DataTJManagerNative.onPageEnd(page_name);
    }

}
