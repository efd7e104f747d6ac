package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * Audio picker screen: the title of the current mode, whether next step may be pressed, and the
 * mode itself.
 */
public class LocalAudioViewModel extends BaseViewModel {

    public final ObservableField<String> topTitle = new ObservableField<>("");
    /**
     * Starts false; the screen sets it once a file (or, for merge and mix, two files) is chosen.
     */
    public final ObservableBoolean boolClickNextStep = new ObservableBoolean(false);
    public LocalAudioActivity.FromPath fromPath;

    public LocalAudioViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand<Void> back = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
