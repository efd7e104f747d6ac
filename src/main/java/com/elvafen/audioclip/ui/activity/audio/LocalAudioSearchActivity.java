/*
 * Lets the user search local audio by name, pick one or several files, and hand them to the
 * editing feature named by fromPath. Each keystroke reruns the search off the main thread and
 * rebuilds the list. Meanwhile selectedList keeps the picked files by path across searches, so
 * those rows come back checked. Merge and mix need at least two picks, and every other feature
 * takes exactly one. Format conversion and channel splitting run an FFmpeg job here, gated for
 * non-VIP users by a free-use counter. ConversionSubscriber reports progress, registers the output
 * and posts an EventBus string, which onMessageEvent answers by returning to the main screen.
 */
package com.elvafen.audioclip.ui.activity.audio;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.LocalAudioSearchAdapter;
import com.elvafen.audioclip.databinding.ActivityLocalAudioSearchBinding;
import com.elvafen.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.ui.activity.AudioClipActivity;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.util.AudioPathBuilder;
import com.elvafen.audioclip.util.FfmpegAudioCommands;
import com.elvafen.audioclip.util.RouterUtil;
import com.elvafen.audioclip.view.ProgressTaskDialog;
import com.elvafen.audioclip.viewmodel.LocalAudioSearchViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/qihe/LocalAudioSearchActivity")
public class LocalAudioSearchActivity extends BaseActivity<ActivityLocalAudioSearchBinding, LocalAudioSearchViewModel> {

    /**
     * Set by ARouter.inject in initData. The activity finishes at once if it is still null, so the
     * rest of the code can rely on it.
     */
    @Autowired
    LocalAudioActivity.FromPath fromPath;

