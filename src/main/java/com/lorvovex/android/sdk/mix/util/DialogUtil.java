/*
 * Builds an AlertDialog with a title, a message and a positive and a negative button, each with
 * its own listener, and an optional icon. It hands the dialog back without showing it.
 */
package com.lorvovex.android.sdk.mix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogUtil {
    // icon: a drawable id, or -1 for none.
    public static Dialog createDialog(Activity activity, int icon, String title, String message,
                                      String positive, DialogInterface.OnClickListener positiveListener,
                                      String negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener);
        // Any value of zero or below skips setIcon, not only -1.
        if (icon > 0) builder.setIcon(icon);
        // create builds the dialog but does not show it, so the caller must call show.
        return builder.create();
    }
}
