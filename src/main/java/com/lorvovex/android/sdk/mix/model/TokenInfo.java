/*
 * Fetched by AppApi.fetchTokenInfo; SdkConfig.tokenInfo holds it for ApiClient.
 */
package com.lorvovex.android.sdk.mix.model;

public class TokenInfo {
    // 应用令牌，随之后的每个请求发送
    public String token;
}
