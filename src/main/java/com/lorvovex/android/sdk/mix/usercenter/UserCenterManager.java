/*
 * Keeps one game listener and forwards bind success to it; with none registered, notifyBindSuccess
 * does nothing.
 */
package com.lorvovex.android.sdk.mix.usercenter;

import com.lorvovex.android.sdk.auth.callback.OnUserCenterListener;

public final class UserCenterManager {
    public static UserCenterManager instance;
    public OnUserCenterListener listener;

    public static UserCenterManager getInstance() {
        if (instance == null) {
            instance = new UserCenterManager();
        }
        return instance;
    }

    public void registerListener(OnUserCenterListener listener) {
        // Replaces any earlier listener; passing null unregisters it.
        this.listener = listener;
    }

    public void notifyBindSuccess() {
        if (listener != null) listener.onBindPhoneSuccess();
    }
}
