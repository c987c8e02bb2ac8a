/*
 * Looks up resources by name in the application's own package, through the application held by
 * ApplicationHolder. The layout, id and string helpers all go through getIdentifier.
 */
package com.lorvovex.android.sdk.mix.util;

import android.content.Context;

import com.lorvovex.android.sdk.mix.lifecycle.ApplicationHolder;

public final class ResourceUtil {
    public static int getIdentifier(String name, String type) {
        // ApplicationHolder must already hold the application, or this context is null.
        Context context = ApplicationHolder.getInstance().application;
        // Gives 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static String getString(String name) {
        // A missing string name gives id 0, and getString(0) throws Resources.NotFoundException.
        return ApplicationHolder.getInstance().application.getString(getIdentifier(name, "string"));
    }

    public static String formatString(String name, Object... args) {
        return String.format(getString(name), args);
    }
}
