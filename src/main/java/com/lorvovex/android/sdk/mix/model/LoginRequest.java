/*
 * AccountApiImpl.login sends these two fields as the JSON body.
 */
package com.lorvovex.android.sdk.mix.model;

public class LoginRequest {
    public String account;
    public String pwd;
}
