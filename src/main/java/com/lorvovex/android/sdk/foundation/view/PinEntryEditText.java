/*
 * Watches every text change and calls the listener's a4Dgsas with the text whenever its length is
 * exactly PIN_LENGTH.
 */
package com.lorvovex.android.sdk.foundation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A code input that tells its listener once the code has all its digits.
 */
public class PinEntryEditText extends EditText {

    public interface a4af4 {
        void a4Dgsas(CharSequence str);
    }

    public static final int PIN_LENGTH = 6;
    public a4af4 listener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinEnteredListener(a4af4 listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires again on each change that lands on six, e.g. after deleting the sixth digit and
        // typing another; seven or more characters never fire.
        if (listener != null && text.length() == PIN_LENGTH) {
            listener.a4Dgsas(text);
        }
    }
}
