/*
 * Init options from the game; SdkConfig.init keeps them or uses defaults.
 */
package com.lorvovex.android.sdk.auth.model;

public class SdkInitParam {
    // 登录成功后自动显示用户中心入口
    public boolean autoShowUserCenter;
}
