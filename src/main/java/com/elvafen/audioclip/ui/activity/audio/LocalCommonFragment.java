/*
 * Base class for fragments that list local audio. It holds the callback, source type and media
 * type that the listing works with. The defaults are FROM_CUT_AUDIO and MULTIMEDIA until set
 * otherwise. Subclasses supply loading through loadAudio and display through showMusic.
 */
package com.elvafen.audioclip.ui.activity.audio;

import android.databinding.ViewDataBinding;

import com.elvafen.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.util.List;

public abstract class LocalCommonFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    protected LocalAudioActivity.Callback callback;
    protected LocalAudioActivity.FromType sourceType = LocalAudioActivity.FromType.FROM_CUT_AUDIO;
    protected LocalAudioActivity.MediaType mediaType = LocalAudioActivity.MediaType.MULTIMEDIA;

    /**
     * Receives the same three values the protected fields hold, so a subclass can store them there
     * before it loads.
     */
    public abstract void loadAudio(LocalAudioActivity.FromType sourceType,
                                   LocalAudioActivity.MediaType mediaType,
                                   LocalAudioActivity.Callback callback);

    public abstract void showMusic(List<MusicInfo> musicList);

}
