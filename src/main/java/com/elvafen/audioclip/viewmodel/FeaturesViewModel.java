package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * View model of the feature screens; the VIP screen's layout reads nothing from it.
 */
public class FeaturesViewModel extends BaseViewModel {

    public FeaturesViewModel(@NonNull Application application) {
        super(application);
    }
}