    /**
     * A new payDialog is built on each call to showVipDialog.
     */
    private Dialog payDialog,alipayDialog;
    private LocalAudioSearchAdapter adapter;
    private Double price;
    /**
     * Copy of the free-use counter, read again from LoginStateUtil right before each gate.
     */
    private int freeCount;
    /**
     * First output path of the latest FFmpeg job. ConversionSubscriber.onFinish reads it to decide
     * whether to add the file to the media store.
     */
    private String savePath;
    /**
     * Results of the latest search. It is replaced on every search, and adapter positions and
     * selectedIndex index into it.
     */
    private List<MusicInfo> musicList;
    private boolean isFirstLoad = true;
    private ProgressTaskDialog progressDialog;
    private ConversionSubscriber conversionSubscriber;
    private AudioConversionBottomSheetDialog conversionDialog;
    private Disposable disposable;
    /**
     * Position in musicList of the single selected row, or -1 when the current list does not show
     * it. It is used only outside merge and mix.
     */
    private int selectedIndex = -1;
    /**
     * Keeps the row flags, selectedList and the viewModel.enabled flag in step. For example, in
     * single-select mode with row 2 selected, tapping row 5 clears row 2 and removes it from
     * selectedList. It then adds row 5 and sets selectedIndex to 5, and enabled becomes true
     * because exactly one file is selected.
     */
    private LocalAudioSearchAdapter.ItemChooseListener itemChooseListener = new LocalAudioSearchAdapter.ItemChooseListener() {
        @Override
        public void onItemChoose(int position) {

            MusicInfo clickedAudio = musicList.get(position);

            if (fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO ||
                    fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO) {

                // Multi-select mode
                clickedAudio.setHasChose(!clickedAudio.isHasChose());
                // The chosen state is passed as the RecyclerView payload for that row.
                // updateSelection must follow the flag change, since it reads the flag to decide
                // between adding and removing.
                adapter.notifyItemChanged(position, clickedAudio.isHasChose());
                updateSelection(clickedAudio);
            } else {

                // Single-select mode
                if (selectedIndex == -1 ) {
                    // No previously selected item in this list; a choice from an earlier search
                    // that this one doesn't show is replaced
                    clickedAudio.setHasChose(true);
                    adapter.notifyItemChanged(position, true);
                    selectedIndex = position;
                    selectedList.clear();
                    updateSelection(clickedAudio);
                } else if (position == selectedIndex){
                    // Unselect if the already selected item is tapped
                    clickedAudio.setHasChose(!clickedAudio.isHasChose());
                    adapter.notifyItemChanged(position, clickedAudio.isHasChose());
                    updateSelection(clickedAudio);
                } else {
                    // Unselect the previously selected item
                    musicList.get(selectedIndex).setHasChose(false);
                    adapter.notifyItemChanged(selectedIndex, false);
                    // updateSelection sees the flag now false, so it drops the old row's path from
                    // selectedList before the new one is added.
                    updateSelection(musicList.get(selectedIndex));
                    // Select the tapped item
                    clickedAudio.setHasChose(true);
                    adapter.notifyItemChanged(position, true);
                    updateSelection(clickedAudio);
                    selectedIndex = position;
                }
            }

            if (fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO ||
                    fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO) {
                // Merge and mix enable the action only from two picks upward. With 3 picked it is
                // enabled, and with 1 it is not.
                viewModel.enabled.set(selectedList.size() >= 2);
            } else {
                // Enabled only when exactly one item is selected
                viewModel.enabled.set(selectedList.size() == 1);
            }
        }
    };
    /**
     * Selection keyed by file path. It outlives musicList replacement, so it can hold MusicInfo
     * objects from earlier searches.
     */
    private List<MusicInfo> selectedList = new ArrayList<>();
    /**
     * Adds info to selectedList when its flag is set and removes it when cleared. Paths are
     * compared with equals, so the same file is never listed twice, and removing a path that is
     * absent does nothing. Null info or an empty path is ignored.
     */
    private void updateSelection(MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPath()))
            return;
        if (info.isHasChose()) {
            boolean repeat = false;
            for (MusicInfo item : selectedList) {
                if (info.getPath().equals(item.getPath())) {
                    repeat = true;
                    break;
                }
            }
            if (!repeat) selectedList.add(info);
        } else {
            int index = -1;
            for (int i = 0; i < selectedList.size(); i++) {
                if (info.getPath().equals(selectedList.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                selectedList.remove(index);
            }

        }
    }
    /**
     * Runs when the user picks a target format in the conversion sheet.
     */
    private AudioConversionBottomSheetDialog.OnClickCallbackListener conversionListener = new AudioConversionBottomSheetDialog.OnClickCallbackListener() {
        @Override
        public void onCallback(String targetFormat, @NonNull MusicInfo item) {
            progressDialog.showProgress();
            conversionSubscriber = new ConversionSubscriber(LocalAudioSearchActivity.this);
            // The stored bit rate gets a "k" suffix, so 128 becomes "128k".
            FfmpegAudioCommands.convertAudioFormat(item.getPath(), targetFormat, LoginStateUtil.getBitRate() + "k",
                    LoginStateUtil.getSampleRate(), conversionSubscriber);
            // Reads the first entry right after starting the job, so convertAudioFormat must have
            // added an output path before returning. On an empty list get(0) throws
            // IndexOutOfBoundsException.
            savePath = conversionSubscriber.outputPaths.get(0);
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_local_audio_search;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, which also runs when the finish() below
        // ends the activity.
        EventBus.getDefault().register(this);
        // Must come before the null check, since this is what assigns fromPath.
        ARouter.getInstance().inject(this);
        if (fromPath == null) {
            finish();
            return;
        }
        progressDialog = ProgressTaskDialog.create(this);
        conversionDialog = AudioConversionBottomSheetDialog.getInstance(this, conversionListener);
        // The first search runs with an empty key, before the user types anything.
        loadMusic("");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.etTopSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change starts a new search, and loadMusic disposes the one still running.
                loadMusic(editable.toString());
            }
        });

        // This view acts as the confirm action. It validates the selection for the current mode,
        // then routes by fromPath.
        binding.tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // music stays a blank MusicInfo in merge and mix, and musicMap stays empty in
                // single-select. Each switch branch reads only the one its mode fills.
                MusicInfo music = new MusicInfo();
                Map<String, MusicInfo> musicMap = new HashMap<>();
                if (selectedList == null || selectedList.size() == 0){
                    ToastUtil.show("请先选择要处理的文件!");
                    return;
                } else if (fromPath == LocalAudioActivity.FromPath.FROM_MERGE_AUDIO ||
                        fromPath == LocalAudioActivity.FromPath.FROM_MIX_AUDIO) {
                    if (selectedList.size() < 2) {
                        ToastUtil.show("最少选择2个文件!");
                        return;
                    }
                    // Keyed by path. Since selectedList is already unique by path, every pick
                    // becomes one entry.
                    for (MusicInfo info: selectedList)
                        musicMap.put(info.getPath(), info);
                } else {
                    music = selectedList.get(0);
                    // Guards against a file removed since the search listed it.
                    if (TextUtils.isEmpty(music.getPath()) || !(new File(music.getPath()).exists())) {
                        ToastUtil.show("文件不存在或已损坏!");
                        return;
                    }
                }

                switch (fromPath) {
                    case FROM_CUT_AUDIO:
                        Intent intent = new Intent(LocalAudioSearchActivity.this, AudioClipActivity.class);
                        intent.putExtra("path", music.getPath());
                        startActivity(intent);
                        break;
                    case FROM_MERGE_AUDIO:
                        // The picked files travel to MergeActivity as JSON of the
                        // path-to-MusicInfo map under "chosePath".
                        RouterUtil.navigate("/qihe/MergeActivity", "chosePath", new Gson().toJson(musicMap));
                        break;
                    case FROM_MIX_AUDIO:
                        // Same route as merge, with "isRemax" set to true.
                        RouterUtil.navigate("/qihe/MergeActivity", "chosePath", new Gson().toJson(musicMap), "isRemax", true);
                        break;
                    case FROM_VARIABLE_SPEED:
                        RouterUtil.navigate("/qihe/variableSpeedActivity", "chosePath", music.getPath());
                        break;
                    case FROM_FORMAT_CONVERSION:
                        // A non-VIP user with no free uses left sees the VIP sheet instead of the
                        // conversion sheet. The counter itself is lowered in
                        // ConversionSubscriber.onFinish.
                        freeCount = LoginStateUtil.getFreeCount();
                        if (!LoginStateUtil.isVip() && freeCount <= 0) {
                            showVipDialog();
                        } else {
                            conversionDialog.setSelectItem(music);
                            conversionDialog.show();
                        }
                        break;
                    case FROM_STEREO_SYNTHESIS:
                        // Returns the picked file to the caller as the "data" extra and closes the
                        // search.
                        setResult(RESULT_OK, new Intent().putExtra("data", music));
                        finish();
                        break;
                    case FROM_STEREO_SURROUND:
                        ToastUtil.show("待开发...");
                        break;
                    case FROM_STEREO_SEPARATE:
                        freeCount= LoginStateUtil.getFreeCount();
                        if (!LoginStateUtil.isVip() && freeCount <= 0) {
                            showVipDialog();
                            // This return leaves the click handler entirely, which has the same
                            // effect as the break used by the other branches.
                            return;
                        }
                        // Same job pattern as conversionListener: show progress, start FFmpeg with
                        // a fresh subscriber, then read its first output path.
                        progressDialog.showProgress();
                        conversionSubscriber = new ConversionSubscriber(LocalAudioSearchActivity.this);
                        FfmpegAudioCommands.splitStereoChannelsForSearch(music.getPath(), conversionSubscriber);
                        savePath = conversionSubscriber.outputPaths.get(0);
                        break;
                }
            }
        });
    }

    /**
     * Searches on a background thread and delivers results on the main thread, then replaces the
     * adapter wholesale. A new search cancels the one before, so only the latest is kept and
     * disposed in onDestroy.
     */
    private void loadMusic(String searchKey) {
        // Only one search runs at a time. Disposing the old one stops its result from replacing a
        // newer list.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        viewModel.loading.set(true);
        disposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> emitter) {
                // searchAudio runs on an io thread, because subscribeOn is applied below.
                emitter.onSuccess(AudioPathBuilder.searchAudio(LocalAudioSearchActivity.this, searchKey));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs after success, error or disposal, so the loading flag is
                        // cleared in each case. The guards cover a call after the view model is
                        // gone.
                        if (viewModel != null && viewModel.loading != null) viewModel.loading.set(false);
                    }
                })
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> musicInfos) {
                        musicList = musicInfos;
                        // The old index pointed into the previous list, so it is reset and then
                        // found again below.
                        selectedIndex = -1;
                        // Earlier choices survive a new search: rows whose path is in selectedList
                        // come back marked as chosen, and in single-select mode selectedIndex is
                        // moved to that row's new position (-1 when the list doesn't show it).
                        if (musicList != null && musicList.size() > 0 && selectedList != null && selectedList.size() > 0) {
                            for (int i = 0; i < musicList.size(); i++) {
                                MusicInfo music = musicList.get(i);
                                boolean hasChosen = false;
                                for (MusicInfo info: selectedList) {
                                    if (!TextUtils.isEmpty(info.getPath()) && info.getPath().equals(music.getPath())) {
                                        hasChosen = true;
                                        break;
                                    }
                                }
                                if (hasChosen) {
                                    music.setHasChose(true);
                                    if (fromPath != LocalAudioActivity.FromPath.FROM_MERGE_AUDIO &&
                                            fromPath != LocalAudioActivity.FromPath.FROM_MIX_AUDIO)
                                        selectedIndex = i;
                                } else {
                                    music.setHasChose(false);
                                }
                            }
                        }
                        // A new adapter is built for each result set, and the search key is passed
                        // with it.
                        adapter = new LocalAudioSearchAdapter(LocalAudioSearchActivity.this, musicList, searchKey,itemChooseListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(LocalAudioSearchActivity.this));
                        binding.recyclerView.setAdapter(adapter);
                        // An empty or null result shows the empty state.
                        viewModel.empty.set(musicList == null || musicList.isEmpty());
                    }
                });
    }

    /**
     * Builds a bottom sheet that offers VIP. Its price is the stored value, or 0.99 when none is
     * stored. A stored "1.5" shows "￥1.5", and a non-numeric value makes parseDouble throw
     * NumberFormatException.
     */
    private void showVipDialog() {
        payDialog = new Dialog(this, R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(this, R.layout.play_select_dialog, null);
        payDialog.setContentView(view);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        payDialog.show();
        view.findViewById(R.id.to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LocalAudioSearchActivity.this, VipActivity.class));
            }
        });

        payDialog.findViewById(R.id.to_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView totalPrice = (TextView)view. findViewById(R.id.total_price);
        TextView unitPrice =(TextView)view. findViewById(R.id.unit_price);
        // unitPrice is hidden, although its text is still set below.
        unitPrice.setVisibility(View.GONE);
        if (LoginStateUtil.getPrice().equals("")){
            price=0.99;
        }else{
            price= Double.parseDouble(LoginStateUtil.getPrice());
        }
        totalPrice.setText("￥"+price);
        unitPrice.setText("￥"+price);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a search still in flight, so its callback does not touch the finished activity.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        EventBus.getDefault().unregister(this);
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

    /**
     * Only the completion string posted by ConversionSubscriber is acted on; every other string
     * event is ignored. It confirms the save, posts two follow-up strings to other subscribers and
     * navigates to the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String result) {
        if (result.equals("转换完成2")) {
            ToastUtil.show("保存成功");
            EventBus.getDefault().post("音频");
            EventBus.getDefault().post("去音频");
            RouterUtil.navigate("/qihe/MainActivity");
        }
    }

    /**
     * Closes whichever pay dialog is still showing and broadcasts the login-success string over
     * EventBus.
     */
    @Override
    public void setAlipaySuccess(boolean alipaySuccess) {
        super.setAlipaySuccess(alipaySuccess);
        ToastUtil.show("支付成功");
        if (payDialog!=null && payDialog.isShowing())
            payDialog.dismiss();
        if (alipayDialog != null && alipayDialog.isShowing())
            alipayDialog.dismiss();
    EventBus.getDefault().post("登录成功");
    }

    /**
     * FFmpeg callback for conversion and channel splitting. It holds the activity weakly, so a
     * running job does not keep it alive, and each callback does nothing once the activity is
     * gone.
     */
    public static class ConversionSubscriber extends RxFFmpegSubscriber {

        /**
         * Output files of the job. The activity reads entry 0 right after starting it, and
         * onFinish scans all of them.
         */
        public List<String> outputPaths;
        private WeakReference<LocalAudioSearchActivity> activityRef;

        ConversionSubscriber(LocalAudioSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
            outputPaths = new ArrayList<>();
        }

        @Override
        public void onFinish() {
            LocalAudioSearchActivity activity = activityRef.get();
            if (activity != null) {
                // A null message marks success, unlike the cancel and error texts below.
                activity.progressDialog.showResult(null);
                if (outputPaths != null && outputPaths.size() > 0) {
                    String[] paths = new String[outputPaths.size()];
                    outputPaths.toArray(paths);
                    // One free use is spent per finished job, only for non-VIP users and only
                    // while the count is positive, so it never goes below zero.
                    if (!LoginStateUtil.isVip() && LoginStateUtil.getFreeCount() > 0)
                        LoginStateUtil.setFreeCount(LoginStateUtil.getFreeCount() - 1);
                    // The media store entry is skipped when savePath lies under either of these
                    // app data folders. The scan below still covers every output path.
                    if (!activity.savePath.contains("Android/data/com.tencent.mm") && !activity.savePath.contains("Android/data/com.tencent.mobileqq")){
                        AudioPathBuilder.addToMediaStore(activity, activity.savePath,null);
                    }
                    MediaScannerConnection.scanFile(activity, paths, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    // The listener runs once per scanned path; the event is posted
                                    // once, for the last output file.
                                    if (path.equals(outputPaths.get(outputPaths.size() - 1)))
                                        EventBus.getDefault().post("转换完成2");
                                }
                            });
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            LocalAudioSearchActivity activity = activityRef.get();
            if (activity != null) {
                // Progress shown during the job is capped at 90, so a reported 100 still shows 90
                // until onFinish reports the result.
                activity.progressDialog.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            LocalAudioSearchActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            LocalAudioSearchActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("出错了, " + message);
            }
        }
    }
}
