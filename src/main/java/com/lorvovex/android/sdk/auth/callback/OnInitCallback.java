/*
 * Hears whether SDK init succeeded, with a code and message.
 */
package com.lorvovex.android.sdk.auth.callback;

public interface OnInitCallback {
    void onInitResult(boolean success, int code, String message);
}
