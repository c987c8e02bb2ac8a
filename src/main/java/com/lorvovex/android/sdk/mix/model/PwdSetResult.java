/*
 * The answer to AccountApi.setAccountPwd, decoded from the envelope's data field.
 */
package com.lorvovex.android.sdk.mix.model;

public class PwdSetResult {
    // 设置了密码的账号
    public String userId;
}
