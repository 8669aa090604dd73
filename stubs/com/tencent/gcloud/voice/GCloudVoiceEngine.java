// Stand-in for the GCloud voice SDK's engine: no voice service here, each call is logged and answers 0.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
    private static final String TAG = "GCloudVoiceEngine";
    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        Log.d(TAG, "init");
        return 0;
    }

    public int EnableLog(boolean enable) {
        Log.d(TAG, "EnableLog " + enable);
        return 0;
    }
}
