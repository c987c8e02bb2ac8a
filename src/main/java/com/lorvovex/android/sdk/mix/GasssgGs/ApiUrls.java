/*
 * Builds the full endpoint addresses the SDK calls by appending each path to a base address. The
 * base is read from the "apollo.api.base" system property, with a built-in fallback when the
 * property is unset. Each public constant is computed once, when the class is first loaded, so
 * setting the property afterwards does not change any of them. The static blocks build an address
 * and keep no reference to it, so those endpoints have no constant here.
 */
package com.lorvovex.android.sdk.mix.GasssgGs;

/**
 * API地址配置类
 */
public final class ApiUrls {
    
    // ==================== 基础配置 ====================
    public static String buildUrl(String path) {
        // The path is appended exactly as given, so it must start with a slash and the base must
        // not end with one; for example "/user/v1/myinfo" with the property unset yields the
        // fallback base immediately followed by "/user/v1/myinfo".
        return System.getProperty("apollo.api.base", "https://api.authplatform.example") + path;
    }
    
    // ==================== 认证相关接口 ====================
    // 账号登录/密码（登录地址只生成，不保存）
    static {
        buildUrl("/auth/v1/account/login");
    }
    /**
     * Static blocks and field initialisers run top to bottom during class loading, so every
     * constant reflects the property value read at that moment.
     */
    public static final String accountBindInfoUrl = buildUrl("/auth/v1/account/bind/info");
    
    // 游客登录
    public static final String visitorLoginUrl = buildUrl("/auth/v1/visitor/login");
    
    // 短信登录/验证码登录
    public static final String smsPhoneLoginUrl = buildUrl("/auth/v1/sms/phone/login");
    
    // 手机号登录
    public static final String phoneLoginUrl = buildUrl("/auth/v1/phone/login");
    
    // QQ登录
    static {
        buildUrl("/auth/v1/qq/login");
    }
    
    // 微信登录
    static {
        buildUrl("/auth/v1/wechat/login");
    }

    // 获取手机号绑定信息
    public static final String phoneBindInfoUrl = buildUrl("/auth/v1/phone/bind/info");
    
    // 短信手机号绑定
    public static final String smsPhoneBindUrl = buildUrl("/auth/v1/sms/phone/bind");
    
    // 刷新 Token
    static {
        buildUrl("/user/v1/token/refresh");
    }
    
    // 获取我的信息
    public static final String myInfoUrl = buildUrl("/user/v1/myinfo");
    
    // 忘记密码 - 发送短信验证码
    public static final String smsPwdForgetNewUrl = buildUrl("/auth/v1/sms/pwd/forget/new");

    // 忘记密码 - 手机号验证码校验
    public static final String pwdForgetPhoneCheckUrl = buildUrl("/auth/v1/pwd/forget/phone/check/new");
    
    // 账号设置密码
    public static final String accountPwdSetUrl = buildUrl("/auth/v1/account/pwd/set/new");
    
    // ==================== 实名认证相关接口 ====================
    // 查询用户实名认证信息
    public static final String realnameDetailUrl = buildUrl("/realname/v1/auth/detail");
    
    // 保存实名认证信息
    public static final String realnameSaveUrl = buildUrl("/realname/v1/auth/save");
    
    // 查询游戏剩余可用时间
    public static final String gameTimeSurplusUrl = buildUrl("/realname/v3/game/time/surplus/query");
    
    // ==================== 应用相关接口 ====================
    // 获取配置
    public static final String configQueryUrl = buildUrl("/apollo/v1/config/query");
    
    // 版本检查
    public static final String checkVersionUrl = buildUrl("/apollo/v1/version/check");
}
