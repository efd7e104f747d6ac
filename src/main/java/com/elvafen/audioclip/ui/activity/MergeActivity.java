/*
 * Takes the chosen files as a JSON string extra, hands it to AudioUpdateViewModel which builds one
 * item per file, and waits for the view model's ready event before building a single ffmpeg
 * command. merge gates on membership and free uses, stops every item's preview, turns each valid
 * item's kept range into an input and a filter label, and runs the command through RxFFmpeg.
 * MergeSubscriber carries progress, errors and the final result back to ProgressTaskDialog and, on
 * success, spends one free use.
 */
package com.elvafen.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityMergeBinding;
import com.elvafen.audioclip.util.AudioFileUtil;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.AudioEditView;
import com.elvafen.audioclip.view.ProgressTaskDialog;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 音频合并 / 混音：列出所选的文件（长按拖动排序，可试听、拖动两端裁剪），下一步把各项保留的片段按列表顺序
 * 接成一个文件（混音时同时播放、以最长的为准），存入输出目录，然后打开试听页；非会员每次用一次免费次数
 */
@Route(path = "/qihe/MergeActivity")
public class MergeActivity extends BaseActivity<ActivityMergeBinding, AudioUpdateViewModel> {
    @Autowired
    String chosePath;
    /**
     * Chooses mixing over joining; it changes the title, the filter and the output type.
     */
    @Autowired
    boolean isRemax;
    private ProgressTaskDialog progressDialog;
    private MergeSubscriber mergeSubscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_merge;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // Injection must run before the fields below are read; otherwise chosePath is still null
        // and isRemax false.
        ARouter.getInstance().inject(this);
        progressDialog = ProgressTaskDialog.create(this);
        viewModel.titleText.set(isRemax ? "混音" : "音频合并");
        viewModel.musicListJson.set(chosePath);
        viewModel.initItems();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 下一步逐项检查：查完一项接着查下一项，全部查完后开始处理
        viewModel.readyEvent.observe(this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(@Nullable AudioUpdateViewModel audioUpdateViewModel) {
                if (audioUpdateViewModel.isFinished.get()) {
                    merge();
                } else {
                    audioUpdateViewModel.skipToNextItem();
                }
            }
        });
    }

    /**
     * One ffmpeg run: each valid item's kept range is an input (-ss start -t length), joined in
     * list order by concat, or played together by amix (as long as the longest) for a mix.
     */
    private void merge() {
        // 非会员免费次数用完：去开通会员（未登录先登录），不合并
        if (!LoginStateUtil.isVip() && LoginStateUtil.getFreeCount() <= 0) {
            if (LoginStateUtil.isLogin()) {
                ToastUtil.show("免费次数已使用完");
                startActivity(new Intent(this, VipActivity.class));
            } else {
                startActivity(new Intent(this, Login1Activity.class));
            }
            return;
        }
        RxFFmpegCommandList commands = new RxFFmpegCommandList();
        List<String> paths = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (MergeItemViewModel item : viewModel.items) {
            // Every item's preview stops, including invalid ones that are skipped, so no playback
            // runs during the job.
            item.stopPlay();
            if (!item.isValid.get()) {
                continue;
            }
            AudioEditView.ScrollInfo range = item.scrollInfoData.get();
            // Without a range the whole file is kept: start 0, end the item's duration.
            int start = range == null ? 0 : range.getStartTime();
            int end = range == null ? item.voiceDuration.get() : range.getEndTime();
            // Placing -ss and -t before -i trims while reading that input; a range of 1500 to 4000
            // ms becomes -ss 1.500 -t 2.500.
            commands.append("-ss").append(seconds(start)).append("-t").append(seconds(end - start))
                    .append("-i").append(item.musicInfo.getPath());
            // The label uses paths.size() before the add, so it matches the input's index among
            // the appended inputs even when invalid items were skipped: valid items second and
            // fourth become [0:a] and [1:a].
            filter.append("[").append(paths.size()).append(":a]");
            paths.add(item.musicInfo.getPath());
        }
        // With two inputs the graph reads [0:a][1:a]concat=n=2:v=0:a=1 for a join or
        // [0:a][1:a]amix=inputs=2:duration=longest for a mix.
        filter.append(isRemax ? "amix=inputs=" + paths.size() + ":duration=longest"
                : "concat=n=" + paths.size() + ":v=0:a=1");
        // The false is the channel flag, which picks a side only for stereo separation; the input
        // paths go to AudioFileUtil to form the output name.
        String outputPath = AudioFileUtil.getOutputPathByType(isRemax ? AudioFileUtil.Type.MIX_AUDIO
                : AudioFileUtil.Type.MERGE_AUDIO, false, paths.toArray(new String[0]));
        commands.append("-filter_complex").append(filter.toString()).append(outputPath);

        mergeSubscriber = new MergeSubscriber(this, outputPath);
        progressDialog.showProgress();
        // The dialog is shown before the subscription so the first progress callbacks have a
        // visible dialog to update.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(mergeSubscriber);
    }

    /**
     * Formats milliseconds as seconds with three decimals in Locale.US, so a decimal comma never
     * reaches ffmpeg: 2500 gives 2.500.
     */
    private static String seconds(int ms) {
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A job still running is stopped so its callbacks do not reach a closed screen.
        if (mergeSubscriber != null && !mergeSubscriber.isDisposed()) {
            mergeSubscriber.dispose();
        }
    }

    @Override
    public void onStimulateSuccessCall() {
    }

    @Override
    public void onStimulateSuccessDissmissCall() {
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
     * The job's callbacks; the screen is held weakly and every callback does nothing once it is
     * gone. On success the result is scanned and opened on the audition screen, and this screen
     * closes.
     */
    public static class MergeSubscriber extends RxFFmpegSubscriber {
        /**
         * Weak so a running job does not keep a closed screen in memory.
         */
        private WeakReference<MergeActivity> activityRef;
        private String outputPath;

        MergeSubscriber(MergeActivity activity, String outputPath) {
            this.activityRef = new WeakReference<>(activity);
            this.outputPath = outputPath;
        }

        @Override
        public void onFinish() {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                // Passes no message, unlike cancel and error, which pass text for the dialog to
                // show.
                activity.progressDialog.showResult(null);
                // 非会员合并成功扣一次免费次数
                int freeCount = LoginStateUtil.getFreeCount();
                // Read again at finish, so a use is spent only when the job succeeded and the
                // count never drops below zero.
                if (!LoginStateUtil.isVip() && freeCount > 0) {
                    LoginStateUtil.setFreeCount(freeCount - 1);
                }
                // Scanning adds the new file to the media store so other lists can find it.
                MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null, null);
                StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath", outputPath, "choseType", true);
                activity.finish();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                // Capped at 90 so the dialog does not look complete before onFinish.
                activity.progressDialog.updateProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            MergeActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("出错了, " + message);
            }
        }
    }
}
