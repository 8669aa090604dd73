// Stand-in for FMOD's Java class: no audio engine here, each call is logged.
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {
    private static final String TAG = "FMOD";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void close() {
        Log.d(TAG, "close");
    }
}
