/*
 * A checkbox whose agreement accessors only read and set its checked state, so
 * isUserAgreementChecked always matches isChecked.
 */
package com.lorvovex.android.sdk.auth.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class UserAgreementView extends CheckBox {

    public UserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUserAgreementChecked() {
        return isChecked();
    }

    public void setUserAgreementChecked(boolean checked) {
        setChecked(checked);
    }
}
