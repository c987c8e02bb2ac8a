/*
 * Runs the SDK's public flow through static config and shared singletons. Initialisation sets up
 * logging, config and activity tracking, fetches token info and stores it. It then checks for a
 * newer version and either shows a blocking update dialog or reports success. Login forwards to
 * LoginManager; on success it reports age and real-name flags, notifies the caller and may open
 * the user center. Logout and destroy clear login and session state.
 */
package com.lorvovex.android.sdk.mix.a4Dgsas;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorvovex.android.sdk.auth.callback.OnInitCallback;
import com.lorvovex.android.sdk.auth.callback.OnLoginResultCallback;
import com.lorvovex.android.sdk.auth.callback.OnUserCenterListener;
import com.lorvovex.android.sdk.auth.internal.ui.usercenter.UserCenterActivity;
import com.lorvovex.android.sdk.auth.model.ApolloUserInfo;
import com.lorvovex.android.sdk.auth.model.SdkInitParam;
import com.lorvovex.android.sdk.mix.event.EventTracker;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.GasssgGs.AuthRepository;
import com.lorvovex.android.sdk.mix.dialog.SdkDialog;
import com.lorvovex.android.sdk.mix.lifecycle.ActivityTracker;
import com.lorvovex.android.sdk.mix.lifecycle.ApplicationHolder;
import com.lorvovex.android.sdk.mix.usercenter.UserCenterManager;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.logintype.LoginType;
import com.lorvovex.android.sdk.mix.model.TokenInfo;
import com.lorvovex.android.sdk.mix.model.UserResponse;
import com.lorvovex.android.sdk.mix.model.VersionInfo;
import com.lorvovex.android.sdk.mix.runtime.SdkContext;
import com.lorvovex.android.sdk.mix.session.SessionManager;
import com.lorvovex.android.sdk.mix.usercenter.UserCenterLauncher;
import com.lorvovex.android.sdk.mix.util.PackageUtil;
import com.lorvovex.android.sdk.mix.util.SdkLog;
import com.lorvovex.android.sdk.mix.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK主类，作为SDK的统一入口
 * 负责协调SDK各个模块的功能
 */
public class AuthSdk implements AuthSdkApi {


