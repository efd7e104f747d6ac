/*
 * Shows the user's membership status and account actions, and sends taps on each row to other
 * screens. initData registers with the default EventBus and fills the membership header through
 * loadUserInfo when logged in; otherwise it hides the cancel-account and sign-out controls. It
 * then attaches every row's click listener. Sign-out and cancel-account both clear the shared
 * UserInfoHolder.userInfo and the stored login keys, post a LoginBean whose login flag is false,
 * and close the screen. The two subscriber methods reload the header when a login event arrives,
 * and onDestroy drops the registration.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.databinding.ActivityPersonalCenterBinding;
import com.elvafen.audioclip.model.LoginBean;
import com.elvafen.audioclip.model.LoginBean2;
import com.elvafen.audioclip.util.DateFormatUtils;
import com.elvafen.audioclip.util.MiscUtils;
import com.elvafen.audioclip.viewmodel.MianViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.util.AppVersionUtil;
import com.xinqidian.adcommon.util.DialogHelper;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterActivity extends BaseActivity<ActivityPersonalCenterBinding, MianViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_center;
    }

    @Override
    public int initVariableId() {
        return 1;
    }


    @Override
    public void initData() {
        super.initData();
        // Registering here means the activity receives login events posted while it is alive,
        // including its own sign-out post; onDestroy undoes this so the bus stops holding a
        // reference to a finished activity.
        EventBus.getDefault().register(this);

        if(LoginStateUtil.isLogin()){
            loadUserInfo();
        }else{
            binding.logoutLayout.setVisibility(View.GONE);
            binding.exitText.setVisibility(View.GONE);
        }
        // The label is the installed version name with a "V" prefix.
        binding.versionText.setText("V"+ AppVersionUtil.getInstance(this).getVersionName());

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A logged-out user goes to the login screen. A logged-in user goes to the VIP purchase
        // screen unless their level is 4, which loadUserInfo labels as unlimited use, so that case
        // starts no screen.
        binding.vipActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginStateUtil.isLogin()){
                    if(UserInfoHolder.userInfo.getUserLevel()==4){

                    }else {
                        startActivity(new Intent(PersonalCenterActivity.this, VipActivity.class));
                    }
                }else{
                    startActivity(Login1Activity.class);
                }
            }
        });
        binding.freeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.myLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), MyWorksActivity.class));
            }
        });

        binding.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name.
                MiscUtils.openMarket(PersonalCenterActivity.this, getPackageName());
            }
        });

        binding.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalCenterActivity.this, FeedBackActivity.class));
            }
        });

        binding.serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogHelper(PersonalCenterActivity.this).show();
            }
        });

        binding.agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, WebViewActivity.class);
                // This title comes from a string resource, while the privacy row below passes a
                // literal title.
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                intent.putExtra("url","https://www.app-docs.example/yonghu_xieyi.html");
                PersonalCenterActivity.this.startActivity(intent);
            }
        });

        binding.privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://www.app-docs.example/yinsimoban_jianji.html");
                intent.putExtra("title", "隐私政策");
                PersonalCenterActivity.this.startActivity(intent);
            }
        });

        binding.logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has a null listener, so it only dismisses the dialog; only
                // the positive button starts the server-side account removal.
                new AlertDialog.Builder(PersonalCenterActivity.this).setTitle("提示").setMessage("注销用户后,当前用户数据全部删除，且不可找回和恢复,确定注销吗?")
                        .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Local login state is cleared only in onSuccess, so if the request does
                        // not succeed the user stays logged in and the screen stays open.
                        UserUtil.UserClean(new UserUtil.CallBack() {
                            @Override
                            public void onSuccess() {
                                UserInfoHolder.userInfo=null;
                                // clear() runs first, then the four keys are written back as empty
                                // strings, so later reads of them get "" rather than a missing
                                // value.
                                LoginStateUtil.clear();
                                LoginStateUtil.putString("Mobile", "");
                                LoginStateUtil.putString("pwd", "");
                                LoginStateUtil.putString("account", "");
                                LoginStateUtil.putString("login_date", "");
                                ToastUtil.show("注销成功");
                                binding.logoutLayout.setVisibility(View.GONE);
                                binding.exitText.setVisibility(View.GONE);

                                LoginBean loginBean = new LoginBean();
                                loginBean.setLogin(false);
                                // Screens subscribed to LoginBean learn of the sign-out; this
                                // activity's own setLoginInfo also receives it but ignores it
                                // because isLogin is false.
                                EventBus.getDefault().post(loginBean);
                                finish();
                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void loginFial() {

                            }
                        });
                    }
                }).show();
            }
        });
        binding.exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PersonalCenterActivity.this).setTitle("提示").setMessage("确认要退出吗?")
                        .setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same local cleanup as cancel-account, done at once with no server
                        // request.
                        UserInfoHolder.userInfo=null;
                        LoginStateUtil.clear();
                        LoginStateUtil.putString("Mobile", "");
                        LoginStateUtil.putString("pwd", "");
                        LoginStateUtil.putString("account", "");
                        LoginStateUtil.putString("login_date", "");
                        ToastUtil.show("退出成功");
                        binding.logoutLayout.setVisibility(View.GONE);
                        binding.exitText.setVisibility(View.GONE);

                        LoginBean loginBean = new LoginBean();
                        loginBean.setLogin(false);
                        EventBus.getDefault().post(loginBean);
                        finish();
                    }
                }).show();
            }
        });

    }

    /**
     * Only a successful-login event triggers a reload; null events and events whose login flag is
     * false leave the header unchanged.
     */
    @Subscribe
    public void setLoginInfo(LoginBean loginBean){
        if(loginBean!=null){
            if(loginBean.isLogin()){
                loadUserInfo();
            }
        }

    }

    /**
     * Handles the second login event type the same way, so either type refreshes the header.
     */
    @Subscribe
    public void setLoginInfo2(LoginBean2 loginBean2){
        if(loginBean2!=null){
            if(loginBean2.isLogin()){
                loadUserInfo();
            }
        }
    }

    /**
     * Fetches the user asynchronously and stores the result in UserInfoHolder.userInfo, which the
     * VIP button later reads. The cancel-account and sign-out controls are made visible as soon as
     * the request starts, without waiting for it to finish.
     */
    private void loadUserInfo(){
        UserUtil.getUserInfoCallBack2(null, new UserUtil.UserInfoCallBack2() {
            @Override
            public void onSuccess(UserModel.DataBean user) {
                UserInfoHolder.userInfo=user;
                String time = UserInfoHolder.userInfo.getExpireDate();
                // Level 4 is shown as a permanent membership, with no expiry date or countdown.
                if (UserInfoHolder.userInfo.getUserLevel() == 4) {
                    binding.vipTimeText.setText("永久会员");
                    binding.vipActionText.setText("无限使用");
                } else {
                    // A non-empty expiry is treated as a millisecond timestamp; Long.valueOf
                    // throws NumberFormatException if the string is not a plain number.
                    if (time != null && !"".equals(time) && !TextUtils.isEmpty(time)) {
                        String date = DateFormatUtils.formatTimestamp(time, null);
                        Long timeExpire = Long.valueOf(time);
                        Long nowTime = System.currentTimeMillis();

                        // Whole days left, counting the current partial day. For example, 1.5 days
                        // ahead is 129,600,000 ms, which becomes 129,600 s, then 1 day after
                        // integer division, then 2 after adding 1.
                        Long a = (timeExpire - nowTime) / 1000 / 86400+1;
                        Log.e("aaa", "日期2：" + date);
                        Log.e("aaa", "多少天：" + a);

                        // The label shows the formatted expiry date with the remaining days, and
                        // the action changes to renewal.
                        binding.vipTimeText.setText( date+" (还剩" + a + "天)");
                        binding.vipActionText.setText("续费");
                    }else{
                        Log.e("aaa", "日期1：" + time);
                        // No expiry date means no membership was ever opened, so the action offers
                        // to open one.
                        binding.vipTimeText.setText("暂未开通");
                        binding.vipActionText.setText("立即开通");
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
        binding.logoutLayout.setVisibility(View.VISIBLE);
        binding.exitText.setVisibility(View.VISIBLE);
    }

    /**
     * This screen turns off banner, native and vertical/reward ads, so the reward callbacks below
     * have nothing to handle.
     */
    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * Unregisters after super.onDestroy so no further events reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
