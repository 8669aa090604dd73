/*
 * Application startup: the SDK base class is set up first, then a plugin class is loaded by name,
 * and then create is sent to every registered plugin.
 */
package com.king.pp;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

import kernel.PluginManager;

public class Application extends QuickSdkApplication {
    private static final String TAG = Application.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        loadPlugin("kernel.plugins.elang.Elang");
        PluginManager.create(this);
    }

    public void loadPlugin(String className) {
        boolean result;
        try {
            // Class.forName initializes the class and runs its static initializers. A missing
            // class is only logged as NO and is not treated as an error.
            Class.forName(className);
            result = true;
        } catch (ClassNotFoundException e) {
            result = false;
        }
        Log.i(TAG, "[" + (result ? "OK" : "NO") + "] load plugin: " + className);
    }
}
