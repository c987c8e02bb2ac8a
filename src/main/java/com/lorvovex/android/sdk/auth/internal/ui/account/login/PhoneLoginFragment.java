/*
 * Drives a two-step phone sign-in screen: the user enters a number and requests an SMS code
 * through the presenter, then types the code, which starts the login call; a quick-game button
 * offers a second login path. loginMode records which step is showing and decides what the back
 * button does. Requesting a code and quick login both require the agreement checkbox, and a dialog
 * can tick it and carry on. Presenter callbacks switch between the two layouts, run a 60-second
 * resend countdown, and on success notify the login or binding manager according to operateType
 * before closing the activity.
 */
package com.lorvovex.android.sdk.auth.internal.ui.account.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvovex.android.sdk.auth.internal.ui.view.UserAgreementView;
import com.lorvovex.android.sdk.foundation.mvp.BaseMvpFragment;
import com.lorvovex.android.sdk.foundation.view.PinEntryEditText;
import com.lorvovex.android.sdk.mix.event.EventTracker;
import com.lorvovex.android.sdk.mix.login.LoginManager;
import com.lorvovex.android.sdk.mix.logintype.LoginType;
import com.lorvovex.android.sdk.mix.phonelogin.PhoneLoginPresenter;
import com.lorvovex.android.sdk.mix.phonelogin.PhoneLoginView;
import com.lorvovex.android.sdk.mix.usercenter.UserCenterManager;
import com.lorvovex.android.sdk.mix.util.DialogUtil;
import com.lorvovex.android.sdk.mix.util.ResourceUtil;
import com.lorvovex.android.sdk.mix.util.SimpleTextWatcher;
import com.lorvovex.android.sdk.mix.util.ToastUtil;

public class PhoneLoginFragment extends BaseMvpFragment<PhoneLoginPresenter> implements PhoneLoginView {

    public interface BackListener {

        void onBack();

    }

    /**
     * Read from the "operate" argument. 1 reports success as a login and 2 as an account binding;
     * any other value only finishes the activity.
     */
    public int operateType;
    // 1: phone number step, 2: verification code step
    public int loginMode = 1;
    public boolean showBackButton;
    public BackListener backListener;
    public View phoneLayout;
    public EditText phoneNumberInput;
    public TextView quickGameButton;
    public TextView getCodeButton;
    public ImageButton backButton;
    public View phoneCodeLayout;
    public TextView tipText;
    public PinEntryEditText verifyCodeInput;
    public TextView resendButton;
    public CountDownTimer countDownTimer;
    public UserAgreementView agreementView;

