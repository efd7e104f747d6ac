package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * View model of the main screen; the main layout reads nothing from it.
 */
public class MianViewModel extends BaseViewModel {

    public MianViewModel(@NonNull Application application) {
        super(application);
    }
}
