/*
 * When the splash ends, this starts AppEntry and finishes itself, so Back cannot return to the
 * splash.
 */
package com.king.pp;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppEntry.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
