/*
 * ApiClient calls one of these per request, on the main looper.
 */
package com.lorvovex.android.sdk.mix.api;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
