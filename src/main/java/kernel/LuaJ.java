package kernel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Java's calls into Lua. Lua may only be entered on the engine's GL thread, so each call is queued
 * there.
 */
public class LuaJ {
    /**
     * Calls the Lua function that the handler id names, then releases the id, so a handler answers
     * once.
     */
    public static void invokeOnce(final int handler, final String data) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, data);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
            }
        });
    }

    /**
     * Calls the global Lua function named by event.
     */
    public static void dispatchEvent(final String event, final String data) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(event, data);
            }
        });
    }

    private static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
