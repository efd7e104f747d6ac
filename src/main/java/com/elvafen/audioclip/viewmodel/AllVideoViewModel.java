/*
 * Holds state for the video list screen: one observable flag that a bound layout can watch to show
 * an empty-list view. It starts false and is changed only from outside this class.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class AllVideoViewModel extends BaseViewModel {

    public final ObservableBoolean boolShowEmptyUI = new ObservableBoolean(false);

    public AllVideoViewModel(@NonNull Application application) {
        super(application);
    }
}
