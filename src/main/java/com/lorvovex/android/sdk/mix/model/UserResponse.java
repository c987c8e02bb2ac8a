/*
 * A user as the server answers logins; a null myInfo is read as not bound.
 */
package com.lorvovex.android.sdk.mix.model;

public class UserResponse {
    public String userId;
    public String token;
    public MyInfo myInfo;

    public static class MyInfo {
        public int age;
        public boolean realnameVerified;
        public boolean phoneBound;
    }
}
