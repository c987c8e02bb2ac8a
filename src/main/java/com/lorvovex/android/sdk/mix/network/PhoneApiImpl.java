/*
 * Posts the phone calls through ApiClient. checkSmsCode wraps the caller's callback to turn the
 * returned user into a yes-or-no bound answer.
 */
package com.lorvovex.android.sdk.mix.network;

import com.lorvovex.android.sdk.mix.GasssgGs.ApiUrls;
import com.lorvovex.android.sdk.mix.api.PhoneApi;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.model.AccountStatus;
import com.lorvovex.android.sdk.mix.model.PhoneBindInfo;
import com.lorvovex.android.sdk.mix.model.UserResponse;

public class PhoneApiImpl implements PhoneApi {

    @Override
    public void checkSmsCode(String phone, String code, final ResultCallback<Boolean> callback) {
        // The bind answers the updated user; the result is whether the server now has the phone bound.
        ApiClient.post(ApiUrls.smsPhoneBindUrl, ApiClient.params("phone", phone, "code", code), UserResponse.class, new ResultCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse user) {
                // False when data, myInfo or the flag is missing, e.g. a code-200 reply with data
                // {"userId":"u1"} gives false.
                callback.onSuccess(user != null && user.myInfo != null && user.myInfo.phoneBound);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures pass through unchanged.
                callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void fetchPhoneBindInfo(ResultCallback<PhoneBindInfo> callback) {
        // Empty body; the answer's phone field decodes into PhoneBindInfo.
        ApiClient.post(ApiUrls.phoneBindInfoUrl, ApiClient.params(), PhoneBindInfo.class, callback);
    }

    @Override
    public void fetchAccountStatus(ResultCallback<AccountStatus> callback) {
        // Account status comes from the account bind-info address.
        ApiClient.post(ApiUrls.accountBindInfoUrl, ApiClient.params(), AccountStatus.class, callback);
    }
}
