/*
 * Lets the user add a fade-in, a fade-out or both to the audio file named by the "path" extra
 * while it plays as a preview. Two seek bars set the fade lengths in whole seconds. Save checks
 * VIP status or the free-use count, then runs an FFmpeg command through RxFFmpegInvoke. A single
 * fade is one pass ending in CutSubscriber. Both fades take two passes: the fade-in goes to
 * outputPath, then CutSubscriber calls mergeFades, which fades that file out into mergedPath for
 * MergeSubscriber. On success the new file is media-scanned and "/qihe/AuditionActivity" is
 * opened with its path.
 */
package com.elvafen.audioclip.ui.activity.audio;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.util.FfmpegCommandBuilder;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.RouterUtil;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 淡入淡出
 */

public class AudioInOutActivity extends RxAppCompatActivity {

    private SeekBar seekBar;
    private TextView nameTv;
    private TextView timeTv;


    private MediaPlayer mediaPlayer;
    private String filePath;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private ImageView playStartIv;

    /**
     * Fade lengths in whole seconds, set only in onStopTrackingTouch, so Save sees a value only
     * once the user lets go of the in or out bar.
     */
    private int inSeconds = 0;
    private int outSeconds = 0;
    /**
     * Track length in whole seconds, truncated from milliseconds in onPrepared (65,900 ms gives
     * 65); cutAndSave clamps both fade lengths against it.
     */
    private int durationSeconds = 0;

    public boolean isPlay = true;
    private Dialog payDialog;
    /**
     * Set by cutAndSave when both fades are requested, telling CutSubscriber to start the second
     * pass instead of finishing.
     */
    private boolean needsMerge = false;

