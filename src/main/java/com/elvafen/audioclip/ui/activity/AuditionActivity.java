/*
 * Plays one audio file chosen by path and lets the user rename it, share it, seek in it and change
 * its speed and pitch while it plays. initData reads the route extras and starts the player. It
 * also starts a background thread that refreshes the seek bar and time text every 500 ms, starts
 * the disc and wave animations, and then wires the buttons. The view model's isVisible flag stands
 * for "playing": the play button, the speed and pitch bars, completion and the pause event from
 * EventBus all set it, while pausePlayback and resumePlayback only move the animations, never the
 * player. onDestroy stops the thread before it releases the player, and ConvertSubscriber reports
 * an FFmpeg job's progress and result in the progress dialog.
 */
package com.elvafen.audioclip.ui.activity;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.databinding.AcctivityAuditionBinding;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.model.FileUpdateBean;
import com.elvafen.audioclip.view.InputDialog;
import com.elvafen.audioclip.view.ProgressTaskDialog;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频试听
 */
@Route(path = "/qihe/AuditionActivity")
public class AuditionActivity extends BaseActivity<AcctivityAuditionBinding, AudioUpdateViewModel>
        implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, Runnable {
    /**
     * Path of the file to play, filled by ARouter injection in initData; a null path makes
     * initData finish at once.
     */
    @Autowired
    String chosePath;
    /**
     * When true, the back key deletes the file at chosePath, and the home link is shown and posts
     * a FileUpdateBean before leaving.
     */
    @Autowired
    boolean choseType;
    private ObjectAnimator rotateAnimator;
    /**
     * Loop flag of run(); set true when the thread starts and false in onDestroy.
     */
    private boolean isRunning;
    private Thread progressThread;

    /**
     * False only when the path starts with FileUtils.customAudioSaveFilePath; handed to
     * InputDialog when renaming.
     */
    private boolean isExternal;
    /**
     * The file being played; replaced by the renamed file after a successful rename.
     */
    private File audioFile;
    /**
     * Main-thread handler for the delayed call in initData; its pending callbacks are cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Created in playAudio, then released and set to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Points at the view model's isVisible once the play button has been pressed.
     */
    private ObservableBoolean playingState;
    private ProgressTaskDialog progressDialog;
    private ConvertSubscriber convertSubscriber;

    private boolean isLoaded = false;
    /**
     * Last speed as text, such as "1.0"; the screen shows it after "x ".
     */
    private String playbackSpeed = "1.0";
    /**
     * Pitch factor as text, "1" meaning unchanged; it is parsed back with Float.parseFloat when
     * applied.
     */
    private String pitchValue = "1";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.acctivity_audition;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers before anything is posted, so this screen receives string events such as the
        // pause request.
        EventBus.getDefault().register(this);
        // Fills chosePath and choseType from the intent extras through the generated injector.
        ARouter.getInstance().inject(this);
        showCommentFromFeatureDialog("觉得功能不错的话给个好评鼓励一下吧!");
        progressDialog = ProgressTaskDialog.create(this);

        // Calls the interstitial one second after start; onDestroy removes the call if the screen
        // closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVerticalCommentInterstitialAd();
            }
        },1000);
        // With no path there is nothing to play, so the screen closes before the player or the
        // thread are made.
        if (chosePath != null) {
            audioFile = new File(chosePath);
            if (audioFile != null) {
                viewModel.statusText.set(audioFile.getName());
                viewModel.inputText.set(FileUtils.musicDir + audioFile.getName());
            }
        } else {
            finish();
            return;
        }
        // Files under the app's own save folder count as internal and any other path as external.
        if (chosePath.startsWith(FileUtils.customAudioSaveFilePath)) {
            isExternal = false;
        } else {
            isExternal = true;
        }

        // Posted before playback begins; this screen's own onMessageEvent ignores it, as it acts
        // only on "剪辑播放".
        EventBus.getDefault().post("播放");
        // Starts playing at once; a failure only shows a toast, and the thread below still runs.
        playAudio(chosePath); // 根据路径播放音频

        Log.e("aaa", "chosePath..." + chosePath);

        // Runs this activity's run() loop, which polls the player every 500 ms.
        progressThread = new Thread(this);
        progressThread.start();

        //数字抽动
        binding.waveLineView.startAnim();
        //转boom
        startRotation();

        // Only releasing the thumb seeks; see onStopTrackingTouch.
        binding.seekBar.setOnSeekBarChangeListener(this);

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //重命名
        findViewById(R.id.jianji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the extension for editing, e.g. "song.mp3" becomes "song".
                String oldName = viewModel.statusText.get();
                if (oldName.contains(".")) {
                    oldName = oldName.replace(oldName.substring(oldName.lastIndexOf("."), oldName.length()), "");
                }
                InputDialog inputDialog = new InputDialog(AuditionActivity.this, oldName, isExternal);
                inputDialog.withListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(String name) {
                        String origin = audioFile.getPath();
                        // Swaps only the base name and keeps the directory and extension, e.g.
                        // "/a/b/song.mp3" with name "new" becomes "/a/b/new.mp3"; a name without a
                        // dot is swapped whole.
                        String extension = audioFile.getName().contains(".") ? audioFile.getName().substring(audioFile.getName().lastIndexOf(".")) : "";
                        // Everything up to and including the last "/" is kept as the directory.
                        String target = origin.substring(0, origin.lastIndexOf("/") + 1) + name + extension;
                        File targetFile = new File(target);
                        // An existing target is refused before renameTo, so a file of that name is
                        // never replaced.
                        if (targetFile.exists()) {
                            ToastUtil.show("该文件名已存在");
                        } else if (!audioFile.renameTo(targetFile)) {
                            // The file keeps its name, so the screen keeps the old one too.
                            ToastUtil.show("更名失败");
                        } else {
                            viewModel.statusText.set(name + extension);
                            // Both the old and the new path are scanned, so the media store sees
                            // the rename.
                            MediaScannerConnection.scanFile(AuditionActivity.this, new
                                    String[]{audioFile.getPath(), targetFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                    Log.e("aaa", "scanFile...");
                                }
                            });
                            // Share, back and a second rename go on with the renamed file.
                            audioFile = targetFile;
                            chosePath = target;
                            viewModel.inputText.set(FileUtils.musicDir + targetFile.getName());
                            ToastUtil.show("更名成功");

                            // Posts a FileUpdateBean with update set to true for other EventBus
                            // subscribers.
                            FileUpdateBean fileNameBean = new FileUpdateBean();
                            fileNameBean.setUpdate(true);
                            EventBus.getDefault().post(fileNameBean);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                inputDialog.show();
            }
        });
        //点击跳转到主页
        if (choseType) {
            findViewById(R.id.tv_home).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_home).setVisibility(View.GONE);
        }

        findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a screen opened with choseType posts the update before going to the main
                // screen.
                if (choseType) {
                    FileUpdateBean fileNameBean = new FileUpdateBean();
                    fileNameBean.setUpdate(true);
                    EventBus.getDefault().post(fileNameBean);
                }
                StatusBarUtil.navigate("/qihe/MainActivity");
            }
        });
        binding.soundSpeedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the speed bar down by one notch, i.e. 0.1x, stopping at 0; setProgress
                // then fires the bar's listener below, which applies the change.
                int progress = binding.soundSpeedSeekBar.getProgress();
                if (progress > 0) {
                    binding.soundSpeedSeekBar.setProgress(progress - 1);
                }
            }
        });
        binding.soundSpeedAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by one notch, stopping at the bar's max; the listener applies it.
                int progress = binding.soundSpeedSeekBar.getProgress();
                if (progress < binding.soundSpeedSeekBar.getMax()) {
                    binding.soundSpeedSeekBar.setProgress(progress + 1);
                }
            }
        });
        binding.toneMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One notch on the tone bar is half a semitone; the bar's listener applies it.
                int progress = binding.toneSeekBar.getProgress();
                if (progress > 0) {
                    binding.toneSeekBar.setProgress(progress - 1);
                }
            }
        });
        binding.toneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = binding.toneSeekBar.getProgress();
                if (progress < binding.toneSeekBar.getMax()) {
                    binding.toneSeekBar.setProgress(progress + 1);
                }
            }
        });
        binding.soundSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar to 0.5x plus 0.1x per notch, e.g. progress 0 gives "0.5" and
                // progress 5 gives "1.0".
                playbackSpeed = String.format("%.1f", progress * 0.1f + 0.5f);
                binding.soundSpeedText.setText("x " + playbackSpeed);
                // PlaybackParams exists only from API 23, so older systems get a toast instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    float speed = progress * 0.1f + 0.5f;
                    try {
                        // Setting a non-zero speed on a paused player starts playback, so the play
                        // flag and the animations are set to match. Any failure leaves them unchanged.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        if (!viewModel.isVisible.get()) {
                            resumePlayback();
                        }
                        viewModel.isVisible.set(true);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音速");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.toneSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Half a semitone per notch starting at -12, e.g. progress 24 gives 0 and progress
                // 48 gives +12.
                float pitch = -12.0f + progress * 0.5f;
                // Converts semitones to a pitch factor linearly, e.g. -12 gives 0.5, 0 gives 1.0
                // and +12 gives 1.5.
                // A decimal point in any locale, so that Float.parseFloat below reads it.
                pitchValue = String.format(Locale.US, "%.1f", 1f + (pitch / 24f));
                // Shows the semitones with a sign for values of zero or more, e.g. "+2.5".
                binding.toneText.setText((pitch >= 0 ? "+" : "") + String.format("%.1f", pitch));
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // Like a speed change, this starts a paused player, so the play flag and
                        // the animations follow.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setPitch(Float.parseFloat(pitchValue)));
                        if (!viewModel.isVisible.get()) {
                            resumePlayback();
                        }
                        viewModel.isVisible.set(true);
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音调");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Deletes the file only for screens opened with choseType; both branches then finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (choseType) {
            FileUtils.deleteFile(chosePath);//删除文件
            finish();
        } else {
            finish();
        }
    }

    /**
     * Opens AudioClipActivity with the current path under the "path" extra; after a rename it
     * carries the new path.
     */
    public void openClipEditor() {
        Intent intent = new Intent(this, AudioClipActivity.class);
        intent.putExtra("path", chosePath);
        startActivity(intent);
    }


    /**
     * One full turn every 2 s, repeating until onDestroy cancels it.
     */
    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(binding.discImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000); // 设置动画时长为 2 秒
        rotateAnimator.setInterpolator(new LinearInterpolator()); // 匀速旋转
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        rotateAnimator.start();
    }

    /**
     * Reuses a single player: it is made once with this activity as completion listener, and
     * reset() returns it to idle so a new source can be set from any state. prepare() is
     * synchronous, so the call blocks until the file is ready.
     */
    private void playAudio(String filePath) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("播放错误");
        }
    }

    /**
     * Fires when the file ends: isChecked goes true and the play flag false, so the next press of
     * the play button starts the player again from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("aaa", "end--->end");
        viewModel.isChecked.set(true);
        viewModel.isVisible.set(false);

        pausePlayback();
    }

    /**
     * Stops only the animations; callers pause the player themselves where needed.
     */
    private void pausePlayback() {
        if (rotateAnimator != null) {
            rotateAnimator.reverse();//动画倒转
            rotateAnimator.end();
        }
        binding.waveLineView.stopAnim(); // 暂停数字波动效果
    }

    /**
     * Restarts the disc rotation from its start angle and restarts the wave; the player is left to
     * the caller.
     */
    private void resumePlayback() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        binding.waveLineView.startAnim(); // 恢复数字波动效果
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The play button: the event's object is the view model, whose isVisible flag decides
        // between pausing and playing.
        viewModel.saveEvent.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSave((AudioUpdateViewModel) o);
            }

            // When the flag says playing, pauses the player and then the animations; otherwise
            // restarts the animations and then the player. In both cases it flips the flag
            // afterwards.
            public void handleSave(@Nullable AudioUpdateViewModel editViewModel) {
                playingState = editViewModel.isVisible;
                if (playingState.get()) {
                    mediaPlayer.pause();
                    pausePlayback();
                } else {
                    resumePlayback();
                    mediaPlayer.start();
                }
                playingState.set(!playingState.get());
            }
        });
        viewModel.inputTextEvent.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object inputText) {
                handleShare((String) inputText);
            }

            public void handleShare(@Nullable String inputText) {
                if (AppConstants.CHANNEL.equals("huawei")) {
                    new Share2.Builder(AuditionActivity.this)
                            .setContentType("audio/*")
                            .setShareFileUri(FileUtil.getFileUri(AdApplcation.getContext(), "audio/*", new File(chosePath)))
                            .build()
                            .shareBySystem();
                } else {
                    new Share2.Builder(AuditionActivity.this)
                            .setContentType("*/*")
                            .setShareFileUri(FileUtil.getFileUri(AdApplcation.getContext(), "*/*", new File(chosePath)))
                            .build()
                            .shareBySystem();
                }

            }
        });
    }

    /**
     * Background loop: each pass reads the duration and position, sets them as the seek bar's max
     * and progress, and posts the "mm:ss/mm:ss" text. For example, 65000 ms into 200000 ms shows
     * "01:05/03:20". It then sleeps 500 ms, and it ends when isRunning goes false or the sleep is
     * interrupted.
     */
    @Override
    public void run() {
        isRunning = true;
        try {
            while (isRunning) {
                long totalDuration = 0;
                long currentDuration = 0;

                // While there is no player, a pass only sleeps.
                if (mediaPlayer != null) {
                    totalDuration = mediaPlayer.getDuration();
                    currentDuration = mediaPlayer.getCurrentPosition();
                    Date totalDate = new Date(totalDuration);
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                    // The times are lengths, not clock times, so no time-zone offset may enter.
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    binding.seekBar.setMax((int) totalDuration);
                    binding.seekBar.setProgress((int) currentDuration);
                    // Copied to a final local so the posted Runnable captures this pass's value.
                    long finalCurrentDuration = currentDuration;
                    // The text view is changed on the UI thread through post.
                    binding.textSwitcher.post(new Runnable() {
                        @Override
                        public void run() {
                            Date position = new Date(finalCurrentDuration);
                            String formattedTime = formatter.format(position) + "/" + formatter.format(totalDate);
                            binding.textSwitcher.setCurrentText(formattedTime);
                        }
                    });
                }
                Thread.sleep(500); // 每500毫秒更新一次进度
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dragging alone does nothing; the seek happens when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks to the thumb's position in ms, since the bar's max is the duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekBar.getProgress()); // 更新音乐播放进度
        }
    }

    /**
     * Delivered on the main thread; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Another screen asks this one to pause; the play flag then says paused, whatever it said
        // before.
        if (message.equals("剪辑播放")) {
            mediaPlayer.pause();
            pausePlayback();
            viewModel.isVisible.set(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the progress loop, and waits for its last tick, before the player is released below.
        // Without a path nothing was started.
        isRunning = false;
        if (progressThread != null) {
            progressThread.interrupt();
            try {
                progressThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Stops only while playing, then releases in every case; setting the field to null marks
        // the player as gone.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release(); // 释放 MediaPlayer 资源
            mediaPlayer = null;
        }
        // Stops the animations before the rotator is cancelled and dropped.
        pausePlayback();
        if (rotateAnimator != null) {
            rotateAnimator.cancel(); // 停止动画
            rotateAnimator = null;
        }
        // Removes the delayed interstitial call if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        binding.waveLineView.release(); // 停止数字波动效果
        // Pairs the register call in initData.
        EventBus.getDefault().unregister(this);

        // Disposes a conversion that is still running, so its callbacks stop.
        if (convertSubscriber != null && !convertSubscriber.isDisposed()) {
            convertSubscriber.dispose();
        }
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    /**
     * This screen turns off the banner, native and vertical/stimulate ads by returning false.
     */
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
     * Receives an FFmpeg job's callbacks and shows them in the activity's progress dialog. It
     * holds the activity only weakly, so a running job does not keep a closed screen in memory,
     * and each callback does nothing once the activity is gone.
     */
    public static class ConvertSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AuditionActivity> activityRef;
        /**
         * Set by the caller before the job runs; when it is non-empty, onFinish scans it into the
         * media store.
         */
        public String outputPath;

        public ConvertSubscriber(AuditionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Shows the result with no message. Once the output file is scanned, it posts "音频" and
         * "去音频" and closes the screen; with no output path the screen stays open.
         */
        @Override
        public void onFinish() {
            AuditionActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult(null);

                if (!TextUtils.isEmpty(outputPath)) {
                    MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            EventBus.getDefault().post("音频");
                            EventBus.getDefault().post("去音频");
                            activity.finish();
                        }
                    });

                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            AuditionActivity activity = activityRef.get();
            if (activity != null) {
                // Capped at 99, so the dialog reaches its end only through onFinish.
                activity.progressDialog.updateProgress(Math.min(progress, 99), progressTime);
            }


        }

        /**
         * Cancelling and errors show their text in the dialog and leave the screen open.
         */
        @Override
        public void onCancel() {
            AuditionActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("已取消");
            }
        }

        @Override
        public void onError(String message) {
            AuditionActivity activity = activityRef.get();
            if (activity != null) {
                activity.progressDialog.showResult("出错了, "+message);
            }
        }
    }

}
