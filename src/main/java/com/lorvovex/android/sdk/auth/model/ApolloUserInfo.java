/*
 * The game-facing login result: a user ID and token taken from the current user.
 */
package com.lorvovex.android.sdk.auth.model;

public class ApolloUserInfo {
    public final String userId;
    public final String token;

    public ApolloUserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
