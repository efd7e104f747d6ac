package com.elvafen.audioclip.viewmodel.itemviewmodel;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.ItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * One row of the resource page; clicking makes it the one chosen row (marked) and its file the
 * chosen one on the parent view model.
 */
public class ResourceVideoItemViewModel extends ItemViewModel<ResourceVideoViewModel> {

    public MusicInfo song;
    public final ObservableBoolean isHasChose = new ObservableBoolean(false);

    public ResourceVideoItemViewModel(@NonNull ResourceVideoViewModel viewModel, MusicInfo song) {
        super(viewModel);
        this.song = song;
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            for (ResourceVideoItemViewModel item : viewModel.resList) {
                item.isHasChose.set(item == ResourceVideoItemViewModel.this);
            }
            viewModel.isHasChose.set(true);
            viewModel.choseVideoPath.set(song.getPath());
        }
    });
}
