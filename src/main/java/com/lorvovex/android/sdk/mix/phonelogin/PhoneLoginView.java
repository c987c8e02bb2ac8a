/*
 * PhoneLoginPresenter reports each request's outcome through one of these.
 */
package com.lorvovex.android.sdk.mix.phonelogin;

public interface PhoneLoginView {
    void onSendVerifyCodeResult(boolean success);

    void onLoginSuccess();

    void onLoginFailed(String error);
}
