// Stand-in for the channel SDK's channel information.
package com.quicksdk;

public class Extend {
    private static final int CHANNEL_TYPE = 1;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
