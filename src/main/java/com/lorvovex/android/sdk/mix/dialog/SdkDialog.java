/*
 * Holds Builder, a plain AlertDialog.Builder that takes an Activity and adds nothing.
 */
package com.lorvovex.android.sdk.mix.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public final class SdkDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
