/*
 * Plays a video chosen by path and lets the user mark a time range on an AudioEditView timeline,
 * then runs FFmpeg through RxFFmpeg to write a filtered copy and a trimmed copy next to the
 * source. The timeline's play position is not read from the player: a Runnable adds 20 ms every 20
 * ms while playing and hands the total to the view through a main-looper Handler. Timeline scroll
 * callbacks update the selected start and end seconds, move the time labels and seek the player.
 * FFmpegTask reports progress, errors and completion back through a weak reference; on finish the
 * output is media-scanned, and after the trimmed copy an EventBus event is posted and the screen
 * closes.
 */
package com.elvafen.audioclip.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.util.MediaFormatter;
import com.elvafen.audioclip.util.MiscUtils;
import com.elvafen.audioclip.util.PathUtils;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.util.TimeFormatUtils;
import com.elvafen.audioclip.util.ViewMarginUtils;
import com.elvafen.audioclip.view.AudioEditView;
import com.elvafen.audioclip.view.EmptyMarker;
import com.elvafen.audioclip.view.StandardVideoController;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VideoClip extends AppCompatActivity {

    private AudioEditView audioEditView;
    private TextView startTimeView;
    private TextView endTimeView;
    private Button playButton;
    private IjkVideoView videoView;
    private String videoPath;
    private ImageView thumbImage;
    private int videoWidth;
    private int videoHeight;
    private int screenWidth;
    private boolean playing = false;
    /**
     * Tick length in milliseconds, used both as the delay between ticks and as the amount added to
     * currentPosition on each tick.
     */
    private int progressInterval = 20;
    /**
     * Whole seconds of the selected range's start and end, written by onScroll and read when the
     * clip command is built.
     */
    private int startSecond;
    private int endSecond;
    /**
     * Estimated playback position in milliseconds; set by timeline seeks and advanced by
     * progressRunnable.
     */
    private int currentPosition;
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The position travels in the message's what field, since sendEmptyMessage carries no
            // other payload, so it must fit in an int.
            int progress = msg.what;
            audioEditView.setPlayPosition(progress);
        }
    };
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops rescheduling once playing is false or the player has been released
            // and nulled, so a pause ends it and play posts it again; after 50 ticks the estimate
            // reads 1000 ms.
            if (playing && videoView != null) {
                currentPosition += progressInterval;
                progressHandler.sendEmptyMessage(currentPosition);
                progressHandler.postDelayed(this, progressInterval);
            }
        }
    };
    private ProgressDialog progressDialog;
    /**
     * System.nanoTime readings bracketing one FFmpeg run, used for the live and final elapsed
     * times.
     */
    private long startTime;
    private long endTime;
    private FFmpegTask ffmpegTask;
    /**
     * Destination of the most recently built command; each builder overwrites it, and
     * FFmpegTask.onFinish scans whatever it holds at that moment.
     */
    private String outputPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_video);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must supply a path; it feeds the player URL, the duration lookup, the
        // metadata read and both output names.
        videoPath = getIntent().getStringExtra("path");
        StatusBarUtil.initStatusBar(getWindow());
        initViews();
        Log.i("123456", videoPath);
        playing = true;
        playButton.setText("暂停");
        // finish only schedules closing, so after a start failure the rest of onCreate still runs.
        try {
            videoView.start();
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToast("播放错误");
            finish();
        }
        // Removing any pending post first keeps a single tick loop running.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, progressInterval);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        String sHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String sWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // extractMetadata returns strings; a missing width or height makes parseInt throw
        // NumberFormatException, so the file must carry video dimensions.
        videoHeight = Integer.parseInt(sHeight);
        videoWidth = Integer.parseInt(sWidth);
        Log.i("123456", sWidth + ":" + sHeight);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaa);
        // The placeholder drawable is scaled to the video's own pixel size, e.g. 1920 by 1080, so
        // the image view takes the video's aspect ratio.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, videoWidth, videoHeight, true);
        thumbImage.setImageBitmap(newBitmap);
    }

    private void initViews() {
        // Screen width in pixels, needed for the end label's right margin in onScroll.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        audioEditView = findViewById(R.id.audio_edit_view);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        videoView = findViewById(R.id.player);
        playButton = findViewById(R.id.btn);
        thumbImage = findViewById(R.id.image);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only clears the flag and pauses the player; the tick loop sees playing
                // is false and stops by itself.
                if (playing) {
                    playing = false;
                    playButton.setText("播放");
                    if (videoView != null) {
                        videoView.pause();
                    }
                } else {
                    playing = true;
                    playButton.setText("暂停");
                    try
                    {
                        videoView.start();
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showToast("播放错误");
                        finish();
                    }

                    progressHandler.removeCallbacks(progressRunnable);
                    progressHandler.postDelayed(progressRunnable, progressInterval);
                }
            }
        });
        findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filtered copy runs first; FFmpegTask.onFinish runs the trim after it.
                runFFmpeg(buildFilterCommand(""));
            }
        });
        StandardVideoController controller = new StandardVideoController(this);
        controller.setVideoControllerInterface(new EmptyMarker() {
        });
        videoView.setVideoController(controller);
        // The timeline's total length comes from MediaFormatter; the scroll callbacks below report
        // milliseconds, hence the divisions by 1000.
        audioEditView.setDuration(MediaFormatter.getDurationMillis(videoPath));
        audioEditView.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onScroll(AudioEditView.ScrollInfo scrollInfo) {
                // Integer division truncates, so a handle at 12900 ms selects second 12.
                startSecond = scrollInfo.getStartTime() / 1000;
                endSecond = scrollInfo.getEndTime() / 1000;
                startTimeView.setText(TimeFormatUtils.formatSeconds(scrollInfo.getStartTime() / 1000));
                endTimeView.setText(TimeFormatUtils.formatSeconds(scrollInfo.getEndTime() / 1000));
                // Centers the start label on the left handle (startX 200 with an 80 px label gives
                // 160), while the end label is aligned to the right handle (1080 − 900 − 80 gives
                // a 100 px right margin).
                int timeLeftMargin = (int) scrollInfo.getStartX() - startTimeView.getWidth() / 2;
                int timeRightMargin = (int) (screenWidth - scrollInfo.getEndX() - endTimeView.getWidth());
                ViewMarginUtils.setMargins(startTimeView, timeLeftMargin, 0, 0, 0);
                ViewMarginUtils.setMargins(endTimeView, 0, 0, timeRightMargin, 0);
                // When the cursor reaches the right handle, the player jumps back to the range
                // start and the tick estimate is reset to match, so the selection replays in a
                // loop.
                if (scrollInfo.getCursorX() == scrollInfo.getEndX()) {
                    currentPosition = scrollInfo.getStartTime();
                    if (videoView != null) {
                        videoView.seekTo(scrollInfo.getStartTime());
                    }
                }
            }

            @Override
            public void onScrollEnd(AudioEditView.ScrollInfo scrollInfo) {
                // After a drag ends, the player and the tick estimate both move to the cursor
                // time.
                if (videoView != null) {
                    videoView.seekTo(scrollInfo.getCurrentTime());
                    currentPosition = scrollInfo.getCurrentTime();
                }
            }
        });
        PlayerConfig pc = new PlayerConfig.Builder()
                .autoRotate()
                .usingSurfaceView()
                .build();
        videoView.setPlayerConfig(pc);
        videoView.setUrl(PathUtils.toUrl(videoPath));
        videoView.setTitle(new File(videoPath).getName());
    }

    /**
     * Each run opens its own progress dialog and creates a new FFmpegTask; the field keeps only
     * the latest task.
     */
    private void runFFmpeg(String[] commands) {
        startProgress();
        ffmpegTask = new FFmpegTask(this);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(ffmpegTask);
    }

    /**
     * startTime is taken just before the dialog appears, so the live progress text and the final
     * elapsed time count from the same moment.
     */
    private void startProgress() {
        startTime = System.nanoTime();
        progressDialog = MiscUtils.showProgressDialog(this);
    }

    /**
     * A null or empty message only closes the dialog, which is how onFinish ends; cancel and error
     * also open a result dialog.
     */
    private void finishProgress(String message) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (!TextUtils.isEmpty(message)) {
            showResult(message);
        }
    }

    private void showResult(String message) {
        // The difference is in nanoseconds, and dividing by 1000 hands microseconds to
        // formatElapsed: a 2.5 s run gives 2500000.
        endTime = System.nanoTime();
        MiscUtils.showResultDialog(VideoClip.this,
                message,
                MiscUtils.formatElapsed((endTime - startTime) / 1000, false));
    }

    private void updateProgress(int progress, long progressTime) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            // The text shows wall time since startProgress, not the progressTime argument;
            // 3200000000 ns elapsed prints 3.20.
            progressDialog.setMessage(String.format(Locale.CHINA,
                    "已处理progressTime=%.02f秒",
                    (System.nanoTime() - startTime) / 1E9));
        }
    }

    private String[] buildFilterCommand(String path) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append("-vf");
        cmdlist.append("colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131");
        outputPath = buildLvjingPath(videoPath);
        cmdlist.append(outputPath);
        return cmdlist.build();
    }

    /**
     * Because -ss and -t come before -i they act as input options and limit what is read from the
     * source; -codec copy copies streams without re-encoding, and -avoid_negative_ts 1 shifts
     * output timestamps so none are negative.
     */
    private String[] buildClipCommand(String startTime, String duration) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-ss");
        cmdlist.append(startTime);
        cmdlist.append("-t");
        cmdlist.append(duration);
        cmdlist.append("-accurate_seek");
        cmdlist.append("-i");
        cmdlist.append(videoPath);
        cmdlist.append("-codec");
        cmdlist.append("copy");
        cmdlist.append("-avoid_negative_ts");
        cmdlist.append("1");
        outputPath = buildClipPath(videoPath);
        cmdlist.append(outputPath);
        return cmdlist.build();
    }

    private String buildLvjingPath(String path) {
        return path.substring(0, path.lastIndexOf(".")) + "@lvjing.mp4";
    }

    private String buildClipPath(String path) {
        return path.substring(0, path.lastIndexOf(".")) + "@裁剪" + path.substring(path.lastIndexOf("."), path.length());
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // Nulling the field after release is what lets progressRunnable and the button handler
        // detect a released player.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }


    /**
     * A static class holding only a weak reference, so a pending FFmpeg run keeps no strong
     * reference to the activity; every callback returns quietly once the activity has been
     * collected.
     */
    public static class FFmpegTask extends RxFFmpegSubscriber {

        private WeakReference<VideoClip> activityRef;

        public FFmpegTask(VideoClip activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            VideoClip activity = activityRef.get();
            if (activity == null) return;
            activity.finishProgress(null);
            // Nothing happens after the dialog closes unless outputPath is set; when it is, the
            // file is scanned. After the filtered copy the trim runs, one run at a time; after the
            // trim the screen closes from the scan callback once the EventBus event is posted.
            if (!TextUtils.isEmpty(activity.outputPath)) {
                final boolean filtered = activity.outputPath.equals(activity.buildLvjingPath(activity.videoPath));
                MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (!filtered) {
                            EventBus.getDefault().post("加载视频");
                            activity.finish();
                        }
                    }
                });
                if (filtered && !activity.isDestroyed()) {
                    // The trim length is end minus start: a range of second 5 to second 12 passes
                    // start 5 and duration 7, each through formatSeconds. A destroyed screen
                    // starts no new run.
                    activity.runFFmpeg(activity.buildClipCommand(TimeFormatUtils.formatSeconds(activity.startSecond),
                            TimeFormatUtils.formatSeconds((activity.endSecond - activity.startSecond))));
                }
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            VideoClip activity = activityRef.get();
            if (activity == null) return;
            // Capped at 99 so the dialog never shows completion before onFinish closes it; a
            // reported 100 is shown as 99.
            activity.updateProgress(Math.min(progress, 99), progressTime);
        }

        @Override
        public void onCancel() {
            VideoClip activity = activityRef.get();
            if (activity == null) return;
            activity.finishProgress("已取消");
        }

        @Override
        public void onError(String message) {
            VideoClip activity = activityRef.get();
            if (activity == null) return;
            activity.finishProgress("出错了 onError：" + message);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player also nulls videoView, so any tick still posted stops at its next
        // check.
        super.onDestroy();
        releasePlayer();
    }
}
