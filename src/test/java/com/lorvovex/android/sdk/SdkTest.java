/*
 * Robolectric tests that drive AuthSdk as a host game would, through init, the update dialog, SMS
 * and quick login, the user center, logout and destroy. They check what reaches callbacks,
 * dialogs, toasts, started intents and the ApolloSdk log. One AuthServerStub, started when the
 * class loads, serves every test, and its base URL goes into the apollo.api.base system property.
 * JUnit makes a new instance for each test, so each test gets its own AuthSdk and game activity,
 * and endGame logs out and destroys after each one. Answers that come back asynchronously are
 * waited for with await.
 */
package com.lorvovex.android.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.lorvovex.android.sdk.auth.callback.OnLoginResultCallback;
import com.lorvovex.android.sdk.auth.internal.ui.account.login.*;
import com.lorvovex.android.sdk.auth.internal.ui.usercenter.UserCenterActivity;
import com.lorvovex.android.sdk.auth.model.*;
import com.lorvovex.android.sdk.mix.GasssgGs.*;
import com.lorvovex.android.sdk.mix.a4Dgsas.AuthSdk;
import com.lorvovex.android.sdk.mix.api.ResultCallback;
import com.lorvovex.android.sdk.mix.lifecycle.ActivityTracker;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.model.*;
import com.lorvovex.android.sdk.mix.network.ApiClient;
import com.lorvovex.android.sdk.mix.runtime.SdkContext;
import com.lorvovex.android.sdk.mix.usercenter.UserCenterLauncher;
import com.lorvovex.android.sdk.stub.AuthServerStub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

