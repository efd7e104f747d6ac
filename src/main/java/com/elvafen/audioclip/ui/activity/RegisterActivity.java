/*
 * Creates an account from a phone number and password, then treats the user as logged in. onCreate
 * sets the layout before initViews looks up the widgets and attaches listeners; the lookups need
 * the layout to be set first. A successful regist1 call stores the phone number and today's date
 * via LoginStateUtil and posts a LoginBean whose login flag is true, so subscribed screens reload
 * user info; the screen then closes. A text watcher changes the submit button's background
 * depending on whether the phone field has text, and an eye icon switches password masking on and
 * off.
 */
package com.elvafen.audioclip.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.model.LoginBean;
import com.elvafen.audioclip.util.DateFormatUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.LoginStateUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends AppCompatActivity {

    private EditText loginPhone;
    private EditText loginPassword;
    private ImageView passwordToggle;
    private TextView loginButton;
    /**
     * False matches the field starting out masked; the toggle listener flips this and the icon
     * together.
     */
    private boolean passwordVisible = false;
    private LoadingDialog loadingDialog;
    /**
     * Only afterTextChanged acts, and it changes only the background, so the button stays
     * clickable; the click handler rejects an empty phone itself. The watcher is attached only
     * after initViews assigns loginButton, so loginButton is not null when it runs.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() > 0) {
                loginButton.setBackground(getResources().getDrawable(R.drawable.login_touying2));
            }else{
                loginButton.setBackground(getResources().getDrawable(R.drawable.login_touying1));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        // Applied after the views are set up.
        StatusBarUtil.setStatusBar(getWindow());
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        loginPhone = findViewById(R.id.login_phone);
        loginPassword = findViewById(R.id.login_password);
        passwordToggle = findViewById(R.id.password_iv);
        loginButton = findViewById(R.id.login_tv);

        // Finishing here means pressing back on the login screen does not return to registration.
        findViewById(R.id.to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, Login1Activity.class));
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = loginPhone.getText().toString();
                final String password = loginPassword.getText().toString();

                // Only an empty phone is rejected before the request; the password is sent exactly
                // as typed, including when it is empty.
                if (phone == null || phone.length() == 0) {
                    Toast.makeText(v.getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is handed to regist1 along with the callback; local state
                    // is written only in onSuccess.
                    UserUtil.regist1(phone, password, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {
                            AdApplcation.getUserInfo();
                            LoginStateUtil.putString("Mobile", phone);
                            // The date is written as the current date formatted by
                            // DateFormatUtils.formatDate, and "account" receives the literal
                            // "code".
                            LoginStateUtil.putString("login_date", DateFormatUtils.formatDate(Calendar.getInstance().getTime()));
                            LoginStateUtil.putString("account", "code");

                            LoginBean loginBean = new LoginBean();
                            loginBean.setLogin(true);
                            // PersonalCenterActivity.setLoginInfo reacts to this event by
                            // reloading the membership header.
                            EventBus.getDefault().post(loginBean);//发布登录成功事件
                            finish();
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

        loginPhone.addTextChangedListener(phoneWatcher);

        // 设置小眼睛图标点击事件
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it in plain text; the icon is swapped to match the new state.
                if (passwordVisible) {
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.buxianshi_icon);
                } else {
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.drawable.xianshi_icon);
                }
                // 设置光标到末尾
                loginPassword.setSelection(loginPassword.getText().length());
            }
        });
    }

}
