/*
 * Lists local audio of one kind, chosen by fragmentType, and lets the user mark items: one at a
 * time for cut and convert, or several for merge and mix. Each time the fragment becomes visible,
 * getData reads the list on an IO thread. Back on the main thread it re-marks items whose paths
 * are in the last selection passed to refreshUI, then builds a new adapter. Clicks flip marks
 * through onClickItemListener and report each change to the listener from setState, so setState
 * must run before any click. refreshUI acts only after a load has finished, because getData's
 * final step sets isFirst.
 */
package com.elvafen.audioclip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.LocalAudioAdapter;
import com.elvafen.audioclip.databinding.FragmentLocalAudioBinding;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.viewmodel.LocalAudioFragmentViewModel;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioFragment extends LocalCommonFragment<FragmentLocalAudioBinding, LocalAudioFragmentViewModel> {

    private LocalAudioAdapter adapter;
    /**
     * Items of the latest load; the adapter shows these same objects, so changing hasChose here
     * and then notifying the adapter is how a mark reaches the screen.
     */
    private List<MusicInfo> list;
    /**
     * -1 means no single-choice item is selected. The value is an index into the current list;
     * getData resets it when it replaces that list.
     */
    private int posSelect = -1;//当前已选中的position
    /**
     * The selection across all tabs as refreshUI last handed it over; getData applies it to each
     * fresh list.
     */
    private List<MusicInfo> listSelect;//多媒体选中的数据列表
    /**
     * Holds only the latest load, which onDestroy disposes.
     */
    private Disposable disposable;

    public static LocalAudioFragment newInstance(){
        return new LocalAudioFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_local_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // A load runs on every show, so a selection handed over by refreshUI while the tab was
        // hidden is applied when it appears again.
        if(isVisible){
            getData();
        }
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    //创建item的监听
    private LocalAudioAdapter.OnClickItemListener onClickItemListener = (pos) -> {
        MusicInfo musicInfo = list.get(pos);//获取点击的单条音频数据
        // Merge and mix flip only the clicked item; every other mode keeps at most one marked
        // item, tracked by posSelect.
        if(fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO){
            //合并、混音支持多选
            musicInfo.setHasChose(!musicInfo.isHasChose());
            adapter.notifyItemChanged(pos, musicInfo.isHasChose());
        } else {
            //裁剪、转换格式每次都只选择1个文件
            if(posSelect == -1){
                //首次选择的情况
                musicInfo.setHasChose(true);
                adapter.notifyItemChanged(pos, true);
                posSelect = pos;
            } else {
                //非首次选择的情况
                if(pos == posSelect){
                    //还是选的是上次那个已选的item
                    musicInfo.setHasChose(!musicInfo.isHasChose());
                    adapter.notifyItemChanged(pos, musicInfo.isHasChose());
                } else {
                    //上次选的item不是这次的了，则更新上次位置的item
                    MusicInfo audioInfoLast = list.get(posSelect);
                    audioInfoLast.setHasChose(false);
                    adapter.notifyItemChanged(posSelect, false);

                    //更新当前点击的控件
                    musicInfo.setHasChose(true);
                    adapter.notifyItemChanged(pos, true);
                    posSelect = pos;
                }
            }
        }
        //分发点击事件
        if(musicInfo.isHasChose()){
            // The listener gets the clicked item as the third argument when it is now marked and
            // as the second when it is not, the other being null; only the clicked item is
            // reported.
            chooseItemsChangeListener.onChange(fragmentType, null, musicInfo);
        } else {
            chooseItemsChangeListener.onChange(fragmentType, musicInfo, null);
        }
    };

    private void getData(){
        // Stays shown until doFinally hides it, whether the load succeeds or fails.
        viewModel.boolShowProgressBar.set(true);
        disposable = Single.create(
                (SingleOnSubscribe<List<MusicInfo>>) emitter -> {
                    // Starts empty, so a fragmentType outside the three cases emits an empty list
                    // rather than null.
                    List<MusicInfo> list = new ArrayList<>();
                    switch (fragmentType){//根据传入的fragment类型载入不同的数据
                        case MULTIMEDIA:
                            list = AudioFileUtil.getLocalAudioFileSync(getActivity());
                            break;
                        case RECORDING:
                            list = AudioFileUtil.getLocalRecordFileSync(getActivity());
                            break;
                        case CLIP:
                            list = AudioFileUtil.getLocalClipFileSync(getActivity());
                            break;
                        default:break;
                    }
                    // The read runs on the IO scheduler, while the subscriber below runs on the
                    // main thread, where views and the adapter may be touched.
                    emitter.onSuccess(list);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // isFirst is set only inside this check, so refreshUI stays inactive if the
                    // view model or its flag is null.
                    if (viewModel != null && viewModel.boolShowProgressBar != null) {
                        viewModel.boolShowProgressBar.set(false);
                        isFirst = true;
                    }}
                )
                .subscribe(musicInfoList -> {
                    list = musicInfoList;
                    // Indexes from the old list mean nothing in the new one, so posSelect is
                    // cleared before the selection is reapplied.
                    posSelect = -1;
                    if(list != null && list.size() > 0 && listSelect != null && listSelect.size() > 0){
                        // Matching is by path, and selection entries with an empty path never
                        // match. If several items match in single choice, posSelect ends on the
                        // last one.
                        for(int i = 0; i < list.size(); i++){//list中哪些数据被选中
                            MusicInfo musicInfo = list.get(i);
                            //判断当前已选中的数据
                            boolean boolFound = false;//是否已选中
                            for(MusicInfo musicInfoSelect : listSelect){
                                if(!TextUtils.isEmpty(musicInfoSelect.getPath()) && musicInfoSelect.getPath().equals(musicInfo.getPath())){//已选中
                                    boolFound = true;
                                    break;
                                }
                            }
                            if(boolFound){
                                musicInfo.setHasChose(true);
                                //设置单选的时候的已选中pos
                                if(fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO) {
                                    //多选不需要记录pos
                                } else {
                                    posSelect = i;
                                }
                            } else {
                                musicInfo.setHasChose(false);
                            }
                        }
                    }
                    // A fresh adapter is built over the new list on every load; the click listener
                    // reads the same list field through list.get(pos).
                    adapter = new LocalAudioAdapter(getActivity(), list, onClickItemListener);//适配器
                    binding.recyclerViewAudio.setLayoutManager(new LinearLayoutManager(getActivity()));//RecyclerView使用线性布局
                    binding.recyclerViewAudio.setAdapter(adapter);
                    if (viewModel != null && viewModel.boolShowEmptyUI != null) {
                        // The empty view shows for both a null and an empty result.
                        viewModel.boolShowEmptyUI.set(list == null || list.isEmpty());

                    }
                });
    }

    @Override
    public void setState(LocalAudioActivity.FromPath fromPath, LocalAudioActivity.FragmentType fragmentType, LocalAudioActivity.ChooseItemsChangeListener chooseItemsChangeListener) {
        this.fromPath = fromPath;
        this.fragmentType = fragmentType;
        this.chooseItemsChangeListener = chooseItemsChangeListener;
    }

    @Override
    public void refreshUI(List<MusicInfo> listSelect) {
        // The selection is kept for every later load (getData runs on each show); a list already
        // shown has its marks updated now.
        this.listSelect = listSelect;
        // Before the first load finishes there is no list or adapter yet, so the selection is only
        // stored here and applied by getData.
        if(isFirst){
            // Uses the same path matching as getData; with a null or empty selection every item is
            // unmarked and posSelect is cleared.
            if(listSelect != null && listSelect.size() != 0){
                for(int i = 0; list != null && i < list.size(); i++){//list中哪些数据被选中
                    MusicInfo musicInfo = list.get(i);
                    //判断当前已选中的数据
                    boolean boolFound = false;//是否已选中
                    for(MusicInfo musicInfoSelect : listSelect){
                        if(!TextUtils.isEmpty(musicInfoSelect.getPath()) && musicInfoSelect.getPath().equals(musicInfo.getPath())){//已选中
                            boolFound = true;
                            break;
                        }
                    }
                    if(boolFound){
                        musicInfo.setHasChose(true);
                        //设置单选的时候的已选中pos
                        if(fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO) {
                            //多选不需要记录pos
                        } else {
                            posSelect = i;
                        }
                    } else {
                        musicInfo.setHasChose(false);
                    }
                }
            } else {//重置
                for(MusicInfo musicInfo : list){
                    musicInfo.setHasChose(false);
                }
                posSelect = -1;
            }
            // The whole list is redrawn, since any number of marks may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending load keeps its main-thread callback from touching binding and
        // adapter after the fragment is destroyed.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
