/*
 * Gets a login's outcome; LoginManager calls at most one of these per login.
 */
package com.lorvovex.android.sdk.auth.callback;

import com.lorvovex.android.sdk.auth.model.ApolloUserInfo;

public interface OnLoginResultCallback {
    void onLoginSuccess(ApolloUserInfo userInfo);

    void onLoginFail(int code, String errorMsg);
}
