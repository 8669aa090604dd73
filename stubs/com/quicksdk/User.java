// Stand-in for the channel SDK's sign-in service: a dialog that asks for a user name; no
// account server here.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import java.util.UUID;

public class User {
    private static final String TAG = "User";
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    /**
     * A name signs in with a fresh token, an empty name fails, Cancel cancels.
     */
    public void login(Activity activity) {
        final LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        final EditText name = new EditText(activity);
        name.setHint("user name");
        new AlertDialog.Builder(activity).setTitle("Sign in").setView(name).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String userName = name.getText().toString().trim();
                    if (userName.isEmpty()) {
                        QuickSDK.post(() -> notifier.onFailed("-1", "no user name"));
                    } else {
                        // The uid is the typed name and the token a random UUID in this stub; the
                        // QuickSDK gets both from the channel's account service.
                        UserInfo user = new UserInfo(userName, userName, UUID.randomUUID().toString());
                        QuickSDK.post(() -> notifier.onSuccess(user));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> QuickSDK.post(notifier::onCancel))
                .show();
    }

    public void logout(Activity activity) {
        final LogoutNotifier notifier = QuickSDK.getInstance().getLogoutNotifier();
        QuickSDK.post(notifier::onSuccess);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        // This stub only logs the role, while the QuickSDK reports it to the channel.
        Log.d(TAG, "setGameRoleInfo " + roleInfo + ", isCreateRole=" + isCreateRole);
    }
}
