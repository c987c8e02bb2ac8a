package com.lorvovex.android.sdk.mix.session;

/**
 * The session: the logged-in user's token, sent with each request while it is set.
 */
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
