// Stand-in for the cocos2d-x Lua bridge: there is no Lua state. Each call is logged and kept
// under its function id or global name, so whoever plays Lua (the start, a test) reads what arrived.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";
    private static final HashMap<Object, List<String>> received = new HashMap<>();
    private static final HashSet<Integer> released = new HashSet<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "function " + luaFunctionId + " <- " + value);
        if (released.contains(luaFunctionId)) {
            return -1;
        }
        received(luaFunctionId).add(value);
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, "global " + luaFunctionName + " <- " + value);
        received(luaFunctionName).add(value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }

    /**
     * What the function id (Integer) or global name (String) has received, oldest first.
     */
    public static List<String> received(Object function) {
        return received.computeIfAbsent(function, k -> new ArrayList<>());
    }
}
