/*
 * Hosts the feedback form. The base class binds activity_my_feedback to a FeedBackViewModel, and
 * this class only adds the title text. It shows no ads and does nothing on rewarded-ad callbacks.
 */
package com.xinqidian.adcommon.ui.activity;

import android.os.Bundle;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityMyFeedbackBinding;
import com.xinqidian.adcommon.base.BaseActivity;

/**
 * The feedback screen: a text and a contact to send to the maker (FeedBackViewModel does the work).
 */
public class FeedBackActivity extends BaseActivity<ActivityMyFeedbackBinding, FeedBackViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_feedback;
    }

    /**
     * Id of the layout variable that receives the view model; it must match the id generated for
     * activity_my_feedback, or the layout stays unbound.
     */
    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initData() {
        super.initData();
        binding.titleTv.setText("意见反馈");
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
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
