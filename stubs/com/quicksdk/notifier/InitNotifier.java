// Stand-in for the channel SDK's InitNotifier: the SDK's answers reach the game through it.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