/** Each job run as a game runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    // Started before anything loads ApiUrls, whose addresses are fixed then.
    static final AuthServerStub server = startServer();
    /**
     * A fresh SDK for each test, because JUnit builds a new instance per test method.
     */
    final AuthSdk sdk = new AuthSdk();
    /**
     * Host activity, brought through create, start and resume; the SDK's started intents and
     * dialogs are read from it through its shadow.
     */
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    final AuthRepository repository = AuthRepository.getInstance();
    /**
     * Set by openLogin, so a test can finish and destroy the login activity itself.
     */
    ActivityController<LoginActivity> screen;

    /**
     * One listener that serves both as a ResultCallback and as a login callback. done turns true
     * on any outcome, so awaiting done covers both success and failure, and onLoginFail goes
     * through onFailure so code holds either kind of failure.
     */
    static class Heard<T> implements ResultCallback<T>, OnLoginResultCallback {
        boolean done;
        T value;
        ApolloUserInfo user;
        /**
         * Stays 0 until a failure arrives.
         */
        int code;

        public void onSuccess(T result) { value = result; done = true; }
        public void onFailure(int code, String message) { this.code = code; done = true; }
        public void onLoginSuccess(ApolloUserInfo userInfo) { user = userInfo; done = true; }
        public void onLoginFail(int code, String message) { onFailure(code, message); }
    }

    /**
     * Runs from the static initializer of server, so the property is set before any test body
     * runs.
     */
    static AuthServerStub startServer() {
        AuthServerStub stub = new AuthServerStub();
        // The stub binds port 0 and gets a free port, so the URL is known only after the stub has
        // started.
        System.setProperty("apollo.api.base", stub.baseUrl());
        return stub;
    }

    /**
     * Runs after every test, even a failed one, so no session or started SDK carries into the next
     * test.
     */
    @After
    public void endGame() {
        // Logout comes before destroy, while the SDK is still running.
        sdk.logout();
        sdk.destroy();
    }

    /**
     * Polls up to 500 times, each time idling the main looper and then sleeping 10 ms, so the wait
     * is about 5 seconds plus the work done. The stub answers on its own thread, and idling lets
     * the callbacks that were posted to the main thread run. The final assert makes a timeout fail
     * the test.
     */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Searches the captured log entries tagged ApolloSdk for any message that contains the text.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("ApolloSdk").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Compares only the latest toast, so it waits until a toast with exactly this text has been
     * shown.
     */
    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Turns init's answer into one string, for example "true 200 OK"; the one-element array lets
     * the lambda store it.
     */
    String init(boolean autoShowUserCenter) {
        SdkInitParam param = new SdkInitParam();
        param.autoShowUserCenter = autoShowUserCenter;
        String[] result = new String[1];
        sdk.initSDK(game, param, (success, code, message) -> result[0] = success + " " + code + " " + message);
        await(() -> result[0] != null);
        return result[0];
    }

    /** init, sdk.login, and the fragment of the screen that login started. */
    PhoneLoginFragment openLogin(Heard<?> heard, boolean autoShowUserCenter) {
        // Runs init before login, with the autoShowUserCenter flag the caller picked.
        init(autoShowUserCenter);
        sdk.login(game, heard);
        // Reads the intent that login started from the game and builds LoginActivity from it;
        // setup runs create, start and resume, so the fragment exists.
        screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        return fragment(screen.get());
    }

    static PhoneLoginFragment fragment(Activity screen) {
        // Expects a PhoneLoginFragment in the content container; any other fragment there makes
        // the cast throw.
        return (PhoneLoginFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Ticks the agreement first so no agreement dialog appears, then waits until loginMode is 2,
     * the code-entry step, and returns the code the server recorded.
     */
    static String requestCode(PhoneLoginFragment fragment, String phone) {
        fragment.agreementView.setUserAgreementChecked(true);
        fragment.phoneNumberInput.setText(phone);
        fragment.getCodeButton.performClick();
        // loginMode 2 is the code-entry step that the SMS login test checks.
        await(() -> fragment.loginMode == 2);
        return server.codeFor(phone);
    }

    static String wrong(String code) {
        // Changes only the first digit: "123456" becomes "923456" and "987654" becomes "087654",
        // so the result always has the same length and never matches the code.
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    Heard<Object> quickLogin() {
        Heard<Object> heard = new Heard<>();
        // autoShowUserCenter is true here, so the launcher view appears for the tests that use it.
        PhoneLoginFragment fragment = openLogin(heard, true);
        fragment.agreementView.setUserAgreementChecked(true);
        fragment.quickGameButton.performClick();
        await(() -> heard.done);
        return heard;
    }

    /**
     * With null, it clicks the dialog already showing; otherwise it shows the update dialog for
     * info first. It returns the data URI of the intent that the positive click started.
     */
    String clickDownload(VersionInfo info) {
        if (info != null) sdk.showUpdateDialog(game, info);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work on the main thread run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity().getData().toString();
    }

    @Test
    public void initAnswersOkOrTheServersRefusal() {
        assertEquals("true 200 OK", init(false));
        server.refusal = "服务维护中";
        try {
            assertEquals("false 503 服务维护中", init(false));
        } finally {
            // Cleared in finally because every test shares the same static server.
            server.refusal = null;
        }
        assertNull(ActivityTracker.getInstance().currentActivity);
    }

    @Test
    public void updateDialogOpensTheRightTarget() {
        server.publishVersion(2, "发现新版本", "https://download.example/game.apk");
        try {
            sdk.initSDK(game, null, (success, code, message) -> fail());
            await(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            // Resets the latest version to 0 so later inits see no update.
            server.publishVersion(0, null, null);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getMessage().toString());
        // The dialog must not be cancellable, so the update cannot be dismissed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("https://download.example/game.apk", clickDownload(null));
        // An empty VersionInfo with no URL is expected to open the web address.
        assertEquals("https://m.233leyuan.com/", clickDownload(new VersionInfo()));
        PackageInfo box = new PackageInfo();
        box.packageName = "com.meta.box";
        shadowOf(game.getPackageManager()).installPackage(box);
        // Once the checked package is installed through the shadow PackageManager, the same click
        // opens the app address instead and logs target=app.
        assertEquals("metaapp://233xyx", clickDownload(new VersionInfo()));
        assertTrue(logged("dialog_click {target=app}"));
    }

    @Test
    public void smsLoginReachesTheGame() {
        Heard<Object> heard = new Heard<>();
        PhoneLoginFragment fragment = openLogin(heard, false);
        fragment.phoneNumberInput.setText("1380000000");
        assertFalse(fragment.getCodeButton.isEnabled());
        fragment.phoneNumberInput.setText("13800000001");
        fragment.getCodeButton.performClick();
        // The agreement is unticked: agreeing ticks it and sends the code.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> fragment.loginMode == 2);
        assertEquals("验证码通过短信发送至 13800000001", fragment.tipText.getText().toString());
        assertFalse(fragment.resendButton.isEnabled());
        assertTrue(fragment.resendButton.getText().toString().endsWith("秒后重新获取"));

        // Only setting the text logs in, so the fragment must react to text changes.
        fragment.verifyCodeInput.setText(server.codeFor("13800000001"));
        await(() -> heard.done);
        assertEquals(LoginManager.getInstance().getCurrentUser().token, heard.user.token);
        assertTrue(fragment.getActivity().isFinishing());
        assertTrue(logged("user_info {type=phone"));
    }

    @Test
    public void quickGameReachesTheGame() {
        // Quick game gets a new visitor user, and the game must see the same userId as
        // LoginManager.
        String userId = quickLogin().user.userId;
        assertEquals(LoginManager.getInstance().getCurrentUser().userId, userId);
    }

    @Test
    public void refusedStepsStayAndLeavingTellsTheGame() {
        Heard<Object> heard = new Heard<>();
        PhoneLoginFragment fragment = openLogin(heard, false);
        fragment.quickGameButton.performClick();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        agreement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !agreement.isShowing());
        assertFalse(fragment.agreementView.isUserAgreementChecked());

        // The server sends no code to a 12-digit number.
        fragment.agreementView.setUserAgreementChecked(true);
        fragment.phoneNumberInput.setText("138000000033");
        fragment.getCodeButton.performClick();
        awaitToast("发送验证码失败");
        assertTrue(fragment.resendButton.isEnabled());

        fragment.verifyCodeInput.setText(wrong(requestCode(fragment, "13800000003")));
        awaitToast("验证码错误");
        assertFalse(heard.done);
        fragment.backButton.performClick();
        assertEquals(View.VISIBLE, fragment.phoneLayout.getVisibility());
        assertEquals("", fragment.verifyCodeInput.getText().toString());

        screen.get().finish();
        screen.destroy();
        assertEquals(-1, heard.code);
        assertTrue(logged("event_apollo_login_fail"));
    }

    @Test
    public void userCenterFromTheLauncherBindsAPhone() {
        boolean[] told = new boolean[1];
        sdk.registerUserCenterListener(() -> told[0] = true);
        String userId = quickLogin().user.userId;
        View launcher = UserCenterLauncher.getInstance().launcher;
        assertEquals(game.findViewById(android.R.id.content), launcher.getParent());
        launcher.performClick();
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(center.userText.getText().toString().contains(userId));

        center.bindButton.performClick();
        // Idling lets the bind fragment be added before fragment reads it.
        shadowOf(Looper.getMainLooper()).idle();
        PhoneLoginFragment bind = fragment(center);
        String code = requestCode(bind, "13900000001");
        bind.verifyCodeInput.setText(wrong(code));
        awaitToast("验证码错误");
        assertFalse(LoginManager.getInstance().getCurrentUser().myInfo.phoneBound);
        bind.verifyCodeInput.setText(code);
        await(() -> told[0]);
        assertTrue(LoginManager.getInstance().getCurrentUser().myInfo.phoneBound);
        assertTrue(center.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndDestroyDropsThePendingLogin() {
        quickLogin();
        View launcher = UserCenterLauncher.getInstance().launcher;
        sdk.logout();
        assertNull(launcher.getParent());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(logged("event_apollo_logout"));
        Heard<UserResponse.MyInfo> info = new Heard<>();
        repository.fetchMyInfo(info);
        await(() -> info.done);
        assertEquals(401, info.code);

        Heard<Object> heard = new Heard<>();
        PhoneLoginFragment fragment = openLogin(heard, false);
        sdk.destroy();
        assertNull(SdkContext.getInstance().executor);
        fragment.agreementView.setUserAgreementChecked(true);
        fragment.quickGameButton.performClick();
        await(() -> LoginManager.getInstance().isLoggedIn());
        assertFalse(heard.done);
        assertEquals("true 200 OK", init(false));
    }

    /**
     * Posts to the SMS login path without a code, so the server creates one, and then reads that
     * code from the server.
     */
    String sentCode(String phone) {
        Heard<Object> sent = new Heard<>();
        ApiClient.post(ApiUrls.smsPhoneLoginUrl, ApiClient.params("phone", phone), Object.class, sent);
        await(() -> sent.done);
        return server.codeFor(phone);
    }

    @Test
    public void checkSmsCodeMarksTheCachedUserOnlyWhenBound() {
        quickLogin();
        UserResponse cached = LoginManager.getInstance().getCurrentUser();
        Heard<UserResponse> owner = new Heard<>();
        repository.phoneLogin("13700000001", "carrier-token", "cmcc", owner);
        await(() -> owner.done);
        // The phone belongs to another user: the server answers not bound.
        Heard<Boolean> taken = new Heard<>();
        repository.checkSmsCode("13700000001", sentCode("13700000001"), taken);
        await(() -> taken.done);
        assertEquals(false, taken.value);
        assertFalse(cached.myInfo.phoneBound);
        repository.checkSmsCode("13700000002", sentCode("13700000002"), null);
        await(() -> cached.myInfo.phoneBound);
    }

    @Test
    public void serverDownReachesOnFailure() {
        Heard<Object> down = new Heard<>();
        ApiClient.post("http://127.0.0.1:1", null, Object.class, down);
        await(() -> down.done);
        assertEquals(-1, down.code);
    }
}
