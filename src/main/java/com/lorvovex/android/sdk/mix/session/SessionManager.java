/*
 * Holds the user token: AccountApiImpl.saveUser sets it, ApiClient sends it as userToken, and
 * clear drops it.
 */
package com.lorvovex.android.sdk.mix.session;

public final class SessionManager {
    public static SessionManager instance;
    public String userToken;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clear() {
        userToken = null;
    }
}
