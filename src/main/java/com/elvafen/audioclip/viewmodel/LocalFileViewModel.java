/*
 * A single flag for the browser page's progress bar. It starts false, so the bar stays hidden
 * until the page sets it.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * File browser page of the picker: loading state.
 */
public class LocalFileViewModel extends BaseViewModel {

    public final ObservableBoolean boolShowProgressBar = new ObservableBoolean(false);

    public LocalFileViewModel(@NonNull Application application) {
        super(application);
    }
}
