package com.king.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: Robolectric plays Android. It starts the launcher activity that the
 * manifest declares, lets the channel splash start AppEntry, grants the permissions as a user
 * would and prints the app's log (-Drobolectric.logging=stdout).
 * Run it with: mvn -q -B test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splashClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        Host.idleFor(2000);
        Intent game = shadowOf(splash).getNextStartedActivity();
        AppEntry entry = Robolectric.buildActivity(AppEntry.class, game).setup().get();
        String[] asked = shadowOf(entry).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + String.join(", ", asked) + "; answered: granted");
        Host.answerPermissions(entry, true);
        Host.idleFor(2000);
    }
}
