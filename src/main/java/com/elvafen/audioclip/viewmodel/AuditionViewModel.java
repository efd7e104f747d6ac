/*
 * Holds the start and end of an audition range, and whether an audition is running, as observable
 * fields that bound views display and update.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class AuditionViewModel extends BaseViewModel {

    public final ObservableInt auditionStart = new ObservableInt();
    public final ObservableInt auditionEnd = new ObservableInt();
    public final ObservableBoolean isAuditioning = new ObservableBoolean(false);

    public AuditionViewModel(@NonNull Application application) {
        super(application);
    }


}
