/*
 * One track in a merge list. It owns a MediaPlayer for the file, plays and pauses it, and turns
 * thumb and cursor drags on an AudioEditView into a kept time range. Progress is not read from the
 * player: a main-looper runnable adds 20 ms to virtualPosition each tick while isRun is true, and
 * the handler republishes that value as updateCursorData. Drags reset that counter or seek the
 * player so cursor and sound stay aligned. prepare() summarises the item for its parent, and
 * release() must come last since it drops the player.
 */
package com.elvafen.audioclip.viewmodel.itemviewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.TimerUtils;
import com.elvafen.audioclip.view.AudioEditView;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.xinqidian.adcommon.base.ItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.command.BindingConsumer;
import com.xinqidian.adcommon.util.KLog;
import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;

public class MergeItemViewModel extends ItemViewModel<AudioUpdateViewModel> {

    public ObservableBoolean isRun = new ObservableBoolean();
    public ObservableBoolean isHasChange = new ObservableBoolean();
    public ObservableField<String> volumString = new ObservableField<>("");
    public ObservableField<String> speedString = new ObservableField<>("");
    public ObservableField<String> startTime = new ObservableField<>("");
    public ObservableField<String> endTime = new ObservableField<>("");
    public ObservableBoolean isHasSet = new ObservableBoolean();
    public ObservableField<AudioEditView.ScrollInfo> scrollInfoData = new ObservableField<>();
    public ObservableField<Integer> voiceDuration = new ObservableField<>();

    public MusicInfo musicInfo;

