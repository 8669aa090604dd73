/*
 * Runs as the main activity and hands its lifecycle to the plugin registry. On first creation it
 * initializes the audio library, the voice engine and then all registered plugins. Each later
 * lifecycle callback calls the superclass first and then forwards to PluginManager. Native
 * libraries load either right away or through a splash layout, as chosen by resources.
 */
package com.king.pp;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import kernel.AppContext;
import kernel.PluginManager;

import org.fmod.FMOD;

public class AppEntry extends AppContext {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-root instance returns before any initialization, so the audio, voice and plugin
        // setup runs only for the task's root activity.
        if (!isTaskRoot()) {
            return;
        }

        FMOD.init(this);
        // 语音 初始化
        GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
        GCloudVoiceEngine.getInstance().EnableLog(false);

        PluginManager.init(this);
    }

    @Override
    protected void onLoadNativeLibraries() {
        Resources res = getResources();
        String packageName = getPackageName();
        // The has_splash flag is looked up by name when the app runs, so the build must supply
        // that bool resource.
        boolean hasSplash = res.getBoolean(res.getIdentifier("has_splash", "bool", packageName));
        if (!hasSplash) {
            try {
                // Without a splash, the superclass libraries load first, then fmod and
                // GCloudVoice.
                super.onLoadNativeLibraries();
                System.loadLibrary("fmod");
                System.loadLibrary("GCloudVoice");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The splash layout is found in two steps: first a string resource holds the layout's
            // name, then that name is resolved to a layout id.
            String splashName = res.getString(res.getIdentifier("splash_name", "string", packageName));
            int splashId = res.getIdentifier(splashName, "layout", packageName);
            // The callback loads the two libraries. How its timing relates to the superclass load
            // below depends on when splash runs it.
            splash(splashId, () -> {
                try {
                    System.loadLibrary("fmod");
                    System.loadLibrary("GCloudVoice");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            super.onLoadNativeLibraries();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back key-up goes to the plugins' finish handlers, and returning true stops the
                // default back handling.
                PluginManager.finish(this);
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.pause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.stop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.restart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Audio is released before the process is ended.
        FMOD.close();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
