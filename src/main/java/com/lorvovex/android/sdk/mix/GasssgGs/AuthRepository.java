/*
 * Gives callers one object that answers the account, app and phone interfaces by forwarding each
 * call to the matching network implementation held in a field. Most calls pass straight through
 * with the caller's callback. The exception is checkSmsCode, which wraps the callback: on a true
 * result it marks the logged-in user's phone as bound and saves that user through the account
 * implementation before passing the result on. The shared instance is created lazily by
 * getInstance.
 */
package com.lorvovex.android.sdk.mix.GasssgGs;

import com.lorvovex.android.sdk.mix.api.AccountApi;
import com.lorvovex.android.sdk.mix.api.AppApi;
import com.lorvovex.android.sdk.mix.api.PhoneApi;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.model.AccountStatus;
import com.lorvovex.android.sdk.mix.model.LoginRequest;
import com.lorvovex.android.sdk.mix.model.PhoneBindInfo;
import com.lorvovex.android.sdk.mix.model.PwdForgetRequest;
import com.lorvovex.android.sdk.mix.model.PwdSetResult;
import com.lorvovex.android.sdk.mix.model.TokenInfo;
import com.lorvovex.android.sdk.mix.model.UserResponse;
import com.lorvovex.android.sdk.mix.model.VersionInfo;
import com.lorvovex.android.sdk.mix.network.AccountApiImpl;
import com.lorvovex.android.sdk.mix.network.AppApiImpl;
import com.lorvovex.android.sdk.mix.network.PhoneApiImpl;

public class AuthRepository implements AppApi, AccountApi, PhoneApi {
    /*======================= 成员变量 =======================*/

    public static AuthRepository instance;
    /**
     * Each repository creates its three implementations once, so every call on a given repository
     * goes through the same three objects.
     */
    public final AppApi appApi = new AppApiImpl();
    public final AccountApi accountApi = new AccountApiImpl();
    public final PhoneApi phoneApi = new PhoneApiImpl();

    /*======================= 单例与构造器 =======================*/

    public static AuthRepository getInstance() {
        // A new repository is built only when the field is null, on the first call or after it has
        // been cleared.
        if (instance == null) {
            instance = new AuthRepository();
        }
        return instance;
    }

    /*======================= AccountApi实现 =======================*/

    @Override
    public void login(LoginRequest request, ResultCallback<UserResponse> callback) {
        accountApi.login(request, callback);
    }

    @Override
    public void setAccountPwd(String token, String pwd, ResultCallback<PwdSetResult> callback) {
        accountApi.setAccountPwd(token, pwd, callback);
    }

    @Override
    public void bindAccount(String phone, String verifyCode, ResultCallback<UserResponse> callback) {
        accountApi.bindAccount(phone, verifyCode, callback);
    }

    @Override
    public void loadUser(String userId, String pwd, ResultCallback<UserResponse> callback) {
        accountApi.loadUser(userId, pwd, callback);
    }

    @Override
    public void smsLogin(String phone, String code, ResultCallback<UserResponse> callback) {
        accountApi.smsLogin(phone, code, callback);
    }

    @Override
    public void phoneLogin(String phone, String token, String carrier, ResultCallback<UserResponse> callback) {
        accountApi.phoneLogin(phone, token, carrier, callback);
    }

    @Override
    public void visitorLogin(ResultCallback<UserResponse> callback) {
        accountApi.visitorLogin(callback);
    }

    @Override
    public void saveUser(UserResponse userResponse) {
        // This is the same save path that checkSmsCode uses to persist the updated bound flag.
        accountApi.saveUser(userResponse);
    }

    @Override
    public void checkPwdForgetPhone(PwdForgetRequest query, String captchaToken, ResultCallback<Boolean> callback) {
        accountApi.checkPwdForgetPhone(query, captchaToken, callback);
    }

    @Override
    public void fetchMyInfo(ResultCallback<UserResponse.MyInfo> callback) {
        accountApi.fetchMyInfo(callback);
    }


    /*======================= AppApi实现 =======================*/

    @Override
    public void checkVersion(ResultCallback<VersionInfo> callback) {
        appApi.checkVersion(callback);
    }

    @Override
    public void fetchTokenInfo(ResultCallback<TokenInfo> callback) {
        appApi.fetchTokenInfo(callback);
    }

    /*======================= PhoneApi实现 =======================*/

    @Override
    public void checkSmsCode(String phone, String code, ResultCallback<Boolean> callback) {
        // The wrapper callback lets the cached user be updated before the caller sees the
        // verification result.
        phoneApi.checkSmsCode(phone, code, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean is unboxed here, so a null result throws NullPointerException before
                // the caller's callback runs.
                if (result) {
                    // 更新缓存用户的手机号绑定状态
                    UserResponse cachedUser = LoginManager.getInstance().getCurrentUser();
                    // Only a logged-in user whose myInfo is loaded gets updated; otherwise the
                    // result is still delivered, but nothing is saved.
                    if (cachedUser != null && cachedUser.myInfo != null) {
                        cachedUser.myInfo.phoneBound = true;
                        // Saves the changed user through the account implementation so the bound
                        // flag lasts beyond this call.
                        saveUser(cachedUser);
                    }

                }
                // The caller's callback may be null; the cache update above still takes place.
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the cached user is left untouched, and the original code and message
                // are passed through.
                if (callback != null) callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void fetchPhoneBindInfo(ResultCallback<PhoneBindInfo> callback) {
        phoneApi.fetchPhoneBindInfo(callback);
    }

    @Override
    public void fetchAccountStatus(ResultCallback<AccountStatus> callback) {
        phoneApi.fetchAccountStatus(callback);
    }

}
