/*
 * Signs a user in with phone and password, or starts a WeChat authorization request, and offers a
 * password-reset dialog and a link to registration. Views and listeners are wired once in
 * bindViews. The login button reads both fields and calls UserUtil.login1, whose success callback
 * records login details in LoginStateUtil, posts a LoginBean on EventBus and closes the screen. A
 * text watcher on the phone field swaps the login button background, and a toggle switches the
 * password field between masked and plain text.
 */
package com.elvafen.audioclip.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.model.LoginBean;
import com.elvafen.audioclip.util.DateFormatUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.DialogHelper;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so it can be opened by route name as well as by class.
 */
@Route(path = "/qihe/LoginActivity")
public class Login1Activity extends AppCompatActivity {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private ImageView passwordToggle;
    private TextView loginText;
    private DialogHelper passwordResetHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindViews();

        StatusBarUtil.applyStatusBarStyle(getWindow());
    }

    private void bindViews() {
        // Created before any listener runs, since the login call receives it.
        loadingDialog = new LoadingDialog(this);
        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        passwordToggle = (ImageView) findViewById(R.id.password_iv);
        loginText = (TextView) findViewById(R.id.login_tv);
        findViewById(R.id.to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means pressing back on the registration screen does not return to
                // this login screen.
                startActivity(new Intent(Login1Activity.this, RegisterActivity.class));
                finish();
            }
        });
        findViewById(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgetPasswordDialog();
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phoneNumber = phoneEdit.getText().toString();
                final String password = passwordEdit.getText().toString();

                // Only the phone is checked; the password is sent as entered, even when empty.
                if (phoneNumber == null || phoneNumber.length() == 0) {
                    Toast.makeText(view.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    UserUtil.login1(phoneNumber, password, new UserUtil.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // On success the user info is refreshed, the phone is stored through
                            // setPhone and under the Mobile key, and the current date is stored as
                            // formatted by DateFormatUtils. The account key is set to code, then a
                            // LoginBean with login true is posted and the screen closes.
                            AdApplcation.getUserInfo();
                            LoginStateUtil.setPhone(phoneNumber);
                            LoginStateUtil.putString("Mobile", phoneNumber);
                            LoginStateUtil.putString("login_date", DateFormatUtils.formatDate(Calendar.getInstance().getTime()));
                            LoginStateUtil.putString("account", "code");
                            ToastUtil.showToast("登录成功");
                            LoginBean loginBean = new LoginBean();
                            loginBean.setLogin(true);
                            EventBus.getDefault().post(loginBean);
                            finish();
                        }

                        @Override
                        public void noRegist() {
                            // An unregistered phone only shows a toast and keeps the screen open;
                            // the two fail callbacks do nothing.
                            Toast.makeText(Login1Activity.this, "用户未注册，请先注册", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {

                        }
                    }, loadingDialog);
                }
            }
        });
        phoneEdit.addTextChangedListener(textWatcher);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // passwordVisible true means the text is shown plainly; each tap flips the
                // transformation method, the flag and the icon together so they stay in step.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.buxianshi_icon);
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.xianshi_icon);
                }
                // Puts the cursor back at the end of the text after the transformation change.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        findViewById(R.id.wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an installed WeChat client only a toast is shown and the screen stays
                // open.
                if (!AdApplcation.getWXapi().isWXAppInstalled()) {
                    ToastUtil.showToast("您的设备未安装微信客户端");
                } else {
                    // Builds an auth request for the userinfo scope; the screen finishes right
                    // after sending, so it does not wait here for the reply.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    AdApplcation.getWXapi().sendReq(req);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the reset dialog sized to 80 percent of the screen in each direction; for example 1080
     * by 1920 pixels gives 864 by 1536.
     */
    private void showForgetPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(R.layout.mima);
        final AlertDialog passwordDialog = builder.create();
        passwordDialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Window attributes are changed after show(), once the dialog window exists; the int casts
        // drop any fraction.
        WindowManager.LayoutParams layoutParams = passwordDialog.getWindow().getAttributes();
        layoutParams.height = (int) (metrics.heightPixels * 0.8);
        layoutParams.width = (int) (metrics.widthPixels * 0.8);
        passwordDialog.getWindow().setAttributes(layoutParams);
        passwordDialog.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The DialogHelper is created on first use and reused on later taps, then shown
                // before the reset dialog is dismissed.
                if (passwordResetHelper == null) {
                    passwordResetHelper = new DialogHelper(view.getContext());
                }
                passwordResetHelper.show();
                passwordDialog.dismiss();
            }
        });
        passwordDialog.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });
    }

    /**
     * Starts false, meaning the password is masked.
     */
    private boolean passwordVisible = false;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button background follows whether the phone field has any text, one
            // drawable for non-empty and the other for empty. Only the phone field has this
            // watcher, so password edits do not change it.
            if (s != null && s.length() > 0) {
                loginText.setBackground(getResources().getDrawable(R.drawable.login_touying2));
            } else {
                loginText.setBackground(getResources().getDrawable(R.drawable.login_touying1));
            }
        }
    };
}
