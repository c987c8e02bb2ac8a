package com.lorvovex.android.sdk.mix.api;

import com.lorvovex.android.sdk.mix.model.AccountStatus;
import com.lorvovex.android.sdk.mix.model.PhoneBindInfo;

public interface PhoneApi {
    // Binds the phone to the logged-in user; true when the server reports it bound.
    void checkSmsCode(String phone, String code, ResultCallback<Boolean> callback);

    void fetchPhoneBindInfo(ResultCallback<PhoneBindInfo> callback);

    void fetchAccountStatus(ResultCallback<AccountStatus> callback);
}
