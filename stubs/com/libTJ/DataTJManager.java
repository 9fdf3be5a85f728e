// Stand-in for the statistics service (not rebuilt here): it keeps each call it was given, its
// name first and then its arguments, so that a caller can read them back.
package com.libTJ;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataTJManager {
    private static final DataTJManager instance = new DataTJManager();
    public final List<List<Object>> calls = new ArrayList<>();

    public static DataTJManager getInstance() {
        return instance;
    }

    synchronized void record(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void event(Context context, String id) {
        record("event", id);
    }

    public void event(Context context, String id, String data) {
        record("event", id, data);
    }

    public void event(Context context, String id, HashMap<String, String> param) {
        record("event", id, param);
    }

    public void eventValue(Context context, String id, HashMap<String, String> param, int value) {
        record("eventValue", id, param, value);
    }

    public void startLevel(String level) {
        record("startLevel", level);
    }

    public void finishLevel(String id, String data) {
        record("finishLevel", id, data);
    }

    public void failLevel(String id, String data) {
        record("failLevel", id, data);
    }

    public void profileSignIn(String userId) {
        record("profileSignIn", userId);
    }

    public void profileSignIn(String provider, String userId) {
        record("profileSignIn", provider, userId);
    }

    public void profileSignOff() {
        record("profileSignOff");
    }

    public void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public void pay(double cash, double coin, int source) {
        record("pay", cash, coin, source);
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        record("pay", cash, item, amount, price, source);
    }

    public void buy(String item, int amount, double price) {
        record("buy", item, amount, price);
    }

    public void use(String item, int amount, double price) {
        record("use", item, amount, price);
    }

    public void bonus(double coin, int source) {
        record("bonus", coin, source);
    }

    public void bonus(String item, int amount, double price, int source) {
        record("bonus", item, amount, price, source);
    }

    public void setFirstLaunchEvent(Context context, List events) {
        record("setFirstLaunchEvent", events);
    }
}
