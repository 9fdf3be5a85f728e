package com.norneVio;

import com.libTJ.DataTJManager;

import java.util.HashMap;

/**
 * Ad statistics: each load (type 0), show (1) and click (2) with its result (1 ok, 0 fail) goes to
 * the statistics module.
 */
public class ADManager {
    private static final ADManager instance = new ADManager();

    public static ADManager getInstance() {
        return instance;
    }

    public void onADTJ(ADParam param, int type, int result) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type));
        data.put("result", String.valueOf(result));
        if (param != null) {
            data.put("id", String.valueOf(param.getId()));
            data.put("code", param.getCode());
        }
        DataTJManager.getInstance().event(null, "ADTJ", data);
    }
}