    /**
     * Free-use count read when Save is clicked; after a successful export by a non-VIP it is
     * lowered by one and written back.
     */
    private int freeCountBefore;
    private CutSubscriber cutSubscriber;
    private LoadingDialog loadingDialog;
    private String outputPath;
    private MergeSubscriber mergeSubscriber;
    private String mergedPath;
    private Dialog vipDialog;
    private Double price;
    /**
     * While true, the next progress change of the main bar only updates the time label and does
     * not seek the player; the completion listener sets it so the jump to max does not seek.
     */
    private boolean skipNextSeek = true;
    private boolean isReady = true;
    /**
     * Whole-second position counted by the timer; the main bar listener overwrites it whenever the
     * progress changes.
     */
    private int currentSecond = 0;
    private Timer timer = new Timer();
    /**
     * Scheduled in onPrepared to run every 1000 ms after a first 1000 ms delay. Timer runs it on
     * its own thread, so the work is posted to the UI thread; while playing, it pushes
     * currentSecond to the bar and then advances it.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        seekBar.setProgress(currentSecond);
                        currentSecond++;
                        Log.i("intCurrentSecond", currentSecond + "");
                    }
                }
            });

        }
    };
    private TextView inTimeTv;
    private TextView outTimeTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_in_out);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // filePath feeds the name label, the player's data source and every output file name, so
        // it must be set before initViews and initPlayer.
        filePath = getIntent().getStringExtra("path");
        initViews();
        StatusBarUtil.setStatusBarColor(this, false, R.color.color_151818);
        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#151818"));
        }
        EventBus.getDefault().post("播放");
        initPlayer();
        // The payment observer is bound to this activity's lifecycle.
        observePayment();

    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        File file = new File(filePath);
        nameTv = (TextView) findViewById(R.id.name);
        nameTv.setText(file.getName());
        timeTv = (TextView) findViewById(R.id.time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, so it is scaled to milliseconds for formatDuration.
                startTimeTv.setText(FileUtils.formatDuration(seekBar.getProgress() * 1000));
                // the first change after (re)start comes from the player itself, not the user
                if (skipNextSeek) {
                    skipNextSeek = false;
                    return;
                }
                // Timer ticks land here as well as drags; only a drag seeks the player to that
                // whole second, and both sync currentSecond, so the next tick continues from the
                // bar's position.
                if (fromUser) {
                    mediaPlayer.seekTo(progress * 1000);
                }
                currentSecond = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        startTimeTv = (TextView) findViewById(R.id.tv_start_time);
        endTimeTv = (TextView) findViewById(R.id.tv_end_time);

        playStartIv = (ImageView) findViewById(R.id.play_start_iv);
        findViewById(R.id.play_start_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay mirrors the button and starts true because the player starts on open;
                // after completion it is false, and start() plays again from the beginning.
                if (isPlay) {
                    mediaPlayer.pause();
                    isPlay = false;
                    playStartIv.setImageResource(R.drawable.start_icon_black);
                } else {
                    mediaPlayer.start();
                    isPlay = true;
                    playStartIv.setImageResource(R.drawable.stop_icon_black);
                }
            }
        });
        SeekBar inSb = (SeekBar) findViewById(R.id.in_sb);
        SeekBar outSb = (SeekBar) findViewById(R.id.out_sb);
        inTimeTv = (TextView) findViewById(R.id.in_tv);
        outTimeTv = (TextView) findViewById(R.id.out_tv);

        inSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the whole-second value with ".0s" appended, so 3 becomes "3.0s".
                inTimeTv.setText(seekBar.getProgress() + ".0s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                inSeconds = seekBar.getProgress();
            }
        });
        outSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                outTimeTv.setText(seekBar.getProgress() + ".0s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                outSeconds = seekBar.getProgress();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both at zero means nothing to apply; if only one is non-zero, cutAndSave runs a
                // single pass.
                if (inSeconds == 0 && outSeconds == 0) {
                    ToastUtil.show("请调整淡入或淡出时间");
                } else {
                    freeCountBefore = LoginStateUtil.getFreeCount();
                    // VIPs always proceed; non-VIPs need a free count above zero, otherwise the
                    // payment sheet is shown.
                    if (!LoginStateUtil.isVip()) {
                        if (freeCountBefore > 0) {
                            cutAndSave();
                        } else {
                            showVipDialog();
                        }
                    } else {
                        cutAndSave();
                    }
                }
            }
        });
    }


    /**
     * Builds a full-width payment sheet anchored to the bottom; to_vip opens VipActivity. A
     * payment result comes back through observePayment, not through this dialog.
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
            public void onClick(View v) {
                startActivity(new Intent(AudioInOutActivity.this, VipActivity.class));
            }
        });

        TextView textView = payDialog.findViewById(R.id.tv);
        payDialog.findViewById(R.id.to_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView totalPriceTv = view.findViewById(R.id.total_price);
        TextView unitPriceTv = view.findViewById(R.id.unit_price);
        unitPriceTv.setVisibility(View.GONE);
        // The price text falls back to 0.99 when no stored price string is available; otherwise
        // the stored string is parsed as a double.
        if (LoginStateUtil.getPrice().equals("")) {
            price = 0.99;
        } else {
            price = Double.parseDouble(LoginStateUtil.getPrice());
        }
        totalPriceTv.setText("￥" + price);
        unitPriceTv.setText("￥" + price);
    }

    /**
     * On an "alipaySuccess" event it shows a toast and dismisses whichever dialogs are open. It
     * posts "登录成功" on EventBus, then reruns cutAndSave with the current fade settings.
     */
    private void observePayment() {
        LiveDataBus.get().with("alipaySuccess", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onPaySuccess((Boolean) o);
            }

            public void onPaySuccess(@Nullable Boolean success) {
                ToastUtil.show("支付成功");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                if (vipDialog != null && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                EventBus.getDefault().post("登录成功");
                cutAndSave();
            }
        });
    }

    private void cutAndSave() {
        String[] commands = null;
        // Preview playback is paused so it does not keep running during the export, and the
        // button shows play.
        mediaPlayer.pause();
        isPlay = false;
        playStartIv.setImageResource(R.drawable.start_icon_black);
        // Each fade is capped at one second less than the track, e.g. durationSeconds 10 and
        // inSeconds 12 gives 9.
        if (inSeconds > durationSeconds - 1) {
            inSeconds = durationSeconds - 1;
        }
        if (outSeconds > durationSeconds - 1) {
            outSeconds = durationSeconds - 1;
        }
        loadingDialog.show();
        needsMerge = false;
        if (inSeconds > 0 && outSeconds == 0) {//单淡入
            outputPath = filePath.substring(0, filePath.lastIndexOf(".")) + "@淡入" + filePath.substring(filePath.lastIndexOf("."), filePath.length());
            commands = FfmpegCommandBuilder.fadeIn(filePath, inSeconds, outputPath);
        } else if (inSeconds == 0 && outSeconds > 0) {//单淡出
            outputPath = filePath.substring(0, filePath.lastIndexOf(".")) + "@淡出" + filePath.substring(filePath.lastIndexOf("."), filePath.length());
            // The builder gets durationSeconds - outSeconds plus outSeconds, e.g. a 60 s track
            // with a 5 s fade-out passes 55 and 5.
            commands = FfmpegCommandBuilder.fadeOut(filePath, durationSeconds - outSeconds, outSeconds, outputPath);
        } else if (inSeconds > 0 && outSeconds > 0) {//淡入淡出
            // The first pass of a combined fade is the same as a fade-in alone; needsMerge makes
            // CutSubscriber run the fade-out pass on its output.
            outputPath = filePath.substring(0, filePath.lastIndexOf(".")) + "@淡入" + filePath.substring(filePath.lastIndexOf("."), filePath.length());
            commands = FfmpegCommandBuilder.fadeIn(filePath, inSeconds, outputPath);
            needsMerge = true;
        }
        if (commands == null) {
            // A clip under two seconds leaves no fade after the caps above.
            loadingDialog.dismiss();
            ToastUtil.show("音频太短，无法淡入淡出");
            return;
        }
        cutSubscriber = new CutSubscriber(AudioInOutActivity.this);
        // The command's result is delivered to cutSubscriber, which decides between finishing and
        // the second pass.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(cutSubscriber);
    }

    private void mergeFades() {
        loadingDialog.show();
        mergedPath = filePath.substring(0, filePath.lastIndexOf(".")) + "@淡入淡出" + filePath.substring(filePath.lastIndexOf("."), filePath.length());
        String[] commands = FfmpegCommandBuilder.fadeOut(outputPath, durationSeconds - outSeconds, outSeconds, mergedPath);
        mergeSubscriber = new MergeSubscriber(AudioInOutActivity.this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(mergeSubscriber);
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    startTimeTv.setText("00:00");
                    endTimeTv.setText(FileUtils.formatDuration(mediaPlayer.getDuration()));
                    timeTv.setText(FileUtils.formatDuration(mediaPlayer.getDuration()));
                    isPlay = true;
                    seekBar.setProgress(0);
                    // The bar's max is in whole seconds, matching the one-second timer ticks and
                    // the listener's progress * 1000 seek.
                    seekBar.setMax(mediaPlayer.getDuration() / 1000);
                    durationSeconds = mediaPlayer.getDuration() / 1000;
                    // The tick timer starts only once the player reports it is prepared, so
                    // currentSecond counts from the start of playback.
                    timer.scheduleAtFixedRate(timerTask, 1000, 1000);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // After playback ends, the button shows play, and skipNextSeek stops the jump
                    // to max from seeking. currentSecond is -1, so the first tick after a restart
                    // sets progress below zero, which SeekBar clamps to 0.
                    isPlay = false;
                    skipNextSeek = true;
                    seekBar.setProgress(seekBar.getMax());
                    currentSecond = -1;
                    playStartIv.setImageResource(R.drawable.start_icon_black);
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.show("播放出现问题了!");
                    // Returning false means MediaPlayer also calls the completion listener after
                    // this error.
                    return false;
                }
            });
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous. Any exception from setDataSource, prepare or start lands
            // in the catch, which closes the screen with a toast.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ToastUtil.show("无法播放该文件!");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The player is reset and released, and the field is nulled; cancelling the timer
            // stops further ticks.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * Receives the outcome of the first or only FFmpeg pass and holds the activity only through a
     * WeakReference.
     */
    public class CutSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AudioInOutActivity> activityRef;

        public CutSubscriber(AudioInOutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
            // When a merge follows, the free-count update and navigation wait for MergeSubscriber,
            // so one save uses only one free export.
            if (needsMerge) {
                mergeFades();
            } else {
                // Only non-VIPs are charged, e.g. a count of 3 is stored as 2.
                if (!LoginStateUtil.isVip() && activity.freeCountBefore > 0) {
                    activity.freeCountBefore--;
                    LoginStateUtil.setFreeCount(activity.freeCountBefore);
                }
                // The output is registered with the media scanner, and navigation to the audition
                // screen waits for the scan callback.
                MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        RouterUtil.navigate("/qihe/AuditionActivity", "chosePath", activity.outputPath);
                    }
                });
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {

        }

        /**
         * A cancelled command only hides the loading dialog; no file is scanned or opened.
         */
        @Override
        public void onCancel() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            AudioInOutActivity activity = activityRef.get();
            // The FFmpeg error message is shown as a toast and the loading dialog is closed, so no
            // navigation follows.
            ToastUtil.show(message);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Receives the outcome of the second pass of a combined fade; it finishes the same way as a
     * single pass, using mergedPath.
     */
    public class MergeSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AudioInOutActivity> activityRef;

        public MergeSubscriber(AudioInOutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }

            // The intermediate fade-in file is deleted, so only the combined "@淡入淡出" file is kept.
            FileUtils.deleteFile(activity.outputPath);
            if (!LoginStateUtil.isVip()) {
                if (activity.freeCountBefore > 0) {
                    activity.freeCountBefore--;
                    LoginStateUtil.setFreeCount(activity.freeCountBefore);
                }
            }
            // The combined file, not the intermediate, is scanned and passed as "chosePath" to the
            // audition screen.
            MediaScannerConnection.scanFile(activity, new String[]{activity.mergedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    RouterUtil.navigate("/qihe/AuditionActivity", "chosePath", activity.mergedPath);
                }
            });
        }

        @Override
        public void onProgress(int progress, long progressTime) {

        }

        /**
         * Cancelling the second pass only hides the loading dialog; the intermediate file at
         * outputPath is not deleted here.
         */
        @Override
        public void onCancel() {
            AudioInOutActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            AudioInOutActivity activity = activityRef.get();
            // A failed second pass shows the FFmpeg message and closes the loading dialog.
            ToastUtil.show(message);
            if (activity != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
