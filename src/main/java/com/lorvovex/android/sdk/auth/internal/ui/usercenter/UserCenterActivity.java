/*
 * Builds the user center screen in code from LoginManager's current user, showing its ID and phone
 * state, plus a bind button while no phone is bound. The button hides the info view and adds a
 * PhoneLoginFragment in bind mode over the content. When that fragment reports back through
 * onBack, the fragment is removed and the info view is shown again.
 */
package com.lorvovex.android.sdk.auth.internal.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovex.android.sdk.auth.internal.ui.account.login.PhoneLoginFragment;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.model.UserResponse;

/**
 * The user center: the current user and, while no phone is bound, the entry that binds one.
 */
public class UserCenterActivity extends Activity implements PhoneLoginFragment.BackListener {
    public LinearLayout info;
    public TextView userText;
    public Button bindButton;
    public PhoneLoginFragment bindFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserResponse user = LoginManager.getInstance().getCurrentUser();
        // A missing MyInfo counts as not bound, so the bind button appears.
        boolean bound = user.myInfo != null && user.myInfo.phoneBound;
        info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        userText = new TextView(this);
        userText.setText("用户ID: " + user.userId + (bound ? "\n已绑定手机" : "\n未绑定手机"));
        info.addView(userText);
        if (!bound) {
            bindButton = new Button(this);
            bindButton.setText("绑定手机");
            bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setVisibility(View.GONE);
                    // Operate type 2 makes PhoneLoginPresenter bind the phone to the logged-in
                    // user instead of logging in.
                    bindFragment = PhoneLoginFragment.newInstance(2, true, UserCenterActivity.this);
                    getFragmentManager().beginTransaction().add(android.R.id.content, bindFragment).commit();
                }
            });
            info.addView(bindButton);
        }
        setContentView(info);
    }

    @Override
    public void onBack() {
        // Removes the fragment made by the last click, so onBack expects that a click has already
        // happened.
        getFragmentManager().beginTransaction().remove(bindFragment).commit();
        info.setVisibility(View.VISIBLE);
    }
}
