package unnamed;

import java.util.HashMap;

/**
 * A sign-in platform's answer: its result code (1 ok) and its values.
 */
public class SocialResponse {
    private final int retCode;
    private final HashMap<String, String> values;

    public SocialResponse(int retCode, HashMap<String, String> values) {
        this.retCode = retCode;
        this.values = values;
    }

    public int getRetCode() {
        return retCode;
    }

    /** Copies the values into the given map. */
    public void getHashMap(HashMap<String, String> map) {
        map.putAll(values);
    }
}
