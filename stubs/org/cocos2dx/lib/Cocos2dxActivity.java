// Stand-in for the cocos2d-x engine's activity: no engine, renderer or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        onLoadNativeLibraries();
    }

    public static Context getContext() {
        return sContext;
    }

    protected void onLoadNativeLibraries() {
        Log.d(TAG, "onLoadNativeLibraries: the engine's own library is not part of the stand-in");
    }

    /**
     * No GL thread here: the runnable goes to the main looper.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
