package kernel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game activity's base: features that Lua reads, permission requests with a callback, the
 * manifest's meta-data, activity results for plugins and the game's splash.
 */
public class AppContext extends Cocos2dxActivity {
    private static final long SPLASH_MILLIS = 1500;
    private static HashMap<String, Boolean> _features = new HashMap<>();
    private static HashMap<Integer, Runnable> _permissionCallbacks = new HashMap<>();
    private static int _nextRequestCode = 1;
    private ActivityResultCallback _activityResultCallback;

    public static void registerFeature(String name, boolean enabled) {
        _features.put(name, enabled);
    }

    public static boolean hasFeature(String name) {
        return Boolean.TRUE.equals(_features.get(name));
    }

    /**
     * The callback runs at once when every permission is granted; otherwise the missing ones are
     * asked for and it runs when the answer arrives, whatever the answer.
     */
    public static void requestPermissionsWithCallback(String[] permissions, Runnable callback) {
        Activity activity = (Activity) getContext();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.run();
            return;
        }
        int requestCode = _nextRequestCode++;
        _permissionCallbacks.put(requestCode, callback);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable callback = _permissionCallbacks.remove(requestCode);
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * The application's meta-data value as text, or null when absent.
     */
    public static String getMetaData(String name) {
        Context context = getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        _activityResultCallback = callback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (_activityResultCallback == null
                || !_activityResultCallback.onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the layout over the whole screen, runs the callback at once and takes the splash away
     * after a short fixed time. A dialog stays above any content view the engine sets later.
     */
    protected void splash(int layoutId, Runnable callback) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        dialog.show();
        callback.run();
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, SPLASH_MILLIS);
    }

    public interface ActivityResultCallback {
        boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data);
    }
}
