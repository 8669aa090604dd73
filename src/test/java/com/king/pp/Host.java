package com.king.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * What Android does for the app under Robolectric, shared by the start and the tests.
 */
public class Host {
    /**
     * Answers AppEntry's last permission request as a user would, through the path Android
     * delivers the answer on.
     */
    public static void answerPermissions(AppEntry entry, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(entry.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(entry).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
    }

    /**
     * The messages that the app logged under the tag, oldest first.
     */
    public static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the action with System.exit stopped where it is called, so the JVM lives on; true when
     * the action killed the process and called System.exit.
     */
    public static boolean endsProcess(Runnable action) {
        final boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            if (!exited[0]) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return exited[0] && ShadowProcess.wasKilled(Process.myPid());
    }
}
