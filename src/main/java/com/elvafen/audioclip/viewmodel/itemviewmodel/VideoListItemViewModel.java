/*
 * One row in the video list, showing a video's path. Tapping it writes into the parent
 * ResourceVideoViewModel: it marks that a video is chosen and stores this row's path. The last row
 * tapped wins, and nothing here clears the choice.
 */
package com.elvafen.audioclip.viewmodel.itemviewmodel;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.ItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class VideoListItemViewModel extends ItemViewModel<ResourceVideoViewModel> {

     public MusicInfo song;
    /**
     * The video's path, shown in the row.
     */
    public final ObservableField<String> path = new ObservableField<>();

    public VideoListItemViewModel(@NonNull ResourceVideoViewModel viewModel, MusicInfo song) {
        super(viewModel);
        this.song = song;
        // song must be non-null, since its path is read at once to fill the row.
        path.set(song.getPath());
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.isHasChose.set(true);
            viewModel.choseVideoPath.set(song.getPath());
        }
    });
}
