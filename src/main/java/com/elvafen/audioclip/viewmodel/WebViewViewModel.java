/*
 * Empty view model for the web-view screen; it adds no fields or commands to BaseViewModel.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class WebViewViewModel extends BaseViewModel {


    public WebViewViewModel(@NonNull Application application) {
        super( application);
    }

}
