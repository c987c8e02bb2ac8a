package com.lorvovex.android.sdk.mix.a4Dgsas;

import android.app.Activity;

import com.lorvovex.android.sdk.auth.callback.OnInitCallback;
import com.lorvovex.android.sdk.auth.callback.OnLoginResultCallback;
import com.lorvovex.android.sdk.auth.callback.OnUserCenterListener;
import com.lorvovex.android.sdk.auth.model.SdkInitParam;

/**
 * SDK主接口，定义SDK核心功能
 */
public interface AuthSdkApi {
    /**
     * 初始化SDK
     * @param activity 当前Activity
     * @param appParam 应用参数
     * @param initCallback 初始化回调
     */
    void initSDK(Activity activity, SdkInitParam appParam, final OnInitCallback initCallback);

    /**
     * 启动登录流程
     * @param activity 当前Activity
     * @param callback 登录结果回调
     */
    void login(Activity activity, final OnLoginResultCallback callback);

    /**
     * 登出当前用户
     */
    void logout();
    
    /**
     * 销毁SDK实例
     */
    void destroy();
    
    /**
     * 注册用户中心事件监听器
     * @param listener 用户中心事件监听器
     */
    void registerUserCenterListener(OnUserCenterListener listener);
}
