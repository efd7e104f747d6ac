/*
 * Two flags for the page's layout. Both start false, so neither the progress bar nor the empty
 * view shows until the page sets them.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * One audio list page of the picker: loading and empty states.
 */
public class LocalAudioFragmentViewModel extends BaseViewModel {

    public final ObservableBoolean boolShowProgressBar = new ObservableBoolean(false);
    public final ObservableBoolean boolShowEmptyUI = new ObservableBoolean(false);

    public LocalAudioFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
