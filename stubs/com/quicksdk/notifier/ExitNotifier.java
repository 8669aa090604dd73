// Stand-in for the channel SDK's ExitNotifier: the SDK's answers reach the game through it.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
