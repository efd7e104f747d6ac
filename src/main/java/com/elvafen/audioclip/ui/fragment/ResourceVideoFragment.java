/*
 * Passes a boolean from this screen's creation arguments into its view model each time the screen
 * becomes visible, then asks the view model to load, with every ad hook turned off. newStance
 * stores the flag in the arguments bundle, onCreate reads it back into isRemax, and
 * onFragmentVisibleChange pushes it into viewModel.isRemax before calling getLocalMusic.
 */
package com.elvafen.audioclip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.FragmentResourceVideoBinding;
import com.elvafen.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.util.KLog;

public class ResourceVideoFragment extends BaseFragment<FragmentResourceVideoBinding, ResourceVideoViewModel> {

    private static final String PARM = "mPARM";
    private boolean isRemax;

    /**
     * Use this rather than the constructor. The flag travels in the arguments bundle, which
     * Android keeps when it recreates the fragment, so onCreate can restore it.
     */
    public static ResourceVideoFragment newStance(boolean isRemax) {
        ResourceVideoFragment resourceVideoFragment = new ResourceVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARM, isRemax);
        resourceVideoFragment.setArguments(bundle);
        return resourceVideoFragment;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // This runs on every change to visible, not only the first, so the flag is set again and a
        // load is requested each time the user returns to this screen.
        if (isVisible) {
            KLog.e("isRemax-->",isRemax+"");
            viewModel.isRemax.set(isRemax);
            viewModel.getLocalMusic(getContext());
            isFirst = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built with the bare constructor, isRemax
        // stays false.
        if (getArguments() != null) {
            isRemax = getArguments().getBoolean(PARM);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_resource_video;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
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
    public boolean isShowBannerAd() {
        return false;
    }
}
