/*
 * Lists local videos through ResourceVideoViewModel and, when one is chosen, copies its audio
 * track with FFmpeg into a fixed output file. initData asks the view model for the videos.
 * initViewObservable watches getMusicFromViedeoLiveData, and each change shows the chosen path and
 * calls runFFmpegRxJava. That method opens a progress dialog, records the start time, builds the
 * extract command and subscribes a weak-reference subscriber. The subscriber's callbacks update or
 * close the dialog, and on success they open the audition screen on the output file.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityVideoListBinding;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.MiscUtils;
import com.elvafen.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;

@Route(path = "/shimu/VideoListActivity")
public class VideoListActivity extends BaseActivity<ActivityVideoListBinding, ResourceVideoViewModel> {
    /**
     * Set in openProgressDialog and compared with endTime in showDialog, both from
     * System.nanoTime.
     */
    private long startTime;
    private long endTime;
    private ProgressDialog mProgressDialog;
    /**
     * Every extraction writes to this one fixed path in the output folder, so a new run replaces
     * the previous output.
     */
    private String resultMusicPath = GlobalConfig.PATH_OUTPUT_AUDIO_DIR + "/lp提取的音频.aac";
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initData() {
        super.initData();
        //请求本地视频文件
        viewModel.getLocalVideo(this);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //监听 点击某个视频之后事件 开始剪切音频
        viewModel.getMusicFromViedeoLiveData.observe(this, new Observer<ResourceVideoViewModel>() {
            @Override
            public void onChanged(@Nullable ResourceVideoViewModel resourceVideoViewModel) {
                ToastUtils.show(resourceVideoViewModel.choseVideoPath.get());
                runFFmpegRxJava();
            }
        });
    }

    /**
     * 构建从视频中提取音轨（不重新编码）的ffmpeg命令
     */
    public String[] buildExtractCommand(final String srcFile, final String targetFile) {
        // For a source "/v/a.mp4" the result is -i /v/a.mp4 -acodec copy -vn followed by the
        // target; "copy" keeps the audio stream as is and -vn leaves the video stream out.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(srcFile);
        cmdlist.append("-acodec");
        cmdlist.append("copy");
        cmdlist.append("-vn");
        cmdlist.append(targetFile);
        return cmdlist.build();
    }

    private void runFFmpegRxJava() {
        openProgressDialog();
        // Creates the output folder before FFmpeg writes into it; the return value is ignored,
        // which is harmless when the folder already exists.
        new File(resultMusicPath).getParentFile().mkdirs();
        // The chosen path is read when the run starts, so it is the video from the click that
        // fired the LiveData.
        String[] commands = buildExtractCommand(viewModel.choseVideoPath.get(), resultMusicPath);
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(VideoListActivity.this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }


    private void openProgressDialog() {
        startTime = System.nanoTime();
        mProgressDialog = MiscUtils.showProgressDialog(this);
    }

    /**
     * 关闭对话框，并显示消息
     */
    private void cancelProgressDialog(String dialogTitle) {
        // Null before the first run; onDestroy calls this with a null title, which closes the
        // dialog without opening a result dialog.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
        if (!TextUtils.isEmpty(dialogTitle)) {
            showDialog(dialogTitle);
        }
    }

    private void setProgressDialog(int progress, long progressTime) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
            // progressTime is divided as microseconds: 2,500,000 gives 2.5 in the message, which
            // also carries the literal "progressTime=" label.
            mProgressDialog.setMessage("已处理" + ("progressTime=" + progressTime / 1000000.0) + "秒");
        }
    }

    /**
     * 展示 耗时对话框
     */
    private void showDialog(String message) {
        endTime = System.nanoTime();
        // The elapsed nanoseconds are divided by 1000 to get microseconds for formatElapsed. For
        // example, 2,500,000,000 ns becomes 2,500,000 µs.
        MiscUtils.showResultDialog(this, message, MiscUtils.formatElapsed((endTime - startTime) / 1000, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends callbacks into this activity once it is destroyed, so the progress
        // dialog is closed here.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
        cancelProgressDialog(null);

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

    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        /**
         * A weak reference, so an unfinished extraction does not keep a destroyed activity in
         * memory.
         */
        private WeakReference<VideoListActivity> mWeakReference;

        public MyRxFFmpegSubscriber(VideoListActivity activity) {

            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoListActivity activity = mWeakReference.get();
            if (null != activity) {
                // Closes the progress dialog and shows the success dialog with the elapsed time,
                // then opens the audition screen on the fixed output path.
                activity.cancelProgressDialog("处理成功");
                activity.mProgressDialog.dismiss();
                ActivityUtil.start("/qihe/AuditionActivity", "chosePath", activity.resultMusicPath);
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoListActivity activity = mWeakReference.get();
            if (null != activity) {
                // Progress is passed to the dialog unchanged, with no cap.
                activity.setProgressDialog(progress, progressTime);
            }
        }

        @Override
        public void onCancel() {
            VideoListActivity activity = mWeakReference.get();
            if (null != activity) {
                // Cancel and error both end the run the same way, closing the progress dialog and
                // showing their message with the elapsed time.
                activity.cancelProgressDialog("已取消");
            }
        }

        @Override
        public void onError(String message) {
            VideoListActivity activity = mWeakReference.get();
            if (null != activity) {
                activity.cancelProgressDialog("出错了 onError：" + message);
            }
        }
    }
}
