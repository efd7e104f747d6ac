/*
 * Binds the feature rows to HomeViewModel through the layout and adds two click handlers by hand:
 * the header, which routes by login state, and the stereo row, which anchors a popup to the tapped
 * view. onResume redraws the header each time the page returns, so a login, logout or purchase
 * made elsewhere shows up.
 */
package com.elvafen.audioclip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.FragmentMineBinding;
import com.elvafen.audioclip.dialog.StereoPopupWindow;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

/**
 * Second page of the main screen: the user header and every feature; the rows run HomeViewModel's
 * commands through the binding, the stereo row opens the stereo popup.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, HomeViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 4;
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
        binding.layoutTopUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to the login route; logged-in users to the MineActivity
                // route.
                if (!SharedPreferencesUtil.isLogin()) {
                    ActivityUtil.start("/qihe/LoginActivity");
                } else {
                    ActivityUtil.start("/shimu/MineActivity");
                }
            }
        });
        binding.layoutStereo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StereoPopupWindow.show(getActivity(), v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = SharedPreferencesUtil.isLogin();
        // A logged-in user shows the stored Mobile value, or an empty name when none is stored; a
        // logged-out user sees the login prompt.
        binding.tvUserName.setText(isLogin ? (String) SharedPreferencesUtil.getParam("Mobile", "") : "点击登录");
        // The VIP mark needs both login and membership, so a VIP flag left from a logged-out
        // account stays hidden.
        binding.ivUserVip.setVisibility(isLogin && SharedPreferencesUtil.isVip() ? View.VISIBLE : View.GONE);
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
