/*
 * Lists the device's videos, lets the user filter them by name and pick one, and extracts its
 * audio in a chosen format with FFmpeg. initData scans the videos on an IO thread into
 * listAllVideo and copies them into listShowVideo, the list the adapter shows. The search box
 * rebuilds listShowVideo from listAllVideo. posSelect is an index into listShowVideo, so it is
 * cleared before each rebuild. The next-step button takes one free use from a non-member, or
 * offers an ad or membership when none are left, then opens the format sheet, whose callback
 * starts the extraction. MyRxFFmpegSubscriber reports progress and results to the progress dialog
 * and, on finish, scans the output path and opens the audition screen.
 */
package com.elvafen.audioclip.ui.activity;

import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.adapter.AllVideoAdapter;
import com.elvafen.audioclip.databinding.ActivityAllVideoBinding;
import com.elvafen.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.elvafen.audioclip.dialog.MemberSubscriptionDialog;
import com.elvafen.audioclip.dialog.WorkProgressDialog;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.RxFFmpegHelper;
import com.elvafen.audioclip.view.CommonItemDecoration;
import com.elvafen.audioclip.viewmodel.AllVideoViewModel;
import com.xinqidian.adcommon.app.Contants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.MyStatusBarUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部视频界面
 */
@Route(path = "/shimu/AllVideoActivity")
public class AllVideoActivity extends BaseActivity<ActivityAllVideoBinding, AllVideoViewModel> {
    //全部视频集合
    private List<MusicInfo> listAllVideo;
    //展示出的视频集合
    private List<MusicInfo> listShowVideo;

    //适配器
    private AllVideoAdapter allVideoAdapter;
    //选中的视频索引
    private int posSelect = -1;

    /**
     * Subscription of the video scan started in initData; onDestroy disposes it so its result is
     * not delivered after the screen is gone.
     */
    private Disposable disposable;
    /**
     * Both dialogs are created once in initData and reused for every conversion started from this
     * screen.
     */
    private WorkProgressDialog workProgressDialog;
    private AudioConversionBottomSheetDialog audioConversionBottomSheetDialog;