    /**
     * The back listener is kept in a field, while the flags travel in the arguments bundle that
     * initView reads. A null listener is allowed because the back click checks for it.
     */
    public static PhoneLoginFragment newInstance(int operate, boolean showBack, BackListener listener) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setBackListener(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_show_back", showBack);
        bundle.putInt("operate", operate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayout("apollo_fragment_phone_login");
    }

    @Override
    public void initView(View root) {
        // The arguments must be present. If "operate" is missing it defaults to 1, the login case.
        showBackButton = getArguments().getBoolean("extra_show_back");
        operateType = getArguments().getInt("operate", 1);

        // This must run after showBackButton is read above, because bindPhoneViews uses it to set
        // the back button's initial visibility.
        bindPhoneViews(root);
        bindCodeViews(root);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    public void onSendVerifyCodeResult(boolean success) {
        // On success the screen moves to step 2: the number layout is hidden, the code layout is
        // shown with the number in the tip, and the back button is forced visible so the user can
        // return to step 1.
        if (success) {
            loginMode = 2;
            backButton.setVisibility(View.VISIBLE);
            ToastUtil.show(getActivity(), "发送验证码成功");
            phoneCodeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            tipText.setText(String.format("验证码通过短信发送至 %s", getPhoneNumber()));
            startCountDown();
        } else {
            ToastUtil.show(getActivity(), "发送验证码失败");
            // On failure the resend button is re-enabled so the user can try again without waiting
            // for a countdown.
            resendButton.setEnabled(true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoginSuccess() {
        // LoginType.current was set by whichever path started the login (PHONE from the code entry
        // or QUICK from performQuickLogin), so the tracked type follows that path.
        EventTracker.trackLoginSuccess(LoginType.current);
        if (operateType == 1) {
            LoginManager.getInstance().notifyLoginSuccess();
        } else if (operateType == 2) {
            UserCenterManager.getInstance().notifyBindSuccess();
        }
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(String error) {
        showMessage(error);
    }

    public final String getPhoneNumber() {
        return phoneNumberInput != null ? phoneNumberInput.getText().toString() : "";
    }

    public final void bindPhoneViews(View root) {
        phoneLayout = root.findViewById(ResourceUtil.getId("include_ll_phone"));
        phoneNumberInput = root.findViewById(ResourceUtil.getId("et_phone_number"));
        agreementView = root.findViewById(ResourceUtil.getId("view_agreement"));
        quickGameButton = root.findViewById(ResourceUtil.getId("btn_quick_game"));
        getCodeButton = root.findViewById(ResourceUtil.getId("btn_phone_get_code"));
        backButton = root.findViewById(ResourceUtil.getId("ib_back"));
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In step 2, back returns to number entry instead of leaving the screen. Only step
                // 1 hands control to the listener.
                if (loginMode == 2) {
                    showPhoneInput();
                } else if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
        phoneNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button turns on only at 11 or more characters. For example, a 10-digit entry
                // leaves it disabled and typing the 11th digit enables it. Deleting a digit
                // disables it again.
                getCodeButton.setEnabled(!TextUtils.isEmpty(s) && s.length() >= 11);
            }
        });
        quickGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("event_apollo_fast_game_button_click");
                if (!agreementView.isUserAgreementChecked()) {
                    // If the box is unchecked, the click is replaced by the dialog. Agreeing ticks
                    // the box and then runs the quick login, while cancelling drops the click
                    // entirely.
                    showAgreementDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            agreementView.setUserAgreementChecked(true);
                            performQuickLogin();
                        }
                    });
                    return;
                }
                performQuickLogin();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreementView.isUserAgreementChecked()) {
                    // Same gate as quick login. Agreeing ticks the box and then sends the code
                    // request for the number currently typed.
                    showAgreementDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            agreementView.setUserAgreementChecked(true);
                            presenter.sendVerifyCode(getPhoneNumber());
                        }
                    });
                    return;
                }
                presenter.sendVerifyCode(getPhoneNumber());
            }
        });
    }

    public final void bindCodeViews(View root) {
        phoneCodeLayout = root.findViewById(ResourceUtil.getId("include_ll_phone_code"));
        tipText = root.findViewById(ResourceUtil.getId("tv_phone_tip"));
        verifyCodeInput = root.findViewById(ResourceUtil.getId("et_verify_code"));
        resendButton = root.findViewById(ResourceUtil.getId("btn_get_verify_code_again"));
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend reuses the number still held in the hidden step-1 field, so the code
                // goes to the same number shown in the tip.
                presenter.sendVerifyCode(getPhoneNumber());
            }
        });
        // When the pin view reports a finished entry, the login type is set to PHONE first so that
        // onLoginSuccess tracks it. The typed number and code are then passed to the presenter.
        verifyCodeInput.setOnPinEnteredListener(new PinEntryEditText.a4af4() {
            @Override
            public void a4Dgsas(CharSequence str) {
                LoginType.current = LoginType.PHONE;
                presenter.loginWithCode(phoneNumberInput.getText().toString(), verifyCodeInput.getText().toString());
            }
        });
    }

    public final void startCountDown() {
        // A resend starts a new timer, so the old one is cancelled first. Otherwise both timers
        // would keep rewriting and re-enabling the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The button stays disabled for the 60-second window and is re-enabled only in onFinish.
        resendButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds shown come from integer division. For example, 45300 ms left shows
                // 45 and 999 ms shows 0.
                resendButton.setText(ResourceUtil.formatString("apollo_get_verify_code_countdown", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resendButton.setText(ResourceUtil.getString("apollo_get_verify_code_again"));
                resendButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so that no tick or finish callback touches the resend button
        // after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void showPhoneInput() {
        phoneCodeLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        // The code is cleared so the next visit to step 2 starts with an empty pin field.
        verifyCodeInput.setText("");
        loginMode = 1;
        // This restores the back button's visibility from the argument, undoing the forced-visible
        // state that step 2 set.
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
    }

    public final void showAgreementDialog(final DialogInterface.OnClickListener listener) {
        EventTracker.trackEvent("event_apollo_agreement_check_page_show");
        DialogUtil.createDialog(getActivity(), -1, "提示",
                "您还未勾选“我已同意《用户协议》和《隐私政策》”，是否同意勾选并进入下一步", "同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackEvent("event_apollo_agreement_check_consent_button_click");
                        // The dialog is dismissed before the caller's listener runs, so the action
                        // that follows starts with the dialog closed. A null listener only
                        // dismisses.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackEvent("event_apollo_agreement_check_cancel_button_click");
                        dialog.dismiss();
                    }
                }).show();
    }

    public final void performQuickLogin() {
        // The type is recorded before the presenter call so that the success callback tracks the
        // login as QUICK.
        LoginType.current = LoginType.QUICK;
        presenter.quickLogin();
    }

}
