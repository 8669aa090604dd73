// Stand-in for the channel SDK's Application base: the SDK needs nothing set up here.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
