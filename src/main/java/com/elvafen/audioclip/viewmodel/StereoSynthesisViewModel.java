package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * View model for the stereo synthesis screen; the screen keeps its state itself, so it holds
 * nothing.
 */
public class StereoSynthesisViewModel extends BaseViewModel {

    public StereoSynthesisViewModel(@NonNull Application application) {
        super(application);
    }
}
