/*
 * Starts the app under Robolectric and checks what it leaves in the log and on screen: the
 * application's plugin loading and SDK settings, the channel splash handing over to AppEntry, the
 * game activity's start order with the SDK waiting for the permission answer, its splash dialog,
 * its lifecycle forwarding and the process end on destroy. Most checks read the messages logged
 * under a tag through Host.log, so a test can assert on order as well as presence. A second
 * activity that is not the task root is expected to stop before starting anything.
 */
package com.king.pp;

import static com.king.pp.Host.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.quicksdk.QuickSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationLoadsElangWhichSetsUpTheSdk() {
        // The Application start has already run before the test body, so the plugin log line and
        // the QuickSDK orientation and notifiers are already in place.
        assertTrue(log("Application").contains("[OK] load plugin: kernel.plugins.elang.Elang"));
        assertTrue(QuickSDK.getInstance().isLandScape());
        assertNotNull(QuickSDK.getInstance().getInitNotifier());
        assertNotNull(QuickSDK.getInstance().getPayNotifier());
        ((Application) RuntimeEnvironment.getApplication()).loadPlugin("kernel.plugins.Missing");
        assertTrue(log("Application").contains("[NO] load plugin: kernel.plugins.Missing"));
    }

    @Test
    public void channelSplashOnWhiteStartsAppEntry() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // QuickSdkSplashActivity draws one full-screen view in getBackgroundColor(), so white here
        // means SplashActivity returns white.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // 1000 ms is the splash time in QuickSdkSplashActivity; after it, onSplashStop is expected
        // to have started AppEntry and finished the splash.
        Host.idleFor(1000);
        assertEquals(AppEntry.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameActivityStartsEnginesThenSdkAfterPermissions() {
        AppEntry entry = Robolectric.buildActivity(AppEntry.class).setup().get();
        assertEquals(Arrays.asList("init"), log("FMOD"));
        assertEquals(Arrays.asList("init", "EnableLog false"), log("GCloudVoiceEngine"));
        // Both permissions are asked for together, in this order, during the game activity's
        // setup.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(entry).getLastRequestedPermission().requestedPermissions));
        // The SDK's onCreate waits for the permission answer; granting it then lets onCreate and
        // init run.
        assertFalse(log("Sdk").contains("onCreate"));
        Host.answerPermissions(entry, true);
        assertTrue(log("Sdk").containsAll(Arrays.asList("onCreate", "init 10000001")));

        Intent intent = new Intent("pick");
        // The result goes through AppContext.onActivityResult to the registered callback, which
        // passes it to Sdk; RESULT_OK is -1, so the expected line reads "onActivityResult 7 -1".
        entry.startActivityForResult(intent, 7);
        shadowOf(entry).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(log("Sdk").contains("onActivityResult 7 " + Activity.RESULT_OK));
    }

    @Test
    public void secondGameActivityStopsAfterCreate() {
        ActivityController<AppEntry> second = Robolectric.buildActivity(AppEntry.class);
        // Marking the activity as not the task root before create makes it stop early: no FMOD or
        // voice engine init and no permission request.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(log("FMOD").isEmpty());
        assertTrue(log("GCloudVoiceEngine").isEmpty());
        assertNull(shadowOf(second.get()).getLastRequestedPermission());
    }

    @Test
    public void gameSplashShowsWhileNativeLibrariesLoad() {
        Robolectric.buildActivity(AppEntry.class).setup();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // The splash dialog is up and the Cocos2dxActivity base has already logged by the time
        // setup returns.
        assertFalse(log("Cocos2dxActivity").isEmpty());
        // 1500 ms matches AppContext's SPLASH_MILLIS, so the posted dismiss has run by then.
        Host.idleFor(1500);
        assertFalse(splash.isShowing());
    }

    @Test
    public void lifecycleReachesTheSdkInOrder() {
        ActivityController<AppEntry> game = Robolectric.buildActivity(AppEntry.class).setup();
        game.pause().stop().restart().resume();
        // setup() already ran create, start and resume, yet the list starts at onStart:
        // Sdk.onCreate is logged only after a permission answer, which this test never gives.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume"),
                log("Sdk"));
    }

    @Test
    public void destroyClosesFmodAndEndsTheProcess() {
        ActivityController<AppEntry> game = Robolectric.buildActivity(AppEntry.class).setup();
        // True only when System.exit was called and the process was killed; FMOD is expected to
        // log close after its init.
        assertTrue(Host.endsProcess(game::destroy));
        assertEquals(Arrays.asList("init", "close"), log("FMOD"));
    }
}