    /**
     * Subscriber of the latest extraction, kept so onDestroy can dispose it.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_all_video;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    /**
     * After a rewarded ad closes, a user who is not logged in or not VIP gets
     * INCREASE_TIMES_WATCH_AD more free uses, capped at MAX_FREE_USE_TIMES. For example, 0 left
     * becomes 1. A member's count is left unchanged.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {
        if (!SharedPreferencesUtil.isLogin() ||
                !SharedPreferencesUtil.isVip()){
            // The stored count is read with Contants.SHOW_STIMULATE_NUMBER as the default and cast
            // to int, so it must have been saved as an integer.
            int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
            if (intUseTimes < GlobalConfig.MAX_FREE_USE_TIMES){
                // Math.min keeps the sum within the cap: 999999 + 1 gives 1000000. Once at the
                // cap, the guard above skips both the write and the toast.
                intUseTimes = Math.min(intUseTimes + GlobalConfig.INCREASE_TIMES_WATCH_AD, GlobalConfig.MAX_FREE_USE_TIMES);
                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, intUseTimes);
                ToastUtils.show("恭喜您, 成功增加次数!");
            }
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        MyStatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
    }

    @Override
    public void initData() {
        super.initData();
        // The spinner shows while the scan runs; doFinally hides it on both success and error.
        binding.progressBar.setVisibility(View.VISIBLE);
        // The scan runs on an IO thread and the result arrives on the main thread, where the lists
        // and views are touched.
        disposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> e) {
                //获取手机中的视频
                e.onSuccess(AudioFileUtil.getLocalVideoFileSync(AllVideoActivity.this));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> musicInfos) {
                        // listAllVideo keeps the full scan result, while listShowVideo is a
                        // separate copy for the adapter, so filtering can clear and refill it
                        // without losing videos.
                        listAllVideo = musicInfos;
                        listShowVideo = new ArrayList<>(listAllVideo);
                        allVideoAdapter = new AllVideoAdapter(AllVideoActivity.this,
                                listShowVideo, onClickItemListener);
                        binding.recyclerViewAudio.setLayoutManager(new LinearLayoutManager(AllVideoActivity.this));
                        CommonItemDecoration itemDecoration = new CommonItemDecoration(AllVideoActivity.this);
                        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_divider_video));
                        itemDecoration.setMargin(16, 0);
                        binding.recyclerViewAudio.addItemDecoration(itemDecoration);
                        binding.recyclerViewAudio.setAdapter(allVideoAdapter);

                        // The empty view shows when the scan found no videos.
                        viewModel.boolShowEmptyUI.set(listAllVideo == null || listShowVideo.size() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the lists and the adapter are empty, so the search and close
                        // handlers that read them find nothing.
                        ToastUtils.show("未知错误，请稍后重试");
                        listAllVideo = new ArrayList<>();
                        listShowVideo = new ArrayList<>();
                        allVideoAdapter = new AllVideoAdapter(AllVideoActivity.this, listShowVideo, onClickItemListener);
                    }
                });
        //音频转换相关
        audioConversionBottomSheetDialog = AudioConversionBottomSheetDialog.getInstance(this, onConversionClickCallbackListener);
        workProgressDialog = WorkProgressDialog.getInstance(this);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜索
        binding.layoutTopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the search bar; filtering starts with the next text change.
                binding.layoutTopSearchTo.setVisibility(View.VISIBLE);
            }
        });
        //关闭搜索
        binding.layoutTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden before the text is cleared. The clear then fires
                // afterTextChanged, which returns early while the bar is GONE, so the list is
                // restored here instead.
                binding.layoutTopSearchTo.setVisibility(View.GONE);
                binding.etInputName.setText("");
                // The list is restored only when a filter had removed items. For example, 3 of 10
                // shown triggers a reset, while 10 of 10 does nothing and keeps the current
                // selection.
                if (listShowVideo.size() != listAllVideo.size()){
                    clearSelect();
                    if (listShowVideo.size() > 0){
                        listShowVideo.clear();
                    }
                    if (listAllVideo.size() > 0) {
                        listShowVideo.addAll(listAllVideo);
                    }
                    allVideoAdapter.notifyDataSetChanged();
                }
            }
        });
        //输入监听
        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores text changes made while the bar is hidden, such as the reset by the
                // close button.
                if (binding.layoutTopSearchTo.getVisibility() == View.GONE){
                    return;
                }

                // The selection is dropped before the list changes because posSelect points into
                // listShowVideo and would name a different video afterwards.
                clearSelect();
                if (listShowVideo.size() > 0){
                    listShowVideo.clear();
                }

                if (s.length() == 0){
                    if (listAllVideo.size() > 0) {
                        listShowVideo.addAll(listAllVideo);
                    }
                }else {
                    for (MusicInfo musicInfo : listAllVideo) {
                        // The match is a case-sensitive substring test on the name: typing "cat"
                        // keeps "my cat.mp4" but not "Cat.mp4".
                        if (musicInfo.getName().contains(s.toString())){
                            listShowVideo.add(musicInfo);
                        }
                    }
                }

                allVideoAdapter.notifyDataSetChanged();
            }
        });
        //下一步
        binding.tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a selection; the button is also disabled in that state.
                if (posSelect >= 0){
                    // posSelect indexes the visible list; filtering clears it (clearSelect).
                    MusicInfo musicInfo = listShowVideo.get(posSelect);
                    // The file is checked on disk again at click time, since it may have been
                    // removed after the scan.
                    if (musicInfo != null &&
                            !TextUtils.isEmpty(musicInfo.getPath()) &&
                            new File(musicInfo.getPath()).exists()){
                        // A user who is not logged in or not VIP spends one free use per
                        // conversion started. With none left, the subscription dialog offers an ad
                        // or the VIP screen, and nothing is converted.
                        if (!SharedPreferencesUtil.isLogin() ||
                                !SharedPreferencesUtil.isVip()){
                            int intUseTimes = (int) SharedPreferencesUtil.getParam(Contants.SHOW_STIMULATE_NUMBER_STRING, Contants.SHOW_STIMULATE_NUMBER);
                            if (intUseTimes <= 0) {
                                MemberSubscriptionDialog.getInstance(AllVideoActivity.this)
                                        .setOnMemberSubscriptionClickListener(new MemberSubscriptionDialog.OnMemberSubscriptionClickListener() {
                                            @Override
                                            public void onClickWatchAd() {
                                                showStimulateAd();
                                            }

                                            @Override
                                            public void onClickBecomeMember() {
                                                ActivityUtil.start("/qihe/VipActivity");
                                            }
                                        })
                                        .show();
                                return;
                            } else {
                                // The use is charged before the sheet opens, so 1 left becomes 0
                                // even if the user then dismisses the sheet without converting.
                                SharedPreferencesUtil.setParam(Contants.SHOW_STIMULATE_NUMBER_STRING, intUseTimes - 1);
                            }
                        }
                        // The sheet keeps the chosen video and hands it back through onCallback
                        // together with the picked format.
                        audioConversionBottomSheetDialog.setSelectItem(musicInfo);
                        // Avoids calling show on a sheet that is already displayed.
                        if (!audioConversionBottomSheetDialog.isShowing()){
                            audioConversionBottomSheetDialog.show();
                        }
                    }else {
                        ToastUtils.show("文件不存在或已损坏!");
                    }
                }
            }
        });
    }

    /**
     * Clears the selection before filtering rebuilds listShowVideo, whose indexes then change.
     */
    private void clearSelect() {
        if (posSelect != -1) {
            listShowVideo.get(posSelect).setHasChose(false);
            posSelect = -1;
            // Disabling next step keeps it from acting on an index into the old list.
            binding.tvNextStep.setEnabled(false);
        }
    }

