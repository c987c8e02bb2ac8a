/*
 * A lazily made singleton that remembers the Application and the current activity; clear drops
 * both.
 */
package com.lorvovex.android.sdk.mix.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
    public static ActivityTracker instance;
    public Application application;
    public WeakReference<Activity> currentActivity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void setCurrentActivity(Activity activity) {
        // Held weakly, so the tracker does not keep a finished activity in memory; the reference
        // can read null later.
        currentActivity = new WeakReference<>(activity);
    }

    public void clear() {
        application = null;
        currentActivity = null;
    }
}
