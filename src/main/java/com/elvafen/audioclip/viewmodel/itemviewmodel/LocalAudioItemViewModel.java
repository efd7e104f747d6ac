/*
 * One row in the local-audio list, wrapping a MusicInfo and its selected state. Each tap flips the
 * selection, copies it onto the MusicInfo and posts that object on the "choseItem" LiveDataBus
 * channel for whoever listens.
 */
package com.elvafen.audioclip.viewmodel.itemviewmodel;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.viewmodel.LocalAudioFragmentViewModel;
import com.xinqidian.adcommon.base.ItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.bus.LiveDataBus;

public class LocalAudioItemViewModel extends ItemViewModel<LocalAudioFragmentViewModel> {

    public MusicInfo musicInfo;
    public final ObservableBoolean boolSelect = new ObservableBoolean(false);

    public LocalAudioItemViewModel(@NonNull LocalAudioFragmentViewModel viewModel, MusicInfo musicInfo) {
        super(viewModel);
        this.musicInfo = musicInfo;
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Rows built with a null MusicInfo ignore taps. Two taps post the same object twice,
            // first with hasChose true and then false, so listeners must read the flag rather than
            // count posts.
            if (musicInfo != null) {
                boolSelect.set(!boolSelect.get());
                musicInfo.setHasChose(boolSelect.get());
                LiveDataBus.get().with("choseItem", MusicInfo.class).postValue(musicInfo);
            }
        }
    });


}
