/*
 * Form screen with phone and password fields, a show-password toggle and a code countdown, backed
 * by LoginViewModel. Two text watchers enable or disable the submit button through
 * viewModel.boolClick. Submitting checks the password length, then calls UserUtil.login2 with the
 * view model's strPhone and strPwd; on success it shows a toast and finishes. When codeLiveData
 * emits, the countdown on the getCode view starts. That countdown is created in initData and
 * cancelled in onDestroy, so the observer relies on initData having run first.
 */
package com.elvafen.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityResetPasswordBinding;
import com.elvafen.audioclip.dialog.LoadingDialog;
import com.elvafen.audioclip.util.TimeCountUtil;
import com.elvafen.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtils;

@Route(path = "/shimu/ResetPasswordActivity")
public class ResetPasswordActivity extends BaseActivity<ActivityResetPasswordBinding, LoginViewModel> {
    /**
     * Counts down on the getCode view for 60 000 ms in 1 000 ms ticks.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.layoutShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then uses the new value: the text class with the
                // visible-password variation when shown, with the password variation when hidden.
                viewModel.boolShowPwd.set(!viewModel.boolShowPwd.get());
                if (viewModel.boolShowPwd.get()) {
                    binding.etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        binding.etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit only when the phone has exactly 11 characters and the password
                // has 6 to 12; for example, 10 characters gives false.
                if (s.length() == 11 && binding.etInputPwd.length() >= 6 && binding.etInputPwd.length() <= 12) {//手机号为11位并且密码达到了指定长度
                    viewModel.boolClick.set(true);//点击注册按钮
                } else {
                    viewModel.boolClick.set(false);//点击注册不起作用
                }
            }
        });

        binding.etInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the phone watcher: an 11-character phone and a 6 to 12 character password.
                if (binding.etInputPhone.length() == 11 && s.length() >= 6 && s.length() <= 12) {//密码长度为6到12位
                    viewModel.boolClick.set(true);
                } else {
                    viewModel.boolClick.set(false);
                }
            }
        });

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.etInputPhone.length() < 2 && binding.etInputPhone.length() > 10) {
                    ToastUtils.show("用户账号要求长度为2-10位");
                } else {
                    // The password length is checked again at submit time; outside 6 to 12
                    // characters only a toast is shown and no request is made.
                    if (binding.etInputPwd.length() >= 6 && binding.etInputPwd.length() <= 12) {
                        // Credentials come from the view model fields, not from the EditTexts
                        // directly. Only onSuccess acts; the fail callbacks are empty, so a
                        // failure leaves the screen as it is.
                        UserUtil.login2(viewModel.strPhone.get(), viewModel.strPwd.get(), new UserUtil.CallBack() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.show("注册成功");
                                finish();
                            }

                            @Override
                            public void onSuccess2(String userId) {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void loginFial() {

                            }
                        }, LoadingDialog.getInstance(ResetPasswordActivity.this, null));
                    } else {
                        ToastUtils.show("密码要求长度为6到12位");
                    }
                }
            }
        });

        // Restarts the countdown every time the view model posts to codeLiveData; the emitted
        // value itself is ignored.
        viewModel.codeLiveData.observe(this, new Observer<LoginViewModel>() {
            @Override
            public void onChanged(@Nullable LoginViewModel loginViewModel) {
                //开启倒计时工具
                timeCountUtil.start();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are applied after super.onCreate so the window exists.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initData() {
        super.initData();

        // The loading dialog is stored in the view model so it can show it while the reset is in
        // progress.
        viewModel.loadingDialogObservableField.set(new LoadingDialog(this, "重置中..."));
        timeCountUtil = new TimeCountUtil (binding.getCode, 60 * 1000L, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking after the activity is gone; the null check
        // covers destruction before initData ran.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }
}
