package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * Search screen over local audio: whether a search runs, whether it found nothing, and whether
 * the confirm button may be pressed.
 */
public class LocalAudioSearchViewModel extends BaseViewModel {

    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean empty = new ObservableBoolean(false);
    /**
     * Starts false; the screen sets it once one file (or, for merge and mix, two files) is chosen.
     */
    public final ObservableBoolean enabled = new ObservableBoolean(false);

    public LocalAudioSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The back area of the top bar: closes the screen without a choice.
     */
    public BindingCommand<Void> select = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
