/*
 * Told by UserCenterManager.notifyBindSuccess when a phone has been bound.
 */
package com.lorvovex.android.sdk.auth.callback;

/**
 * 用户中心事件监听器
 */
public interface OnUserCenterListener {
    void onBindPhoneSuccess();
}
