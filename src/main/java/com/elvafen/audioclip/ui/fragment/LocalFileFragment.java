/*
 * Browses folders under external storage and lets the user mark files: one for cut and convert,
 * several for merge and mix. getData lists a folder on an IO thread; below the root it adds two
 * rows at the top that lead back to the root and up one level. It then re-marks files whose paths
 * are in listSelect and installs a new adapter. Clicks open folders, navigate through those rows,
 * or flip marks; updateListSelectFiles mirrors each mark into listSelect, and the listener from
 * setState is told. refreshUI swaps in the caller's selection list and, once a load has finished,
 * refreshes the marks shown.
 */
package com.elvafen.audioclip.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.LocalFileAdapter;
import com.elvafen.audioclip.databinding.FragmentLocalFileBinding;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.FileUtil;
import com.elvafen.audioclip.viewmodel.LocalFileViewModel;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalFileFragment extends LocalCommonFragment<FragmentLocalFileBinding, LocalFileViewModel> {

    /**
     * Every folder shown is under this root; getData strips it to build the folder label, and the
     * up row compares against it to know when the root is reached.
     */
    private static final String PATH_ROOT = Environment.getExternalStorageDirectory().toString();
    private LocalFileAdapter adapter;
    private List<MusicInfo> list;
    private int posSelect = -1;//当前已选中的position
    /**
     * Starts as its own empty list, but after refreshUI it is the caller's list, so
     * updateListSelectFiles then adds to and removes from that list directly.
     */
    private List<MusicInfo> listSelect = new ArrayList<>();//文件夹选中的数据列表
    private Disposable disposable;

    public static LocalFileFragment newInstance(){
        return new LocalFileFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_local_file;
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
        if(isVisible){
            // Each show restarts at the root, so a folder opened before leaving the tab is not
            // kept.
            getData(false, PATH_ROOT);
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

    //文件夹的item监听
    private LocalFileAdapter.OnClickItemListener onClickItemListener = (pos) -> {
        MusicInfo musicInfo = list.get(pos);//获取点击的单条音频数据

        //根据是否为子文件夹，区分根目录或上一级的item
        if(adapter.isBoolChildDirectory()){
            if(pos == 0){
                //返回最顶层
                getData(false, PATH_ROOT);
                return;
            } else if(pos == 1){
                //返回上一级
                String strParentPath = FileUtil.getParentPath(musicInfo.getPath());
                getData(!PATH_ROOT.equals(strParentPath), strParentPath);//如果是最顶层，boolChildDirectory应该是false
                return;
            }
        }
        // An opened folder always counts as below the root, so the two navigation rows are added.
        if(musicInfo.isDirectory()){//目录
            //进入该目录
            getData(true, musicInfo.getPath());
        } else { //文件
            // Merge and mix flip marks freely; other modes keep one marked file via posSelect.
            // Every change is copied into listSelect, so it survives moving to another folder.
            if(fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO || fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO){
                //合并、混音支持多选
                musicInfo.setHasChose(!musicInfo.isHasChose());
                adapter.notifyItemChanged(pos, musicInfo.isHasChose());
                updateListSelectFiles(musicInfo);
            } else {
                //裁剪、转换格式每次都只选择1个文件
                if(posSelect == -1){
                    //首次选择的情况
                    musicInfo.setHasChose(true);
                    adapter.notifyItemChanged(pos, true);
                    posSelect = pos;
                    updateListSelectFiles(musicInfo);

                } else {
                    //非首次选择的情况
                    if(pos == posSelect){
                        //还是选的是上次那个已选的item
                        musicInfo.setHasChose(!musicInfo.isHasChose());
                        adapter.notifyItemChanged(pos, musicInfo.isHasChose());
                        updateListSelectFiles(musicInfo);

                    } else {
                        //上次选的item不是这次的了，则更新上次位置的item
                        MusicInfo audioInfoLast = list.get(posSelect);
                        audioInfoLast.setHasChose(false);
                        adapter.notifyItemChanged(posSelect, false);
                        updateListSelectFiles(list.get(posSelect));

                        //更新当前点击的控件
                        musicInfo.setHasChose(true);
                        adapter.notifyItemChanged(pos, true);
                        updateListSelectFiles(musicInfo);

                        posSelect = pos;
                    }
                }
            }
            //分发点击事件
            if(musicInfo.isHasChose()){
                chooseItemsChangeListener.onChange(fragmentType, null, musicInfo);
            } else {
                chooseItemsChangeListener.onChange(fragmentType, musicInfo, null);
            }
        }
    };

    /**
     * Keeps listSelect in step with one item's mark, matched by path. A marked item is added only
     * if no entry has its path; an unmarked one removes the first entry with its path. Items with
     * a null or empty path are ignored.
     */
    private void updateListSelectFiles(MusicInfo musicInfo) {
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getPath())) {
            if (musicInfo.isHasChose()) {
                boolean boolFound = false;
                for (MusicInfo listSelectFile : listSelect) {
                    if (musicInfo.getPath().equals(listSelectFile.getPath())) {
                        boolFound = true;
                        break;
                    }
                }
                if (!boolFound) {
                    listSelect.add(musicInfo);
                }
            } else {
                int posFound = -1;
                for (int i = 0; i < listSelect.size(); i++) {
                    if (musicInfo.getPath().equals(listSelect.get(i).getPath())) {
                        posFound = i;
                        break;
                    }
                }
                if (posFound != -1) {
                    listSelect.remove(posFound);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void getData(final boolean boolChildDirectory, final String strCurPath){
        viewModel.boolShowProgressBar.set(true);
        // Example: for PATH_ROOT/Music the label shows "/Music" after its fixed prefix; for
        // PATH_ROOT itself posStart equals the length, so only the prefix shows.
        int posStart = strCurPath.indexOf(PATH_ROOT) +  PATH_ROOT.length();
        binding.tvCurDir.setText("手机存储:" + ((posStart < strCurPath.length()) ? strCurPath.substring(posStart) : ""));
        // The listing runs on the IO scheduler and its result is handled on the main thread, where
        // the returned list is modified in place when the navigation rows are added.
        disposable = Single.create((SingleOnSubscribe<List<MusicInfo>>) emitter -> emitter.onSuccess(FileUtil.getAllFileByPath(strCurPath)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on success or failure, hiding the progress bar and letting refreshUI
                    // act from then on.
                    viewModel.boolShowProgressBar.set(false);
                    isFirst = true;
                })
                .subscribe(musicInfoList -> {
                    // The two inserted rows carry only the current path; the click listener
                    // recognises them by position, not by content.
                    if(boolChildDirectory){
                        //在开头补充2个特殊item(根目录item、上一级item)
                        MusicInfo musicInfo;

                        //包装根目录
                        musicInfo = new MusicInfo();
                        musicInfo.setPath(strCurPath);
                        musicInfoList.add(0, musicInfo);

                        //包装上一级
                        musicInfo = new MusicInfo();
                        musicInfo.setPath(strCurPath);
                        musicInfoList.add(1, musicInfo);
                    }
                    list = musicInfoList;
                    // Old indexes are invalid for the new folder, so posSelect is cleared and set
                    // again only if a selected file is listed here. Files marked in other folders
                    // stay in listSelect while not shown.
                    posSelect = -1;
                    if(list != null && list.size() > 0 && listSelect != null && listSelect.size() > 0){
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
                    // A new adapter is made for each folder and told whether the navigation rows
                    // are present; the click listener reads this back through
                    // isBoolChildDirectory.
                    adapter = new LocalFileAdapter(getActivity(), list, onClickItemListener);//适配器
                    adapter.setBoolChildDirectory(boolChildDirectory);//设置是否子目录
                    binding.recyclerViewFile.setLayoutManager(new LinearLayoutManager(getActivity()));//RecyclerView使用线性布局
                    binding.recyclerViewFile.setAdapter(adapter);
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
        // The selection across all tabs replaces this fragment's own, so getData restores it in
        // every folder; a list already shown has its marks updated now.
        this.listSelect = listSelect;
        // Before the first load finishes there is no list or adapter, so the selection is only
        // stored for getData to apply.
        if(isFirst){
            // Uses the same path matching as getData; a null or empty selection unmarks everything
            // and clears posSelect.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing when the view is destroyed stops a pending listing from reaching binding
        // afterwards; a later load stores a new disposable.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
