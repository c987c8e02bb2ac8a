/*
 * show first removes any earlier button, then adds a new one to the activity's content view. It
 * remembers that button so hide can detach it later.
 */
package com.lorvovex.android.sdk.mix.usercenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * The user center's launcher: a button over the game's activity that calls back when used.
 */
public final class UserCenterLauncher {

    public interface Callback {
        void onReady();
    }

    public static UserCenterLauncher instance;
    public Callback callback;
    public View launcher;

    public static UserCenterLauncher getInstance() {
        if (instance == null) {
            instance = new UserCenterLauncher();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Keeps at most one launcher from this class on screen.
        hide();
        Button button = new Button(activity);
        button.setText("用户中心");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the callback at click time, so a setCallback made after show still
                // takes effect.
                callback.onReady();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // -2 is WRAP_CONTENT; the button sits at the end edge, centred vertically.
        content.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        launcher = button;
    }

    public void hide() {
        // A button that is already detached is skipped, and the reference is dropped either way.
        if (launcher != null && launcher.getParent() != null) {
            ((ViewGroup) launcher.getParent()).removeView(launcher);
        }
        launcher = null;
    }
}
