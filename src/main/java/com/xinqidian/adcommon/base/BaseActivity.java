package com.xinqidian.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStoreOwner;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.AndroidShareUtils;
import com.xinqidian.adcommon.util.MyStatusBarUtil;
import com.xinqidian.adcommon.view.CommentDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen bound to its layout and view model. onCreate runs, in this order: initParam, the status
 * bar (white with dark icons unless setIsWhite(false) was called in initParam), the layout
 * (initContentView) bound to a view model of the class's VM type (as variable initVariableId),
 * initData, initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private boolean isWhite = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        if (isWhite) {
            MyStatusBarUtil.setColor(this, Color.WHITE, 0);
            MyStatusBarUtil.setDarkFont(getWindow(), true);
        }
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = createViewModel(this, getApplication(), getClass());
        binding.setVariable(initVariableId(), viewModel);
        viewModel.finishEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean finish) {
                finish();
            }
        });
        // A payment that succeeded while this screen is open.
        LiveDataBus.get().with("alipaySuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                if (Boolean.TRUE.equals(success)) {
                    setAlipaySuccess(true);
                }
            }
        });
        initData();
        initViewObservable();
    }

    /**
     * The view model of the screen class: the class given for VM where the class (or a superclass)
     * names it, made by the factory of Application-taking view models and kept across
     * configuration changes.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(ViewModelStoreOwner owner, Application application, Class<?> screenClass) {
        Class<? extends BaseViewModel> modelClass = BaseViewModel.class;
        for (Class<?> c = screenClass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
                if (arguments.length == 2 && arguments[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) arguments[1])) {
                    modelClass = (Class<? extends BaseViewModel>) arguments[1];
                    break;
                }
            }
        }
        return (VM) new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /** A rewarded ad granted its reward. */
    public abstract void onStimulateSuccessCall();

    /** A rewarded ad that granted its reward was closed. */
    public abstract void onStimulateSuccessDissmissCall();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Whether the base gives the screen a white status bar with dark icons. */
    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    /** Called when a payment made from this screen has succeeded. */
    public void setAlipaySuccess(boolean success) {
    }

    /** No rewarded ad could be shown. */
    public void onStimulateFallCall() {
    }

    /** Shows a rewarded ad; there is no ad to show here, so it reports the ad as not available. */
    public void showStimulateAd() {
        onStimulateFallCall();
    }

    /** Shows an interstitial ad; there is no ad to show here. */
    public void showVerticalCommentInterstitialAd() {
    }

    /** Asks the user to rate the app in the market, with the given message. */
    public void showCommentFromFeatureDialog(String msg) {
        final CommentDialog commentDialog = new CommentDialog(this, msg, false);
        commentDialog.setItemListener(new CommentDialog.ItemListener() {
            @Override
            public void onClickSure() {
                AndroidShareUtils.goToMarket(BaseActivity.this);
                commentDialog.dismiss();
            }
        });
        commentDialog.show();
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
}