    public MergeItemViewModel(@NonNull AudioUpdateViewModel viewModel, MusicInfo musicInfo) {
        super(viewModel);
        this.musicInfo = musicInfo;
        // 初始化音频
        if (voicePlayer == null) {
            // voicePlayer has no initializer, and field initializers run before this body, so it
            // is null here and a fresh player is always made. setVolume puts both channels at half
            // scale.
            voicePlayer = new MediaPlayer();
            voicePlayer.setVolume(0.5f, 0.5f);
        } else {
            voicePlayer.stop();
            voicePlayer.reset();
        }
        voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频源类型
        try {
            // prepare() is synchronous, but the prepared event is posted to this thread's looper,
            // so the listener set just below still hears it. If prepare fails, voiceDuration
            // stays null.
            voicePlayer.setDataSource(musicInfo.getPath());
            voicePlayer.prepare();
        } catch (Exception e) {
            // A failed setDataSource or prepare only shows a toast and logs. The object is still
            // built, and prepare() will then report it invalid.
            ToastUtils.show("无法播放该文件!");
            KLog.e("MediaPlayer1", e.getMessage());
        }
        //加载完毕后记录音频时长
        voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                voiceDuration.set(mediaPlayer.getDuration());
            }
        });
    }

    /**
     * Starts the player, optionally jumping to currentStartTime, then restarts the progress
     * ticker. Removing pending callbacks first keeps two ticker chains from running at once and
     * doubling the step. Player exceptions go to the caller.
     */
    private void startPlayVoice(boolean isSeekTo) throws Exception {
        if (voicePlayer != null) {
            voicePlayer.start();
            if (isSeekTo) {
                voicePlayer.seekTo(currentStartTime);
            }
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshInterval);
    }

    //停止语音播放
    private void stopVoice() {
        try {
            if (voicePlayer != null) {
                // Clearing isRun is what stops the ticker: its next run fails the guard and does
                // not repost itself. virtualPosition keeps its value, so the cursor resumes from
                // there.
                isRun.set(false);
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                }
            }
        } catch (Exception e) {
            KLog.e("MediaPlayer5", e.getMessage());
        }
    }

    /**
     * Toggles play and pause. isRun flips only after the branch succeeds, so an exception leaves
     * the flag as it was and shows a toast instead.
     */
    public BindingCommand startClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            try {
                if (isRun.get()) {
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.pause();
                    }
                } else {
                    // Passing false resumes from the player's current position rather than jumping
                    // back to currentStartTime.
                    startPlayVoice(false);
                }
                isRun.set(!isRun.get());
            } catch (Exception e) {
                ToastUtils.show("状态异常!");
                KLog.e("MediaPlayer2", e.getMessage());
            }
        }
    });

    /**
     * Start of the kept range in ms, taken from the last thumb drag; only startPlayVoice(true)
     * reads it.
     */
    private int currentStartTime;


    /**
     * 播放进度颜色变化 ，使用定时器 监控 ，形变播放时间
     */

    public ObservableField<Float> updateCursorData = new ObservableField<>();
    /**
     * msg.what carries the position in ms as an int; it becomes the float in updateCursorData on
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            updateCursorData.set((float) msg.what);
        }
    };

    public MediaPlayer voicePlayer;
    private int refreshInterval = 20;//刷新时间间隔msec
    /**
     * Estimated playback position in ms, advanced by the ticker rather than queried from
     * voicePlayer; drags overwrite it. Example: 50 ticks after a start at 0 give 50 × 20 = 1000,
     * so the cursor shows one second.
     */
    private int virtualPosition;

    //设置定时任务的内容
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // This guard is the only exit. Once isRun is false or the player was released, the
            // chain ends here without rescheduling.
            if ((isRun.get()) && (voicePlayer != null)) {
                virtualPosition += refreshInterval;
                handler.sendEmptyMessage(virtualPosition);//向主线程发送virtualPosition消息
                handler.postDelayed(this, refreshInterval);//延迟refreshInterval后,执行runnable对象
            }
        }
    };


    public void stopPlay() {
        stopVoice();
    }


    /**
     * Frees the native player and nulls the field so the guarded calls skip it. startPlayVoice
     * then starts nothing, so the item cannot play again.
     */
    public void release() {
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }


    /**
     * Handles a thumb drag: it stores the range, converts its ms bounds to whole seconds for
     * display, and decides whether the user trimmed anything.
     */
    public BindingCommand<AudioEditView.ScrollInfo> onScrollThumbClick = new BindingCommand<>(new BindingConsumer<AudioEditView.ScrollInfo>() {
        @Override
        public void call(AudioEditView.ScrollInfo scrollInfo) {
            KLog.e("scrollInfo--->", "onScrollThumbClick");
            scrollInfoData.set(scrollInfo);
            currentStartTime = scrollInfo.getStartTime();
            //获取开始和结束时间
            startTime.set(TimerUtils.intToTime(scrollInfo.getStartTime() / 1000));
            // Integer division drops the fraction; for example, 65900 ms becomes 65 seconds.
            endTime.set(TimerUtils.intToTime(scrollInfo.getEndTime() / 1000));

            //获取最大并赋值点击的时间为最大值
            if (!isHasSet.get()) {
                // The first thumb event fixes maxEndTime and later events compare against it. It
                // stands for the full length only if that first event reports the untrimmed end.
                maxEndTime.set(endTime.get());
                isHasSet.set(true);
            }
            KLog.e("time-->", startTime.get() + "--->" + maxEndTime.get() + "--->" + endTime.get());
            // isHasChange is false only while the range starts at "00:00" and ends at that first
            // recorded end; any other thumb position counts as an edit.
            if (startTime.get().equals("00:00") && maxEndTime.get().equals(endTime.get())) {
                isHasChange.set(false);
            } else {
                isHasChange.set(true);
            }
            try {
                // When the play cursor reaches the end thumb, playback pauses. Both the player and
                // the ticker counter jump back to the range start, so the next play begins there.
                if (scrollInfo.getIndexPx() == scrollInfo.getEndPx()) {
                    KLog.e("stop--->", "stop");
                    stopPlay();
                    virtualPosition = scrollInfo.getStartTime();
                    if (voicePlayer != null)
                        voicePlayer.seekTo(scrollInfo.getStartTime());
                }
            } catch (Exception e) {
                ToastUtils.show("状态异常!");
                KLog.e("MediaPlayer3", e.getMessage());
            }
        }
    });
    /**
     * Unlike a thumb drag, moving the cursor changes only the play position, not the kept range or
     * isHasChange.
     */
    public BindingCommand<AudioEditView.ScrollInfo> onScrollCursorClick = new BindingCommand<>(new BindingConsumer<AudioEditView.ScrollInfo>() {
        @Override
        public void call(AudioEditView.ScrollInfo scrollInfo) {
            KLog.e("scrollInfo--->", "onScrollCursorClick");
            try {
                if (voicePlayer != null) {
                    voicePlayer.seekTo(scrollInfo.getIndexTime());//拖动光标跳转到指定位置播放
                    virtualPosition = scrollInfo.getIndexTime();//拖动光标时设置指定位置的时间为当前播放位置时间，这样进度条能在拖动后继续播放
                }
            } catch (Exception e) {
                ToastUtils.show("状态异常!");
                KLog.e("MediaPlayer4", e.getMessage());
            }
        }
    });

    public ObservableField<String> maxEndTime = new ObservableField<>("");

    public ObservableBoolean isValid = new ObservableBoolean();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");

    /**
     * Readies the item for the job: it is valid when its file is there and its player knows the
     * length; the title is the file's name, the subtitle the kept range.
     */
    public void prepare() {
        // voiceDuration is set only by the prepared listener, so a file that failed to load is
        // invalid. A file deleted since loading, or a released player, also fails the check.
        isValid.set(voicePlayer != null && voiceDuration.get() != null && new File(musicInfo.getPath()).exists());
        title.set(musicInfo.getName());
        // Before any thumb drag both times are "", so the subtitle is just "-".
        subtitle.set(startTime.get() + "-" + endTime.get());
    }
}
