/*
 * login stores the game's callback and starts LoginActivity, and the notify methods hand the
 * result to that callback. AccountApiImpl.saveUser fills currentUser, which the success path turns
 * into an ApolloUserInfo.
 */
package com.lorvovex.android.sdk.mix.login;

import android.app.Activity;
import android.content.Intent;

import com.lorvovex.android.sdk.auth.callback.OnLoginResultCallback;
import com.lorvovex.android.sdk.auth.internal.ui.account.login.LoginActivity;
import com.lorvovex.android.sdk.auth.model.ApolloUserInfo;
import com.lorvovex.android.sdk.mix.model.UserResponse;

/**
 * Holds the current user and the game's pending login callback, which hears one result at most.
 */
public final class LoginManager {
    public static LoginManager instance;
    public UserResponse currentUser;
    public OnLoginResultCallback callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Activity activity, OnLoginResultCallback callback) {
        // Replaces any earlier pending callback, which then hears nothing.
        this.callback = callback;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public UserResponse getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public void logout() {
        currentUser = null;
    }

    public void release() {
        // Drops the pending callback without telling it anything.
        callback = null;
    }

    public void notifyLoginSuccess() {
        OnLoginResultCallback pending = callback;
        // Cleared before the call, so any later notify, such as LoginActivity's when it closes,
        // reaches nobody.
        callback = null;
        if (pending != null) {
            // Reads currentUser, so the user must be saved before success is notified.
            pending.onLoginSuccess(new ApolloUserInfo(currentUser.userId, currentUser.token));
        }
    }

    public void notifyLoginFail(int code, String message) {
        OnLoginResultCallback pending = callback;
        callback = null;
        if (pending != null) pending.onLoginFail(code, message);
    }
}
