package com.lorvovex.android.sdk.mix.util;

import android.util.Log;

public final class SdkLog {
    public static final String TAG = "ApolloSdk";
    // Info lines are written once init has run; errors always are.
    public static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
