/*
 * Holds one flag for the user's audio list that a layout can bind to show an empty view. It is
 * false at start and only changed from outside.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class MyAudioViewModel extends BaseViewModel {

    public final ObservableBoolean boolShowEmptyUI = new ObservableBoolean(false);

    public MyAudioViewModel(@NonNull Application application) {
        super(application);
    }
}
