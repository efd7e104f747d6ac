package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * Playback state of the speed and pitch screen, shown by its layout: the position and the length
 * in whole seconds, and whether the preview plays (the play or stop icon).
 */
public class VariableSpeedViewModel extends BaseViewModel {

    public final ObservableInt progress = new ObservableInt();
    public final ObservableInt duration = new ObservableInt();
    public final ObservableBoolean isPlaying = new ObservableBoolean(false);

    public VariableSpeedViewModel(@NonNull Application application) {
        super(application);
    }
}
