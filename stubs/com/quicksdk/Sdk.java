// Stand-in for the channel SDK's core: init checks that a product code and key are given; the
// lifecycle calls are logged as they arrive.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

public class Sdk {
    private static final String TAG = "Sdk";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode);
        final InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        // Here only empty arguments make init fail; the real SDK's init also sets up the channel.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.post(() -> notifier.onFailed("-1", "no product code or key"));
        } else {
            QuickSDK.post(notifier::onSuccess);
        }
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        final ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
        // Exit always answers success here, with no channel dialog or user choice.
        QuickSDK.post(notifier::onSuccess);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
