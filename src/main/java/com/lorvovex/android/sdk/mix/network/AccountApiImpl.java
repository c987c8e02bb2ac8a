/*
 * Implements AccountApi by posting a JSON body through ApiClient to one ApiUrls address per call,
 * with answers arriving on the main looper. saveUser instead writes the user into LoginManager and
 * its token into SessionManager, so later posts carry that token as the userToken header.
 */
package com.lorvovex.android.sdk.mix.network;

import com.lorvovex.android.sdk.mix.GasssgGs.ApiUrls;
import com.lorvovex.android.sdk.mix.api.AccountApi;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.model.LoginRequest;
import com.lorvovex.android.sdk.mix.model.PwdForgetRequest;
import com.lorvovex.android.sdk.mix.model.PwdSetResult;
import com.lorvovex.android.sdk.mix.model.UserResponse;
import com.lorvovex.android.sdk.mix.session.SessionManager;

public class AccountApiImpl implements AccountApi {
    // ApiUrls builds the account login address without keeping it.
    public static final String accountLoginUrl = ApiUrls.buildUrl("/auth/v1/account/login");

    @Override
    public void login(LoginRequest request, ResultCallback<UserResponse> callback) {
        // Gson serializes the LoginRequest fields, so the body is e.g. {"account":"u1","pwd":"p"};
        // Gson leaves out null fields.
        ApiClient.post(accountLoginUrl, request, UserResponse.class, callback);
    }

    @Override
    public void setAccountPwd(String token, String pwd, ResultCallback<PwdSetResult> callback) {
        // This token goes in the body, separate from the header tokens that ApiClient adds.
        ApiClient.post(ApiUrls.accountPwdSetUrl, ApiClient.params("token", token, "pwd", pwd), PwdSetResult.class, callback);
    }

    @Override
    public void bindAccount(String phone, String verifyCode, ResultCallback<UserResponse> callback) {
        // Uses the same bind address as PhoneApiImpl.checkSmsCode, but the caller gets the whole
        // updated user.
        ApiClient.post(ApiUrls.smsPhoneBindUrl, ApiClient.params("phone", phone, "code", verifyCode), UserResponse.class, callback);
    }

    @Override
    public void loadUser(String userId, String pwd, ResultCallback<UserResponse> callback) {
        // Builds the same body as login by hand, so loadUser("u1", "p") sends
        // {"account":"u1","pwd":"p"}.
        ApiClient.post(accountLoginUrl, ApiClient.params("account", userId, "pwd", pwd), UserResponse.class, callback);
    }

    @Override
    public void smsLogin(String phone, String code, ResultCallback<UserResponse> callback) {
        ApiClient.post(ApiUrls.smsPhoneLoginUrl, ApiClient.params("phone", phone, "code", code), UserResponse.class, callback);
    }

    @Override
    public void phoneLogin(String phone, String token, String carrier, ResultCallback<UserResponse> callback) {
        ApiClient.post(ApiUrls.phoneLoginUrl, ApiClient.params("phone", phone, "token", token, "carrier", carrier), UserResponse.class, callback);
    }

    @Override
    public void visitorLogin(ResultCallback<UserResponse> callback) {
        // An empty map serializes as {}, so the body is just braces.
        ApiClient.post(ApiUrls.visitorLoginUrl, ApiClient.params(), UserResponse.class, callback);
    }

    @Override
    public void saveUser(UserResponse userResponse) {
        // The saved user becomes the current user, and its token is sent with later requests.
        LoginManager.getInstance().currentUser = userResponse;
        // ApiClient reads this when a post is made, so requests already queued keep the old token.
        SessionManager.getInstance().userToken = userResponse.token;
    }

    @Override
    public void checkPwdForgetPhone(PwdForgetRequest query, String captchaToken, ResultCallback<Boolean> callback) {
        // query must be non-null; its phone and code go into the body.
        ApiClient.post(ApiUrls.pwdForgetPhoneCheckUrl, ApiClient.params("phone", query.phone, "code", query.code, "captchaToken", captchaToken), Boolean.class, callback);
    }

    @Override
    public void fetchMyInfo(ResultCallback<UserResponse.MyInfo> callback) {
        // The body is empty; only ApiClient's header tokens go with it.
        ApiClient.post(ApiUrls.myInfoUrl, ApiClient.params(), UserResponse.MyInfo.class, callback);
    }
}
