/*
 * App-level calls: the update check and the fetch of the app token.
 */
package com.lorvovex.android.sdk.mix.api;

import com.lorvovex.android.sdk.mix.model.TokenInfo;
import com.lorvovex.android.sdk.mix.model.VersionInfo;

public interface AppApi {
    // A null VersionInfo means no update.
    void checkVersion(ResultCallback<VersionInfo> callback);

    void fetchTokenInfo(ResultCallback<TokenInfo> callback);
}
