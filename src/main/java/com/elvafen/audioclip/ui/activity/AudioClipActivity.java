/*
 * Screen that plays one audio file, lets the user drag a start/end range on AudioEditView, and
 * cuts that range into a new file with FFmpeg. The source path arrives as the "path" intent extra.
 * initViews builds the output name, wires the play, clip and scroll listeners, and starts playback
 * once the tips dialog has been confirmed. The editor cursor is driven by a 20 ms ticker that
 * reads the position from MediaPlayer. Clipping is gated by login, VIP, user level
 * and a stored free-use count, or started directly by a payment-success bus event. ClipSubscriber
 * receives the FFmpeg callbacks, updates the progress dialog and, on success, scans the new file
 * and opens the audition screen.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.util.FileUtils;
import com.elvafen.audioclip.util.MediaFormatter;
import com.elvafen.audioclip.util.MiscUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.util.TimeFormatUtils;
import com.elvafen.audioclip.util.ViewMarginUtils;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.view.AudioEditView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/qihe/AudioClipActivity")
public class AudioClipActivity extends RxAppCompatActivity {

    private AudioEditView audioEditView;
    private TextView startTimeText;
    private TextView endTimeText;
    private int screenWidth;
    private MediaPlayer mediaPlayer;
    private ImageView playStartImage;
    /**
     * True while playback counts as running; progressTicker only reschedules itself while this
     * holds, so setting it false stops the cursor.
     */
    private boolean playing = true;
    private ProgressDialog progressDialog;
    private boolean ready = true;
    /**
     * Free-use count loaded just before a free clip; ClipSubscriber.onFinish decrements and stores
     * it. It stays 0 on the other clip paths, so no use is deducted there.
     */
    private int freeCount;

    private String outputDir = FileUtils.OUTPUT_DIR;
    /**
     * Destination of the cut, computed once in initViews from outputDir and the source file name.
     */
    private String outputPath;
    private String fileName;

    private ClipSubscriber subscriber;
    /**
     * System.nanoTime taken at startProgress; both the progress message and the result dialog
     * measure elapsed time from it.
     */
    private long startNanos;
    private long endNanos;
    private String filePath;
    /**
     * Filled from the "chosePath" extra by AudioClipActivity$$ARouter$$Autowired; the rest of this
     * class works from filePath instead.
     */
    @Autowired
    MusicInfo musicInfo;

    //进度条
    private int progressInterval = 20;
    /**
     * Start of the selected range in ms, taken from scroll events; resumePlayer(true) seeks here.
     */
    private int playPosition;
    /**
     * Playback time in ms; progressTicker reads it from the player, and it is reset on seek or when
     * the cursor reaches the range end.
     */
    private int currentTime;
    private TextView timeText;

    /**
     * Uses the main looper so the editor view is only touched on the UI thread; msg.what carries
     * the time in ms.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            audioEditView.setPlayTime(msg.what);
        }
    };
    private Dialog vipDialog;
    private Dialog payDialog;

    /**
     * Every 20 ms reads the player's position into currentTime and pushes it to the view, so the
     * cursor keeps up with the audio however late a tick runs.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (playing && mediaPlayer != null) {
                currentTime = mediaPlayer.getCurrentPosition();
                progressHandler.sendEmptyMessage(currentTime);
                progressHandler.postDelayed(this, progressInterval);
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_clip);
        ImmersionBar.with(this).reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Source audio path; if it is null or empty, initViews shows a toast and finishes.
        filePath = getIntent().getStringExtra("path");
        initViews();

        observePaySuccess();
    }

    private void initViews() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Needed to turn the end handle's x position into a right margin for endTimeText.
        screenWidth = dm.widthPixels;

        TextView nameText = (TextView) findViewById(R.id.name);
        TextView durationText = (TextView) findViewById(R.id.time);
        timeText = (TextView) findViewById(R.id.tv_time);
        audioEditView = (AudioEditView) findViewById(R.id.audio_edit_view);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        playStartImage = (ImageView) findViewById(R.id.play_start_iv);

        if(filePath==null||filePath.equals("")){
            ToastUtil.show("文件获取失败");
            // finish() does not end this method, so the return keeps the null or empty path from
            // being used below.
            finish();
            return;
        }

        File file = new File(filePath);
        nameText.setText(file.getName());
        durationText.setText(MediaFormatter.getDurationText(filePath));
        audioEditView.setDuration(MediaFormatter.getDurationMillis(filePath));

        ///********输出文件命名*********/*
        fileName = file.getName();
        // A name without a dot has no extension, so the mark goes at its end.
        int dot = fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf(".");
        String strName = fileName.substring(0, dot) + "@裁剪" + fileName.substring(dot);
        Log.e("aaa", "strName..." + strName);

        new File(outputDir).mkdirs();
        outputPath = outputDir + strName;
        Log.e("aaa", "strOutputPath..." + outputPath);
        /********防止重名覆盖*********/
        File outputFile = new File(outputPath);
        for (int i = 1; outputFile.exists(); i++) {
            String strName2 = fileName.substring(0, dot) + "@" + "裁剪" + i + fileName.substring(dot);
            Log.e("aaa", "strName2..." + strName2);
            outputPath = outputDir + strName2;
            outputFile = new File(outputPath);
        }

        //执行播放器操作操作
        findViewById(R.id.play_start_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the playing flag; resume is called without seeking, so playback
                // continues from where it was paused.
                if (playing) {
                    pausePlayer();
                } else {
                    resumePlayer(false);
                }
            }
        });
        findViewById(R.id.clip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /****************判断是Vip是否过期操作*****************/
                if (LoginStateUtil.isLogin()) {
                    // Logged-in VIP users clip without a count check. Otherwise a user at level 4
                    // also clips freely, other users need a positive stored free count, and a
                    // missing user object or no login sends them to Login1Activity.
                    if (LoginStateUtil.isVip()) {
                        String startText = startTimeText.getText().toString();
                        String endText = endTimeText.getText().toString();

                        // Playback is paused before FFmpeg runs; the range comes from the start
                        // and end label texts set in onScroll, not from the view.
                        pausePlayer();

                        runClipCommand(buildClipCommand(startText, endText));
                    } else if (UserInfoHolder.userInfo != null) {
                        if (UserInfoHolder.userInfo.getUserLevel() == 4) {

                            String startText = startTimeText.getText().toString();
                            String endText = endTimeText.getText().toString();

                            pausePlayer();

                            runClipCommand(buildClipCommand(startText, endText));
                        } else {
                            // Read fresh on each click so that onFinish decrements the current
                            // stored value.
                            freeCount = LoginStateUtil.getFreeCount();
                            Log.e("aaa", "number---->" + freeCount);

                            // At zero or below the user is sent to VipActivity instead of
                            // clipping.
                            if (freeCount <= 0) {
                                ToastUtil.show("免费次数已使用完");
                                startActivity(new Intent(AudioClipActivity.this, VipActivity.class));
                            } else {

                                String startText = startTimeText.getText().toString();
                                String endText = endTimeText.getText().toString();

                                pausePlayer();

                                runClipCommand(buildClipCommand(startText, endText));
                            }

                        }
                    } else {
                        startActivity(new Intent(AudioClipActivity.this, Login1Activity.class));
                    }
                } else {
                    startActivity(new Intent(AudioClipActivity.this, Login1Activity.class));
                }

            }
        });
        audioEditView.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onScroll(AudioEditView.ScrollInfo scrollInfo) {
                // Remembered so that resumePlayer(true) can jump back to the range start.
                playPosition = scrollInfo.getStartTime();
                startTimeText.setText(TimeFormatUtils.formatSeconds(scrollInfo.getStartTime() / 1000));
                endTimeText.setText(TimeFormatUtils.formatSeconds(scrollInfo.getEndTime() / 1000));
                // Keeps the cursor inside the selected range when a handle is dragged past it.
                if (scrollInfo.getCurrentTime() < scrollInfo.getStartTime()) {
                    audioEditView.moveCursorToStart();
                } else if (scrollInfo.getCurrentTime() > scrollInfo.getEndTime()) {
                    audioEditView.moveCursorToEnd();
                }
                timeText.setText(TimeFormatUtils.formatSeconds(scrollInfo.getCurrentTime() / 1000));

                //边界控制
                int leftMargin = (int) scrollInfo.getStartX() - startTimeText.getWidth() / 2;
                // The labels follow the handles. With startX 300 and a 100 px label, leftMargin
                // 250 centres the start label on the handle. With screenWidth 1080, endX 900 and a
                // 100 px label, rightMargin 80 puts the end label's left edge at endX.
                int rightMargin = (int) (screenWidth - scrollInfo.getEndX() - endTimeText.getWidth());
                ViewMarginUtils.setMargins(startTimeText, leftMargin, 0, 0, 0);
                ViewMarginUtils.setMargins(endTimeText, 0, 0, rightMargin, 0);
                // When the cursor reaches the end handle, playback pauses and both the player and
                // the tick clock rewind to the range start, so the next play starts from the
                // beginning of the range.
                if (scrollInfo.getCursorX() == scrollInfo.getEndX()) {
                    pausePlayer();
                    currentTime = scrollInfo.getStartTime();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(scrollInfo.getStartTime());
                    }
                }
            }

            @Override
            public void onSeek(AudioEditView.ScrollInfo scrollInfo) {
                // Moves the player and the tick clock together so the cursor and the audio stay in
                // step; does nothing before the player exists.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(scrollInfo.getCurrentTime());
                    currentTime = scrollInfo.getCurrentTime();
                }
            }
        });

        // Playback starts only after the tips dialog has been confirmed; the flag is kept by
        // LoginStateUtil.
        if (LoginStateUtil.isTipsShown()) {
            EventBus.getDefault().post("播放");
            preparePlayer(filePath);
        } else {
            showTipsDialog();
        }
    }

    private void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog1);
        builder.setView(R.layout.tips);
        AlertDialog dialog = builder.create();
        dialog.show();
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Window attributes are set after show(). The dialog is 90% of the screen, e.g. 1080x1920
        // gives 972x1728.
        WindowManager.LayoutParams params= dialog.getWindow().getAttributes();
        params.height=(int)(dm.heightPixels*0.9);
        params.width=(int)(dm.widthPixels*0.9);
        dialog.getWindow().setAttributes(params);
        dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming records the flag so later launches skip the dialog, then starts
                // playback the same way initViews does.
                LoginStateUtil.setTipsShown(true);
                EventBus.getDefault().post("播放");
                preparePlayer(filePath);
                dialog.dismiss();
            }
        });
    }

    private void observePaySuccess() {
        LiveDataBus.get()
                .with("alipaySuccess", Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                getAlipaySuccess((Boolean) object);
            }

            private void getAlipaySuccess(@Nullable Boolean success) {
                ToastUtil.show("支付成功");
                if (null != payDialog && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
                if (null != vipDialog && vipDialog.isShowing()) {
                    vipDialog.dismiss();
                }
                // Posts the "登录成功" string to EventBus subscribers before clipping.
                EventBus.getDefault().post("登录成功");
                String startText = startTimeText.getText().toString();
                String endText = endTimeText.getText().toString();

                pausePlayer();

                runClipCommand(buildClipCommand(startText, endText));
            }
        });
    }

    //播放器准备操作
    private void preparePlayer(String path) {
        //准备播放器
        if (mediaPlayer == null) {
            // Created once and reused afterwards; the volume is halved only at creation.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(0.5f, 0.5f);
        } else {
            // stop and reset return a reused player to the idle state, which setDataSource
            // requires.
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous, so start() can follow immediately.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing plays, so the button and the cursor stay stopped.
            playing = false;
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        //初始化播放按钮和进度器
        playing = true;
        playStartImage.setImageResource(R.drawable.stop_icon_black22);
        // Removing pending callbacks first keeps a single ticker chain; two chains would tick twice
        // as often.
        progressHandler.removeCallbacks(progressTicker);
        progressHandler.postDelayed(progressTicker, progressInterval);
    }

    //播放恢复操作
    private void resumePlayer(boolean seekToPlayPosition) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // With true, playback jumps to playPosition (the range start) after starting.
            if (seekToPlayPosition) {
                mediaPlayer.seekTo(playPosition);
            }
        }
        playStartImage.setImageResource(R.drawable.stop_icon_black22);
        playing = true;
        progressHandler.removeCallbacks(progressTicker);
        progressHandler.postDelayed(progressTicker, progressInterval);
    }

    //播放暂停操作
    private void pausePlayer() {
        // Only clears the flag; the ticker sees it on its next run and stops rescheduling, so
        // currentTime keeps its value for resume.
        playStartImage.setImageResource(R.drawable.start_icon_black22);
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    //播放器释放操作
    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Set to null so the null checks in other methods skip the player after release.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Builds "-i source -vn -acodec copy -ss start -to end output": -vn drops any video stream,
     * and copy keeps the audio stream without re-encoding. The start and end are passed in the
     * labels' text form.
     */
    public String[] buildClipCommand(String startText, String endText) {
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("-i");
        cmdList.append(filePath);
        cmdList.append("-vn");
        cmdList.append("-acodec");
        cmdList.append("copy");
        cmdList.append("-ss");
        cmdList.append(startText);
        cmdList.append("-to");
        cmdList.append(endText);
        cmdList.append(outputPath);
        return cmdList.build();
    }


    //剪辑
    private void runClipCommand(String[] commands) {
        // Shows the dialog and records startNanos before subscribing, so the callbacks always find
        // both set.
        startProgress();
        // Kept in a field so that onDestroy can dispose it.
        subscriber = new ClipSubscriber(this);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }

    private void startProgress() {
        startNanos = System.nanoTime();
        progressDialog = MiscUtils.showProgressDialog(this);
    }

    /**
     * A null or empty msg closes the dialog silently (the success path); otherwise a result dialog
     * shows the message.
     */
    private void stopProgress(String msg) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (!TextUtils.isEmpty(msg)) {
            showResult(msg);
        }
    }

    private void updateProgress(int progressTime, long progressTimeNanos) {
        if (progressDialog != null) {
            progressDialog.setProgress(progressTime);
            // Shows wall time since startProgress in seconds, e.g. 2,500,000,000 ns elapsed gives
            // "2.50"; progressTimeNanos is not used.
            progressDialog.setMessage(String.format(Locale.CHINA, "已处理progressTime=%.02f秒", (System.nanoTime() - startNanos) / 1.0E9));
        }
    }

    private void showResult(String msg) {
        endNanos = System.nanoTime();
        // Elapsed nanoseconds are divided by 1000, so formatElapsed receives microseconds.
        MiscUtils.showResultDialog(this, msg, MiscUtils.formatElapsed((endNanos - startNanos) / 1000L, false));
    }

    /**
     * Static with a WeakReference so a running FFmpeg job does not keep a closed activity alive;
     * each callback does nothing once the activity is gone.
     */
    public static class ClipSubscriber extends RxFFmpegSubscriber {
        private WeakReference<AudioClipActivity> activityRef;

        public ClipSubscriber(AudioClipActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onFinish() {
            AudioClipActivity activity = activityRef.get();
            if (activity != null) {
                // A null message closes the dialog without a result dialog, since success moves on
                // to the audition screen instead.
                activity.stopProgress(null);
                if (!TextUtils.isEmpty(activity.outputPath)) {
                    // A non-VIP user loses one free use, never going below 0; freeCount is 0 here
                    // unless the free-use branch loaded it.
                    if (!LoginStateUtil.isVip()) {
                        if (activity.freeCount > 0) {
                            activity.freeCount = activity.freeCount - 1;
                            LoginStateUtil.setFreeCount(activity.freeCount);
                        }
                    }
                    // Announces the new file through both the scan broadcast and
                    // MediaScannerConnection; only the latter's callback moves on.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + activity.outputPath)));
                    MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            // Opens AuditionActivity with chosePath set to the output and
                            // choseType true, then closes this screen.
                            StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath", activity.outputPath, "choseType", true);
                            activity.finish();
                        }
                    });
                }
            }
        }

        @Override
        public void onProgress(int progressTime, long progressTimeNanos) {
            AudioClipActivity activity = activityRef.get();
            if (activity != null) {
                //完成前进度最多显示到90
                activity.updateProgress(Math.min(progressTime, 90), progressTimeNanos);
            }
        }

        @Override
        public void onCancel() {
            AudioClipActivity activity = activityRef.get();
            if (activity != null) {
                // Cancel and error both close the dialog and show a result dialog with the message
                // and elapsed time.
                activity.stopProgress("已取消");
            }
        }

        @Override
        public void onError(String msg) {
            AudioClipActivity activity = activityRef.get();
            if (activity != null) {
                activity.stopProgress("出错了 onError：" + msg);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and disposes the FFmpeg subscription kept in runClipCommand.
        releasePlayer();
        if (subscriber != null) {
            subscriber.dispose();
        }
    }
}
