/*
 * Base for the tabs of the local audio picker: holds the mode (fromPath), the tab's content type
 * and the selection listener, all filled in by setState. It also declares refreshUI, which pushes
 * the shared selection into a tab. The defaults are cut mode and the multimedia list.
 */
package com.elvafen.audioclip.ui.fragment;

import android.databinding.ViewDataBinding;

import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.util.List;

/**
 * 同阶层元素通信管道
 * 更新列表数据
 */
public abstract class LocalCommonFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {

    protected LocalAudioActivity.FromPath fromPath = LocalAudioActivity.FromPath.FROM_CUT_AUDIO;
    protected LocalAudioActivity.FragmentType fragmentType = LocalAudioActivity.FragmentType.MULTIMEDIA;//fragment类型（多媒体等）
    /**
     * Null until setState runs; subclasses call it on every item click.
     */
    protected LocalAudioActivity.ChooseItemsChangeListener chooseItemsChangeListener;

    public abstract void setState(LocalAudioActivity.FromPath fromPath, LocalAudioActivity.FragmentType fragmentType, LocalAudioActivity.ChooseItemsChangeListener chooseItemsChangeListener);//设置来源、fragment类型和选择监听

    public abstract void refreshUI(List<MusicInfo> listSelect);//刷新已经选中的item的列表
}
