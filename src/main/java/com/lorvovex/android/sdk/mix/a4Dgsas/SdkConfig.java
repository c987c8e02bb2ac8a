/*
 * Holds static SDK settings: init stores the game's options and the app's version code, and
 * setTokenInfo stores the app token that ApiClient sends as a header.
 */
package com.lorvovex.android.sdk.mix.a4Dgsas;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lorvovex.android.sdk.auth.model.SdkInitParam;
import com.lorvovex.android.sdk.mix.model.TokenInfo;
import com.lorvovex.android.sdk.mix.util.SdkLog;

public final class SdkConfig {
    public static SdkInitParam config = new SdkInitParam();
    public static int versionCode;
    public static TokenInfo tokenInfo;

    public static void init(Activity activity, SdkInitParam param) {
        // A null options object becomes the defaults.
        config = param != null ? param : new SdkInitParam();
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, versionCode keeps its old value, which is 0 if it was never set.
            SdkLog.error("No package info: " + e);
        }
    }

    public static void setTokenInfo(TokenInfo tokenInfo) {
        SdkConfig.tokenInfo = tokenInfo;
    }

    public static SdkInitParam getConfig() {
        return config;
    }
}
