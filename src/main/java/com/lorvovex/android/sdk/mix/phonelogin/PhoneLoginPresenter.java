/*
 * Runs the phone screen's requests for a PhoneLoginView: sending a code, logging in or binding
 * with that code, and visitor login. Each answer comes back on the main looper through ApiClient
 * and becomes one view call. Logins go through AuthRepository and save the user before the view
 * hears of success.
 */
package com.lorvovex.android.sdk.mix.phonelogin;

import com.lorvovex.android.sdk.auth.internal.ui.account.login.PhoneLoginFragment;
import com.lorvovex.android.sdk.mix.GasssgGs.ApiUrls;
import com.lorvovex.android.sdk.mix.GasssgGs.AuthRepository;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.model.UserResponse;
import com.lorvovex.android.sdk.mix.network.ApiClient;

public class PhoneLoginPresenter {
    /**
     * Set once; every callback reports to this view.
     */
    public final PhoneLoginView view;

    public PhoneLoginPresenter(PhoneLoginView view) {
        this.view = view;
    }

    public void sendVerifyCode(String phone) {
        // None of the APIs has a send call: posting the phone alone to the SMS login address has
        // the server send a code.
        ApiClient.post(ApiUrls.smsPhoneLoginUrl, ApiClient.params("phone", phone), Object.class, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                view.onSendVerifyCodeResult(true);
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are dropped; the view only learns false.
                view.onSendVerifyCodeResult(false);
            }
        });
    }

    public void loginWithCode(String phone, String code) {
        // On the bind screen (operate 2) the code binds the phone to the logged-in user.
        if (view instanceof PhoneLoginFragment && ((PhoneLoginFragment) view).operateType == 2) {
            AuthRepository.getInstance().checkSmsCode(phone, code, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean bound) {
                    // Only a true answer counts as bound; false shows the bind-failed message even
                    // though the request itself succeeded.
                    if (bound) {
                        // No user is saved here, unlike on the login path.
                        view.onLoginSuccess();
                    } else {
                        view.onLoginFailed("绑定手机号失败");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    view.onLoginFailed(message);
                }
            });
        } else {
            AuthRepository.getInstance().smsLogin(phone, code, loginCallback());
        }
    }

    public void quickLogin() {
        // Quick login is a visitor login through AuthRepository.
        AuthRepository.getInstance().visitorLogin(loginCallback());
    }

    ResultCallback<UserResponse> loginCallback() {
        return new ResultCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse user) {
                // Saved before onLoginSuccess, so the view acts with the new user already stored.
                AuthRepository.getInstance().saveUser(user);
                view.onLoginSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                view.onLoginFailed(message);
            }
        };
    }
}
