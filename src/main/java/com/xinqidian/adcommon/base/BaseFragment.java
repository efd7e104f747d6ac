package com.xinqidian.adcommon.base;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment bound to its layout and view model. onCreateView inflates the layout
 * (initContentView); onViewCreated binds a view model of the class's VM type (as variable
 * initVariableId), then runs initData, initViewObservable and, if the fragment is visible,
 * onFragmentVisibleChange(true). Later visibility changes (pages of a ViewPager) call
 * onFragmentVisibleChange again.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    /** Set by a subclass once its first load has finished. */
    protected boolean isFirst;
    private boolean isFragmentVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = BaseActivity.createViewModel(this, getActivity().getApplication(), getClass());
        binding.setVariable(initVariableId(), viewModel);
        viewModel.finishEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean finish) {
                getActivity().finish();
            }
        });
        initData();
        initViewObservable();
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    /** The fragment became visible to the user (true) or stopped being visible (false). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    /** A rewarded ad granted its reward. */
    public abstract void onStimulateSuccessCall();

    /** A rewarded ad that granted its reward was closed. */
    public abstract void onStimulateSuccessDissmissCall();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    public void initData() {
    }

    public void initViewObservable() {
    }
}
