/*
 * Shows a membership purchase screen and places orders for the chosen plan. Tapping one of three
 * price rows sets the productName, price and duration fields together and moves the highlight. The
 * pay buttons open a bottom sheet where the user picks WeChat or Alipay, and then hand those
 * fields to UserUtil's order methods. The VIP status labels are refreshed through
 * UserUtil.getUserInfoCallBack2 at three points: at start when logged in, on a LoginBean event,
 * and on resume when AppConstants.isPay2 is set. The EventBus registration made in initData is
 * released in onDestroy.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.databinding.ActivityVip2Binding;
import com.elvafen.audioclip.model.LoginBean;
import com.elvafen.audioclip.model.LoginBean2;
import com.elvafen.audioclip.util.DateFormatUtils;
import com.elvafen.audioclip.util.RouterUtil;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;
import com.xinqidian.adcommon.app.AppConstants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.LoginStateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/qihe/VipActivity")
public class VipActivity extends BaseActivity<ActivityVip2Binding, FeaturesViewModel> {

    /**
     * These fields hold the currently selected plan and are read only when an order is placed.
     * Their defaults match option 1, so paying without tapping a row buys that plan. The price
     * default is replaced in initData by AdApplcation.mYj.
     */
    private String productName = "永久会员";
    private String price = "88";
    private int duration = 100;
    /**
     * This flag is shared by the listeners inside the pay dialog and decides which order method
     * to_pay calls. showPayDialog resets it to true each time.
     */
    private boolean payByWechat = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip2;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // This registration is what lets setLoginInfo receive LoginBean events. It is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // Option 1 is highlighted first so the visible selection agrees with the default field
        // values.
        selectPriceOption(1);
        binding.tvMoney99.setText(AdApplcation.mYj);
        binding.tvMoney12.setText(AdApplcation.mNian);
        binding.tvMoney1.setText(AdApplcation.mYue);
        // The price is taken from the same static value as the first row's label, so the shown
        // total and the order amount match the default selection.
        price = AdApplcation.mYj;
        binding.tvPayMoney.setText(price);
        // Paint.setFlags replaces the paint's whole flag set, so strike-through becomes the only
        // flag on these original-price labels.
        binding.tvMoneyOriginal99.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvMoneyOriginal12.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvMoneyOriginal1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //刷新用户VIP信息
        if (LoginStateUtil.isLoggedIn()) {
            refreshVipStatus();
        }
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rlPayOption99.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read back from the row's label, which initData filled from
                // AdApplcation, and trimmed. All three fields are set in one handler so they never
                // describe different plans.
                price = binding.tvMoney99.getText().toString().trim();
                productName = "永久会员";
                duration = 100;
                selectPriceOption(1);
                binding.tvPayMoney.setText(price);
            }
        });
        binding.rlPayOption12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = binding.tvMoney12.getText().toString().trim();
                productName = "一年会员";
                // This duration, like 1 for the monthly row and 100 for the first, is passed
                // unchanged to the order call.
                duration = 12;
                selectPriceOption(2);
                binding.tvPayMoney.setText(price);
            }
        });
        binding.rlPayOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = binding.tvMoney1.getText().toString().trim();
                productName = "一个月会员";
                duration = 1;
                selectPriceOption(3);
                binding.tvPayMoney.setText(price);
            }
        });
        binding.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen instead of the pay
                // dialog.
                if (LoginStateUtil.isLoggedIn()) {
                    Log.e("aaa", productName + "..." + price + "..." + duration);
                    showPayDialog();
                } else {
                    startActivity(Login1Activity.class);
                }
            }
        });
        binding.tvToVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginStateUtil.isLoggedIn()) {
                    // This relies on UserInfoHolder.userInfo, which refreshVipStatus fills. At
                    // user level 4 the tap does nothing, which matches the "无限使用" label
                    // refreshVipStatus sets for that level.
                    if (UserInfoHolder.userInfo.getUserLevel() != 4) {
                        Log.e("aaa", productName + "..." + price + "..." + duration);
                        showPayDialog();
                    }
                } else {
                    startActivity(Login1Activity.class);
                }
            }
        });
    }

    private void showPayDialog(){
        // The reset makes every new dialog start with WeChat chosen, whatever was picked in the
        // previous one.
        payByWechat = true;
        Dialog dialog = new Dialog(this, R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(this, R.layout.select_pay_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The sheet is anchored to the bottom and stretched to full width. Its height wraps the
        // inflated content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView priceTv = view.findViewById(R.id.pay_tv);
        // The amount shown is the price field at the moment the dialog opens, for example
        // "支付金额：￥88" for the default plan.
        priceTv.setText("支付金额：￥" + price);
        ImageView wxIv = view.findViewById(R.id.wx_iv);
        ImageView aliIv = view.findViewById(R.id.ali_iv);
        view.findViewById(R.id.wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the method that is already selected is a no-op, so the icons only swap
                // when the choice actually changes.
                if (!payByWechat) {
                    wxIv.setImageResource(R.drawable.selected_icon22);
                    aliIv.setImageResource(R.drawable.unselected_icon);
                    payByWechat = true;
                }
            }
        });
        view.findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payByWechat) {
                    wxIv.setImageResource(R.drawable.unselected_icon);
                    aliIv.setImageResource(R.drawable.selected_icon22);
                    payByWechat = false;
                }
            }
        });
        view.findViewById(R.id.to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payByWechat is read when to_pay is tapped, not when the dialog opened. Both
                // branches pass the same productName, price and duration.
                if (payByWechat) {
                    UserUtil.wxOrder(productName, price, duration, VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            // If the order call reports a login failure, the user is routed by
                            // path to the login screen.
                            RouterUtil.navigateTo("/qihe/LoginActivity");
                        }
                    });
                } else {
                    UserUtil.alipayOrder(productName, price, duration, VipActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {
                            RouterUtil.navigateTo("/qihe/LoginActivity");
                        }
                    });
                }
                // The dialog closes right after the order call is started, whatever the outcome.
                // Results arrive only through the callbacks.
                dialog.dismiss();
            }
        });
    }


    /**
     * All three rows are reset to the plain background first, so exactly one stays highlighted for
     * index 1 to 3. Any other index leaves none highlighted.
     */
    private void selectPriceOption(int index) {
        binding.rlPayOption99.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg4));
        binding.rlPayOption12.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg4));
        binding.rlPayOption1.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg4));
        switch (index) {
            case 1:
                binding.rlPayOption99.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg5));
                break;
            case 2:
                binding.rlPayOption12.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg5));
                break;
            case 3:
                binding.rlPayOption1.setBackground(getResources().getDrawable(R.drawable.shape_bill_bg5));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("aaa", "Contants.isPay2..." + AppConstants.isPay2);
        // isPay2 is cleared after use, so later resumes do not refresh again until it is set
        // again. A LoginBean2 with login set to true is then posted on EventBus.
        if (AppConstants.isPay2) {
            refreshVipStatus();
            AppConstants.isPay2 = false;
            LoginBean2 loginBean = new LoginBean2();
            loginBean.setLogin(true);
            EventBus.getDefault().post(loginBean);
        }
    }

    @Subscribe
    public void setLoginInfo(LoginBean loginBean) {
        if (loginBean != null) {
            if (loginBean.isLogin()) {
                refreshVipStatus();
            }
        }
    }

    private void refreshVipStatus() {
        UserUtil.getUserInfoCallBack2(null, new UserUtil.UserInfoCallBack2() {

            @Override
            public void onSuccess(UserModel.DataBean dataBean) {
                // The result is stored in the shared holder, which the tvToVip click handler reads
                // for the user level.
                UserInfoHolder.userInfo = dataBean;
                String huiYuanDate = UserInfoHolder.userInfo.getExpireDate();
                // There are three cases: level 4 gets a fixed bold label; otherwise a non-empty
                // expiry date is formatted and shown with "到期" plus a renew button; otherwise a
                // normal-weight "not activated" label is shown.
                if (UserInfoHolder.userInfo.getUserLevel() == 4){
                    binding.tvVipTime.setText("永久会员");
                    binding.tvVipTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    binding.tvToVip.setText("无限使用");
                }else if (huiYuanDate != null && (!"".equals(huiYuanDate)) && !TextUtils.isEmpty(huiYuanDate)) {
                    String date = DateFormatUtils.formatTimestamp(huiYuanDate, null);
                    Log.e("aaa", "日期2：" + date);
                    binding.tvVipTime.setText(date + "到期");
                    binding.tvVipTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    binding.tvToVip.setText("续费");
                } else {
                    Log.e("aaa", "日期1：" + huiYuanDate);
                    binding.tvVipTime.setText("暂未开通");
                    binding.tvVipTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    binding.tvToVip.setText("立即开通");
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }

        });
    }

    @Override
    public boolean isShowBannerAd() {
        // Together with the next two overrides, this turns off banner, native and
        // vertical/stimulate ads on this screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops LoginBean delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
