package com.lorvovex.android.sdk.mix.logintype;

/**
 * How the user is logging in; set by the login screen and reported with the login events.
 */
public final class LoginType {
    public static final String PHONE = "phone";
    public static final String QUICK = "quick";
    public static String current;
}
