/*
 * Lets the user pick one audio file for the left channel and one for the right, then merges them
 * into a stereo file through RxFFmpegHelper. Each pick opens the local audio screen with its own
 * request code, and onActivityResult stores the returned MusicInfo in leftChannel or rightChannel
 * and shows its name. The swap control exchanges the two picks. The next-step control runs only
 * once both are set: it resets the shared progress dialog and starts the merge with a new
 * subscriber. That subscriber reports progress, cancel, error and finish into the dialog through a
 * weak reference, and onDestroy disposes it if it is still running.
 */
package com.elvafen.audioclip.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityStereoSynthesisBinding;
import com.elvafen.audioclip.dialog.WorkProgressDialog;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.ActivityUtil;
import com.elvafen.audioclip.util.RxFFmpegHelper;
import com.elvafen.audioclip.viewmodel.StereoSynthesisViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.MyStatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@Route(path = "/shimu/StereoSynthesisActivity")
public class StereoSynthesisActivity extends BaseActivity<ActivityStereoSynthesisBinding, StereoSynthesisViewModel> {

    /**
     * Stays null until a pick comes back through onActivityResult; a swap can move a null into
     * either side.
     */
    private MusicInfo leftChannel;
    private MusicInfo rightChannel;
    /**
     * Created at the end of initViewObservable and reused for every run; the subscriber reaches it
     * through the activity.
     */
    private WorkProgressDialog workProgressDialog;
    /**
     * Replaced on each run, so onDestroy can dispose the latest merge.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_stereo_synthesis;
    }

    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        MyStatusBarUtil.setColor(this, Color.parseColor("#FF151818"), 0);
    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.topBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.nextStepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left side is checked first, so with nothing picked only the left-channel
                // toast appears and no FFmpeg work starts.
                if (leftChannel == null) {
                    ToastUtils.show("请先选择作为左声道输出的文件");
                    return;
                }
                if (rightChannel == null) {
                    ToastUtils.show("请先选择作为右声道输出的文件");
                    return;
                }
                // The same dialog serves every run, so it is reset before a new merge starts.
                workProgressDialog.reset();
                myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(StereoSynthesisActivity.this);
                RxFFmpegHelper.audioStereoSynthesis(leftChannel.getPath(), rightChannel.getPath(), myRxFFmpegSubscriber);
            }
        });
        binding.leftChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 257 is how onActivityResult knows the returned file belongs to the
                // left channel; 258 below marks the right.
                ARouter.getInstance()
                        .build("/shimu/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.FromPath.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 257);
            }
        });
        binding.rightChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/shimu/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.FromPath.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 258);
            }
        });
        binding.switchChannelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels are rewritten after the swap, and a null side shows empty text
                // instead of a name.
                MusicInfo temp = leftChannel;
                leftChannel = rightChannel;
                rightChannel = temp;
                binding.leftNameText.setText(leftChannel == null ? "" : leftChannel.getName());
                binding.rightNameText.setText(rightChannel == null ? "" : rightChannel.getName());
            }
        });
        // Created after the listeners are set but before any click can run, so the next-step
        // handler always finds a dialog.
        workProgressDialog = WorkProgressDialog.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a missing "data" extra and other request codes leave the current picks
        // unchanged.
        if (resultCode == RESULT_OK) {
            Serializable musicInfo = data.getSerializableExtra("data");
            if (requestCode == 257 && musicInfo != null) {
                leftChannel = (MusicInfo) musicInfo;
                binding.leftNameText.setText(leftChannel.getName());
            } else if (requestCode == 258 && musicInfo != null) {
                rightChannel = (MusicInfo) musicInfo;
                binding.rightNameText.setText(rightChannel.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myRxFFmpegSubscriber != null && !myRxFFmpegSubscriber.isDisposed()) {
            myRxFFmpegSubscriber.dispose();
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

    /**
     * Static and holding only a weak reference, so a running FFmpeg job does not keep a destroyed
     * activity alive; once the activity is collected, every callback does nothing.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        /**
         * The output path that is handed to the media scanner and then to the audition screen.
         */
        public String strOutputPath;
        private WeakReference<StereoSynthesisActivity> weakReference;

        MyRxFFmpegSubscriber(StereoSynthesisActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            StereoSynthesisActivity activity = weakReference.get();
            if (activity != null) {
                activity.workProgressDialog.showResult(null);
                // The audition screen opens only from the scan callback, so the output file is
                // indexed before it is played.
                MediaScannerConnection.scanFile(activity, new String[]{strOutputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ActivityUtil.start("/qihe/AuditionActivity", "chosePath", strOutputPath);
                    }
                });
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            StereoSynthesisActivity activity = weakReference.get();
            if (activity != null) {
                // Reported progress is capped at 90: a value of 97 shows as 90, and the dialog
                // moves past that only when onFinish shows the result.
                activity.workProgressDialog.setWorkProgress(Math.min(progress, 90), progressTime);
            }
        }

        @Override
        public void onCancel() {
            StereoSynthesisActivity activity = weakReference.get();
            if (activity != null) {
                activity.workProgressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            StereoSynthesisActivity activity = weakReference.get();
            if (activity != null) {
                activity.workProgressDialog.showResult("出错了, " + message);
            }
        }
    }

}