    @Override
    public void initSDK(final Activity activity, SdkInitParam appParam, final OnInitCallback callback) {
        // Logging, config and activity tracking are set up before any request is sent, and the
        // init-start event is recorded before the token request.
        SdkLog.init();
        SdkConfig.init(activity, appParam);
        initApplication(activity);
        EventTracker.trackInitStart();

        // Init can succeed only after token info arrives; the version check runs on that path
        // alone.
        AuthRepository.getInstance().fetchTokenInfo(new ResultCallback<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo tokenInfo) {
                SdkConfig.setTokenInfo(tokenInfo);
                EventTracker.trackInitResult("success", null);
                // The init callback is not called here; checkVersion delivers the final result.
                checkVersion(activity, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure detail is built by concatenation: for example, code 500 with message
                // "timeout" gives "code500>>message:timeout".
                EventTracker.trackInitResult("fail", "code" + code + ">>message:" + message);
                if (callback != null) callback.onInitResult(false, code, message);
                // Clears the activity tracking that initApplication set up, because init did not
                // complete.
                clearActivityTracker();
            }
        });
    }

    public final void initApplication(Activity activity) {
        // If the application context is not an Application, nothing is registered and only an
        // error is logged; init still goes on to the token request.
        if (!(activity.getApplicationContext() instanceof Application)) {
            SdkLog.error("Context is not an application");
        } else {
            Application application = (Application) activity.getApplicationContext();
            ActivityTracker.getInstance().init(application);
            ActivityTracker.getInstance().setCurrentActivity(activity);
            ApplicationHolder.getInstance().setApplication(application);
        }
    }


    public final void checkVersion(final Activity activity, final OnInitCallback callback) {
        AuthRepository.getInstance().checkVersion(new ResultCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo result) {
                // A non-null result means an update is offered, and in that branch onInitResult is
                // never called, so the host receives no init result.
                if (result != null) {
                    showUpdateDialog(activity, result);
                } else {
                    if (callback != null) callback.onInitResult(true, 200, "OK");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed version check does not stop init; the caller is told init succeeded
                // with 200 and "OK".
                if (callback != null) callback.onInitResult(true, 200, "OK");
            }
        });
    }

    public final void showUpdateDialog(final Activity activity, final VersionInfo versionInfo) {
        EventTracker.trackEvent("event_apollo_version_update_dialog_show");
        // The dialog has only a positive button and is made non-cancelable below, so back presses
        // and outside touches do not close it.
        Dialog dialog = new SdkDialog.Builder(activity)
                .setTitle("版本升级提示")
                .setMessage(versionInfo.content)
                .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String target = "app";
                            Intent intent;
                            // When a given package is installed, its deep link is opened in a new
                            // task; otherwise versionInfo.url is opened, or a fixed page when the
                            // url is empty.
                            if (PackageUtil.isAppInstalled(activity, "com.meta.box")) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("metaapp://233xyx"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } else {
                                target = "web";
                                String url = StringUtil.isEmpty(versionInfo.url)
                                        ? "https://m.233leyuan.com/"
                                        : versionInfo.url;
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                activity.startActivity(intent);
                            }
                            // The click event records which branch ran, either "app" or "web".
                            Map<String, Object> params = new HashMap<>();
                            params.put("target", target);
                            EventTracker.trackEvent("event_apollo_version_update_dialog_click", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void login(final Activity activity, final OnLoginResultCallback callback) {
        // The calling activity is recorded before login starts, so activity tracking points at the
        // screen that asked for login.
        ActivityTracker.getInstance().setCurrentActivity(activity);
        EventTracker.trackLoginStart();
        LoginManager.getInstance().login(activity, new OnLoginResultCallback() {
            @Override
            public void onLoginSuccess(ApolloUserInfo userInfo) {
                // User info is reported before the caller is notified, so the event is sent even
                // when the callback is null.
                reportUserInfo();
                if (callback != null) callback.onLoginSuccess(userInfo);
                // The user center opens only when config enables it, and only after the caller's
                // success callback has run.
                if (SdkConfig.getConfig().autoShowUserCenter) {
                    openUserCenter(activity);
                }
            }

            @Override
            public void onLoginFail(int code, String errorMsg) {
                // Fail detail joins the current login type, code and message, e.g. the type
                // followed by ">>code:401>>message:denied".
                EventTracker.trackLoginFail(LoginType.current + ">>code:" + code + ">>message:" + errorMsg);
                if (callback != null) callback.onLoginFail(code, errorMsg);
            }
        });
    }

    public final void reportUserInfo() {
        UserResponse user = LoginManager.getInstance().getCurrentUser();
        // 没有用户信息时，实名标记按 1 上报
        int realName = 1;
        // Age is reported as an adult flag; it stays 0 when there is no user or no myInfo.
        int age = 0;
        if (user != null) {
            if (user.myInfo != null) {
                // An age of 18 or more gives 1 and anything lower gives 0, e.g. 17 gives 0 and 18
                // gives 1.
                age = user.myInfo.age >= 18 ? 1 : 0;
                realName = user.myInfo.realnameVerified ? 1 : 0;
            }
        }

        EventTracker.trackUserInfo(LoginType.current, age, realName);
    }

    public final void openUserCenter(final Activity activity) {
        // Does nothing when no user is logged in.
        if (LoginManager.getInstance().isLoggedIn()) {
            // The callback is set before show so it is already in place when the launcher signals
            // ready, and only then is the user center activity started.
            UserCenterLauncher.getInstance().setCallback(new UserCenterLauncher.Callback() {
                @Override
                public void onReady() {
                    UserCenterActivity.start(activity);
                }
            });
            UserCenterLauncher.getInstance().show(activity);
        }
    }

    /**
     * 登出SDK
     */
    @Override
    public void logout() {
        // The user center is hidden and the logout event sent before login and session state are
        // cleared.
        UserCenterLauncher.getInstance().hide();
        EventTracker.trackLogout();
        LoginManager.getInstance().logout();
        SessionManager.getInstance().clear();
    }

    @Override
    public void registerUserCenterListener(OnUserCenterListener listener) {
        UserCenterManager.getInstance().registerListener(listener);
    }


    @Override
    public void destroy() {
        // Unlike logout, destroy neither hides the user center nor records a logout event; it also
        // releases the runtime context.
        LoginManager.getInstance().release();
        
        SessionManager.getInstance().clear();
        
        SdkContext.getInstance().release();
    }

    public final void clearActivityTracker() {
        // Within this class this is called only on the init failure path, undoing the tracking set
        // up by initApplication.
        ActivityTracker.getInstance().clear();
    }
}
