/*
 * checkPwdForgetPhone sends both fields plus a captcha token.
 */
package com.lorvovex.android.sdk.mix.model;

public class PwdForgetRequest {
    public String phone;
    public String code;
}
