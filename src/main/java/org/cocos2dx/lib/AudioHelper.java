/*
 * Writes audio debug messages to the Android log under the AudioHelper tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class AudioHelper {
    private static final String TAG = "AudioHelper";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }
}
