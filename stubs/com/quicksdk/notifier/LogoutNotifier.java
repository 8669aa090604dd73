// Stand-in for the channel SDK's LogoutNotifier: the SDK's answers reach the game through it.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
