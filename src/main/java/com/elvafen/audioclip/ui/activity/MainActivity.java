/*
 * Hosts two pages in a ViewPager driven only by the bottom tabs and keeps a handle to the works
 * page so it can reload its list. Two channels reach it: EventBus strings, registered in initData
 * and unregistered in onDestroy, and LiveDataBus keys observed for the activity's lifecycle; both
 * lead to showWorks or refreshWorks. It also finishes the ringtone flow when the system
 * write-settings screen returns.
 */
package com.elvafen.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityMainBinding;
import com.elvafen.audioclip.ui.fragment.FeatureFragment;
import com.elvafen.audioclip.ui.fragment.MineFragment;
import com.elvafen.audioclip.util.SetRingUtil;
import com.elvafen.audioclip.viewmodel.MianViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a pager (no swiping) with the works page (FeatureFragment) and the feature page
 * (MineFragment), switched by the bottom buttons. Other screens send it back to the works page
 * ("去音频", "backHome") or have the works list reloaded ("音频", "updateMineFile").
 */
@Route(path = "/qihe/MainActivity")
public class MainActivity extends BaseActivity<ActivityMainBinding, MianViewModel> {
    /**
     * Set by the adapter when page 0 is instantiated; null until then, so every use checks it.
     */
    private FeatureFragment featureFragment;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initParam() {
        super.initParam();
        // The works page sets the status bar itself (dark, under its header).
        setIsWhite(false);
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        binding.mainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only called when the fragment manager has no page for this position yet; after a
                // restore the pager reuses the saved fragments instead.
                return position == 0 ? new FeatureFragment() : new MineFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Keeps the page the pager really shows, also when the manager restored it.
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    featureFragment = (FeatureFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        binding.mainButton.tvTabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(0);
            }
        });
        binding.mainButton.tvTabMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(1);
            }
        });
        // Opens on the works page with its tab marked, so the tab state matches the page from the
        // start.
        showPage(0);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observed with this activity as owner, so updates arrive only while it is active and stop
        // at destroy; the posted value itself is not used.
        LiveDataBus.get().with("backHome", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                showWorks();
            }
        });
        LiveDataBus.get().with("updateMineFile", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                refreshWorks();
            }
        });
    }

    /**
     * Jumps without the scroll animation and keeps exactly one tab selected, the one matching the
     * page: position 1 selects the feature tab and clears the works tab.
     */
    private void showPage(int position) {
        binding.mainViewPager.setCurrentItem(position, false);
        binding.mainButton.tvTabHome.setSelected(position == 0);
        binding.mainButton.tvTabMine.setSelected(position == 1);
    }

    private void showWorks() {
        showPage(0);
        refreshWorks();
    }

    private void refreshWorks() {
        // Before the pager has built the works page, or while its view is destroyed, there is no
        // list to reload, so the request is dropped.
        if (featureFragment != null && featureFragment.getView() != null) {
            featureFragment.refreshRecyclerView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Any other string posted on EventBus reaches this subscriber too and is ignored.
        if ("去音频".equals(msg)) {
            showWorks();
        } else if ("音频".equals(msg)) {
            refreshWorks();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the system write-settings screen that the works page's ringtone action opened.
        if (requestCode == SetRingUtil.REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The user may have come back without granting access, so the permission is checked
            // again before the ringtone is set.
            if (Settings.System.canWrite(this)) {
                SetRingUtil.setRing(this);
            } else {
                ToastUtils.show("授权失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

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
}
