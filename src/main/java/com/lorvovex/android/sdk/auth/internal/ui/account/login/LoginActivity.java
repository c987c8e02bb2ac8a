package com.lorvovex.android.sdk.auth.internal.ui.account.login;

import android.app.Activity;
import android.os.Bundle;

import com.lorvovex.android.sdk.mix.login.LoginManager;

/**
 * The login screen: hosts PhoneLoginFragment in login mode. Leaving it without a login tells the
 * game that the login failed.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, PhoneLoginFragment.newInstance(1, false, null))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // After a login the callback has already been used, so this tells nobody.
        if (isFinishing()) {
            LoginManager.getInstance().notifyLoginFail(-1, "用户取消登录");
        }
        super.onDestroy();
    }
}
