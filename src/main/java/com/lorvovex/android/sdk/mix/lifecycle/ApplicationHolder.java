/*
 * A lazily made singleton holding one Application; setApplication replaces any earlier one, and
 * the field stays null until it is called.
 */
package com.lorvovex.android.sdk.mix.lifecycle;

import android.app.Application;

public final class ApplicationHolder {
    public static ApplicationHolder instance;
    public Application application;

    public static ApplicationHolder getInstance() {
        if (instance == null) {
            instance = new ApplicationHolder();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
