/*
 * Empty view model for the VIP screen that only hands the Application to BaseViewModel.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VipViewModel extends BaseViewModel {


    public VipViewModel(@NonNull Application application) {
        super(application);
    }
}
