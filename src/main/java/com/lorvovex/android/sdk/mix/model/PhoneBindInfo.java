/*
 * The answer of PhoneApiImpl.fetchPhoneBindInfo, decoded by Gson from the envelope's data.
 */
package com.lorvovex.android.sdk.mix.model;

public class PhoneBindInfo {
    // 已绑定的手机号，未绑定时为空
    public String phone;
}