    /**
     * Keeps at most one video chosen. Tapping the chosen item unchecks it; tapping another
     * unchecks the old one first. For example, with item 2 chosen, tapping 5 notifies row 2 with
     * false and row 5 with true, and posSelect becomes 5.
     */
    private AllVideoAdapter.OnClickItemListener onClickItemListener = new AllVideoAdapter.OnClickItemListener() {
        @Override
        public void onClickItem(int pos) {
            MusicInfo musicInfo = listShowVideo.get(pos);
            if (musicInfo.isHasChose()) {
                musicInfo.setHasChose(false);
                posSelect = -1;
                // Passes the new state as a payload so only this row is notified, not the whole
                // list.
                allVideoAdapter.notifyItemChanged(pos, false);
            } else {
                if (posSelect != -1) {
                    listShowVideo.get(posSelect).setHasChose(false);
                    allVideoAdapter.notifyItemChanged(posSelect, false);
                }

                musicInfo.setHasChose(true);
                // posSelect is assigned inside the call, so the notified row and the stored
                // selection are the same index.
                allVideoAdapter.notifyItemChanged(posSelect = pos, true);
            }
            binding.tvNextStep.setEnabled(posSelect >= 0);
        }
    };

    /**
     * 转换回调
     */
    private AudioConversionBottomSheetDialog.OnClickCallbackListener onConversionClickCallbackListener = new AudioConversionBottomSheetDialog.OnClickCallbackListener() {

        @Override
        public void onCallback(String strFormat, @NonNull MusicInfo musicInfo) {
            // The progress dialog is reset before each extraction so it starts fresh rather than
            // showing an earlier run's state.
            workProgressDialog.reset();
            // A new subscriber is made for each run and holds the activity only weakly, so a long
            // FFmpeg job does not keep a closed screen in memory.
            myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(AllVideoActivity.this);
            // Starts extracting the video's audio in strFormat; progress and the outcome come back
            // through the subscriber's callbacks.
            RxFFmpegHelper.audioExtractionV2(musicInfo.getPath(), strFormat, myRxFFmpegSubscriber);
        }
    };

    /**
     * 进度回调
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        /**
         * Each callback below fetches the activity from here and skips its work if the activity
         * has been collected.
         */
        private WeakReference<AllVideoActivity> weakReference;

        //输出文件
        public String strOutputPath;

        MyRxFFmpegSubscriber(AllVideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AllVideoActivity allVideoActivity = weakReference.get();
            if (allVideoActivity != null) {
                // Passing null marks success; onCancel and onError pass a message instead.
                allVideoActivity.workProgressDialog.showResult(null);
                // Adds the output file to the media store, and once that scan completes opens the
                // audition screen with the file's path.
                MediaScannerConnection.scanFile(allVideoActivity, new String[]{strOutputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ActivityUtil.start("/qihe/AuditionActivity", "chosePath", strOutputPath);
                    }
                });
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            AllVideoActivity allVideoActivity = weakReference.get();
            if (allVideoActivity != null) {
                // Shown progress is held at 90 or below until onFinish reports the result, so a
                // reported 97 displays as 90.
                allVideoActivity.workProgressDialog.setWorkProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            AllVideoActivity allVideoActivity = weakReference.get();
            if (allVideoActivity != null) {
                allVideoActivity.workProgressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            AllVideoActivity allVideoActivity = weakReference.get();
            if (allVideoActivity != null) {
                // The FFmpeg error message is shown after a fixed prefix.
                allVideoActivity.workProgressDialog.showResult("出错了, " + message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //释放订阅
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Disposing stops FFmpeg callbacks from reaching this screen after it is destroyed.
        if (myRxFFmpegSubscriber != null && !myRxFFmpegSubscriber.isDisposed()) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    /**
     * Only the vertical and rewarded ads are on for this screen; the rewarded ad's close callback
     * above is what adds free uses.
     */
    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }
}
