package kernel;

import org.json.JSONObject;

public class ShortCut {
    /**
     * The login result as the JSON text that Lua's login handler receives.
     */
    public static String getLoginParams(JSONObject loginResult) {
        return loginResult.toString();
    }
}
