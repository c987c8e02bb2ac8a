/*
 * Lists the SDK's account calls. AccountApiImpl posts each through ApiClient to its own address
 * and answers on the callback, except saveUser, which returns nothing and stores the user locally.
 */
package com.lorvovex.android.sdk.mix.api;

import com.lorvovex.android.sdk.mix.model.LoginRequest;
import com.lorvovex.android.sdk.mix.model.PwdForgetRequest;
import com.lorvovex.android.sdk.mix.model.PwdSetResult;
import com.lorvovex.android.sdk.mix.model.UserResponse;

public interface AccountApi {
    void login(LoginRequest request, ResultCallback<UserResponse> callback);

    void setAccountPwd(String token, String pwd, ResultCallback<PwdSetResult> callback);

    void bindAccount(String phone, String verifyCode, ResultCallback<UserResponse> callback);

    /**
     * In AccountApiImpl this posts the same account and pwd body as login, to the same address.
     */
    void loadUser(String userId, String pwd, ResultCallback<UserResponse> callback);

    void smsLogin(String phone, String code, ResultCallback<UserResponse> callback);

    void phoneLogin(String phone, String token, String carrier, ResultCallback<UserResponse> callback);

    void visitorLogin(ResultCallback<UserResponse> callback);

    void saveUser(UserResponse userResponse);

    void checkPwdForgetPhone(PwdForgetRequest query, String captchaToken, ResultCallback<Boolean> callback);

    void fetchMyInfo(ResultCallback<UserResponse.MyInfo> callback);
}
