/*
 * Empty view model for the VIP fragment; it passes the Application to BaseViewModel and adds
 * nothing else.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VipFragmentViewModel extends BaseViewModel {


    public VipFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
