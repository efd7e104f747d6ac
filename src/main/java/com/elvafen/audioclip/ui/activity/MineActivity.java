/*
 * Runs the account screen. It shows the signed-in user's phone number, membership tier and expiry,
 * or else a count of free uses kept in shared preferences, and links each menu row to its
 * destination. The inherited hooks split the work: initData fills the header from
 * SharedPreferencesUtil and UserInfoHolder, initViewObservable attaches the row listeners, and
 * onResume re-attaches the scroll listener that toggles the compact title bar. Watching a rewarded
 * ad raises the stored free-use count, and logout clears both the preference login state and the
 * global user.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityMineBinding;
import com.elvafen.audioclip.dialog.WatchAdDialog;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.TimeUtil;
import com.elvafen.audioclip.view.GradationScrollView;
import com.elvafen.audioclip.viewmodel.MineViewModel;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.ui.activity.WebViewActivity;
import com.xinqidian.adcommon.util.JumpUtils;
import com.xinqidian.adcommon.util.KeyInformationData;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

@Route(path = "/shimu/MineActivity")
public class MineActivity extends BaseActivity<ActivityMineBinding, MineViewModel> {
    private static final int REQUEST_CODE = 291;
    private String strPhone;
    private GradationScrollView scrollView;
    private RelativeLayout rl_layout_title;
    private ImageView iv_mine_finish1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    /**
     * Runs after a rewarded ad closes, and only users who are not both logged in and VIP gain a
     * use. The stored count is read with the Contants default, raised by one and capped at
     * 1,000,000. For example, 41 becomes 42 and is saved and shown, and 999,999 becomes 1,000,000;
     * once the count is 1,000,000 the branch is skipped, so nothing is written and no toast
     * appears.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {
        if (!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip()) {
            int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
            if (intUseTimes < 1000000) {
                intUseTimes = Math.min(intUseTimes + 1, 1000000);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, intUseTimes);
                binding.tvUseTimes.setText(String.valueOf(intUseTimes));
                ToastUtils.show("恭喜您, 成功增加次数!");
            }
        }
    }

    /**
     * Returns false for the banner-ad hook; the two hooks below do the same for native and
     * vertical/stimulate ads.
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusBarDarkFont(false) keeps the status-bar text and icons light on this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // The VIP card and the discount row in initViewObservable both open the same VipActivity
        // route through ActivityUtil.
        RelativeLayout rlVIP = findViewById(R.id.layout_vip);
        rlVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start("/qihe/VipActivity");
            }
        });
        //获取到ScrollView
        scrollView = findViewById(R.id.sv_layout);
        // rl_layout_title is the bar that the scroll listener shows and hides; iv_mine_finish1
        // closes the screen just as ivMineFinish does.
        rl_layout_title = findViewById(R.id.rl_layout_title);
        iv_mine_finish1 = findViewById(R.id.iv_mine_finish1);
        iv_mine_finish1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout layout_my_works = findViewById(R.id.layout_my_works);
        layout_my_works.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineActivity.this,MineWorksActivity.class);
                startActivity(intent);
            }
        });
        // The header is filled only when the preference flag says logged in and the global user is
        // loaded; if userData is null, the name, tier row and logout button stay as the layout
        // defines them.
        if (SharedPreferencesUtil.isLogin()){
            if (UserInfoHolder.userInfo != null) {
                UserModel.DataBean data = UserInfoHolder.userInfo;
                binding.tvUserName.setText(TextUtils.isEmpty(data.getMobile()) ? "" : data.getMobile());
                // The tier icon, label, expiry date and unlimited use count are set only for VIP
                // users whose level is 1, 2 or 3. A VIP with any other level, or a non-VIP user,
                // gets the tier row hidden instead.
                if (SharedPreferencesUtil.isVip() && data.getUserLevel() >= 1 && data.getUserLevel() <= 3) {
                    int userLevel = data.getUserLevel();
                    if (userLevel == 1) {
                        binding.ivUserLevel.setImageResource(R.drawable.huangjin_icon);
                        binding.tvUserLevel.setText("黄金会员");
                    } else if (userLevel == 2) {
                        binding.ivUserLevel.setImageResource(R.drawable.baijin_icon);
                        binding.tvUserLevel.setText("白金会员");
                    } else if (userLevel == 3) {
                        binding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                        binding.tvUserLevel.setText("钻石会员");
                    }

                    binding.tvVipExpire.setText(TimeUtil.timeStamp2Date(data.getExpireDate(), "yyyy年MM月dd日过期"));
                    binding.layoutUserLevel.setVisibility(View.VISIBLE);
                    binding.tvUseTimes.setText("无限次");
                } else {
                    binding.layoutUserLevel.setVisibility(View.GONE);
                }
                binding.tvLogout.setVisibility(View.VISIBLE);
            }
        }
        // Runs for anyone who is not both logged in and VIP, and shows the stored counter. A
        // logged-in VIP never reaches this block, so their use count text comes only from the tier
        // branch above, and stays as the layout set it when their level is outside 1 to 3.
        if (!SharedPreferencesUtil.isLogin() || !SharedPreferencesUtil.isVip()) {
            int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
            binding.tvUseTimes.setText(String.valueOf(intUseTimes));
        }
        // initListener needs scrollView, which is assigned only earlier in this method.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the scroll listener again on every resume by passing a fresh instance to
        // setScrollViewListener. This depends on initData having already found scrollView.
        initListener();
    }

    /**
     * 初始化控件监听
     */
    private void initListener(){
        //为ScrollView设置监听器
        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // The title bar appears once y is above 30 and hides for y from 1 to 30. At 0
                    // or below neither branch runs, so the bar keeps its last state. For example,
                    // scrolling to 45 shows it, and scrolling back to 12 hides it.
                    if (y > 30) {
                        rl_layout_title.setVisibility(View.VISIBLE);
                    } else if (y > 0 && y <= 30) {
                        rl_layout_title.setVisibility(View.GONE);
                    }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.ivMineFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //会员折扣
        binding.layoutVipDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start("/qihe/VipActivity");
            }
        });

        //在线客服
        binding.layoutOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpUtils(MineActivity.this).jumpQQ(Contants.QQ);
            }
        });

        //意见反馈
        binding.layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineActivity.this, FeedBackActivity.class));
            }
        });

        //分享应用
        binding.layoutShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends plain text through the system chooser, so the user picks the target app on
                // each share.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "APP下载链接：https://www.pgyer.com/Syz3");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "分享"));
            }
        });

        //五星好评
        binding.layoutRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app handles the market: URI for this package, startActivity throws, and
                // the toast tells the user that no app market is installed.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(MineActivity.this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //用户协议
        binding.layoutUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The page address and title reach WebViewActivity as the url and title
                    // extras. Any failure to start it is swallowed without feedback, and the
                    // privacy row below works the same way.
                    Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.audioclip.example/user_agreement.html");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);

                } catch (Exception e) {
                }
            }
        });

        //隐私政策
        binding.layoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.audioclip.example/privacy_policy.html");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);

                } catch (Exception e) {
                }
            }
        });

        //系统权限
        binding.layoutSystemPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page in system settings, built from the package name.
                // If that throws, it falls back to the general settings screen, and that second
                // call has no guard.
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }

            }
        });

        binding.layoutUseTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from tvUseTimes rather than from preferences, so the
                // toast repeats whatever initData or the last ad reward wrote there.
                if (SharedPreferencesUtil.isLogin() && SharedPreferencesUtil.isVip()) {
                    ToastUtils.show("当前可免费使用次数：无限次");
                } else {
                    ToastUtils.show("当前可免费使用次数：" + binding.tvUseTimes.getText() + "次");
                }
            }
        });
        binding.layoutIncreaseTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the dialog starts a rewarded ad through the inherited
                // showStimulateAd; the count itself is raised in onStimulateSuccessDissmissCall.
                WatchAdDialog.getInstance(MineActivity.this).setOnMemberSubscriptionClickListener(
                        new WatchAdDialog.OnWatchAdClickListener() {
                            @Override
                            public void onConfirm() {
                                showStimulateAd();
                            }
                        }
                ).show();

            }
        });


        // The version name comes from KeyInformationData with a "v" prefix, and tapping the row
        // shows the same value in a toast.
        binding.tvCurrentVersion.setText("v" + KeyInformationData.getInstance(this).getAppVersionName());
        binding.layoutCurrentVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("当前版本v" + KeyInformationData.getInstance(MineActivity.this).getAppVersionName());
            }
        });
        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MineActivity.this)
                        .setTitle("提示")
                        .setMessage("确认要退出吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clears the stored login, then drops the cached user, so code
                                // that checks UserInfoHolder.userInfo sees no session. The screen
                                // closes instead of redrawing its header.
                                SharedPreferencesUtil.exitLogin();
                                UserInfoHolder.userInfo = null;
                                ToastUtils.show("退出成功");
                                finish();
                            }
                        })
                        .show();
            }
        });
        binding.layoutVersioUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts true under the updateApp bus key; the update itself is handled by
                // whatever observes that key.
                LiveDataBus.get().with("updateApp", Boolean.class).postValue(true);
            }
        });
    }

}
