/*
 * Posts the two app calls through ApiClient, decoding their data as VersionInfo and TokenInfo.
 */
package com.lorvovex.android.sdk.mix.network;

import com.lorvovex.android.sdk.mix.GasssgGs.ApiUrls;
import com.lorvovex.android.sdk.mix.a4Dgsas.SdkConfig;
import com.lorvovex.android.sdk.mix.api.AppApi;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.model.TokenInfo;
import com.lorvovex.android.sdk.mix.model.VersionInfo;

public class AppApiImpl implements AppApi {

    @Override
    public void checkVersion(ResultCallback<VersionInfo> callback) {
        // Sends the version code that SdkConfig.init read; it is 0 if init never read one.
        ApiClient.post(ApiUrls.checkVersionUrl, ApiClient.params("versionCode", SdkConfig.versionCode), VersionInfo.class, callback);
    }

    @Override
    public void fetchTokenInfo(ResultCallback<TokenInfo> callback) {
        // Sends an empty body, {}.
        ApiClient.post(ApiUrls.configQueryUrl, ApiClient.params(), TokenInfo.class, callback);
    }
}
