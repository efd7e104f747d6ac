/*
 * Plays one audio file, lets the user change its speed and pitch live, and saves a converted copy
 * through FFmpeg. initData reads the injected path, prepares a MediaPlayer in the background and
 * builds the rename and progress dialogs; once the player is prepared, playback starts and a
 * one-second timer advances the position bar. initViewObservable wires the sliders, which adjust
 * the live player and also keep the speed and pitch strings later handed to FFmpeg. Saving pauses
 * playback and checks free saves, login and VIP state before opening the rename dialog, whose
 * onRename starts the conversion; ConvertSubscriber then reports progress and navigates to the
 * audition route.
 */
package com.elvafen.audioclip.ui.activity.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.databinding.ActivityVariableSpeedBinding;
import com.elvafen.audioclip.ui.activity.Login1Activity;
import com.elvafen.audioclip.ui.activity.VipActivity;
import com.elvafen.audioclip.util.AudioPathBuilder;
import com.elvafen.audioclip.util.FfmpegAudioCommands;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.view.ProgressTaskDialog;
import com.elvafen.audioclip.view.RenameDialog;
import com.elvafen.audioclip.viewmodel.VariableSpeedViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/qihe/variableSpeedActivity")
public class VariableSpeedActivity extends BaseActivity<ActivityVariableSpeedBinding, VariableSpeedViewModel> {
  
  /**
   * Filled from the Intent extra of the same name by ARouter.getInstance().inject(this) in
   * initData; an empty value closes the screen before anything is set up.
   */
  @Autowired
  String chosePath;
  
  private RenameDialog renameDialog;
  private Dialog loginDialog;
  private Dialog vipDialog;
  
  private boolean isReady = true;
  private MediaPlayer mediaPlayer;
  private ObjectAnimator rotateAnimator;
  /**
   * One-shot flag: true marks the next seekBarProgress change as made by code, so
   * onProgressChanged clears it instead of seeking the player.
   */
  private boolean ignoreSeek = true;
  /**
   * Playback position in whole seconds as the timer counts it; -1 after completion tells
   * switchPlayStatus to reset the bar before restarting.
   */
  private int progressSeconds = 0;
  
  private Timer progressTimer = new Timer();
  /**
   * Scheduled in onPrepared on the Timer's thread and handed to the UI thread; while playing, it
   * raises progressSeconds by one and sets the bar under ignoreSeek, so the player is not sought
   * to where it already is.
   */
  private TimerTask progressTask = new TimerTask() {
    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // onDestroy nulls mediaPlayer, so a tick already posted to the UI thread after
          // destruction skips the update.
          if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            ignoreSeek = true;
            binding.seekBarProgress.setProgress(++progressSeconds);
          }
        }
      });
    }
  };
  
  private ProgressTaskDialog loadingDialog;
  /**
   * The latest conversion job; onDestroy disposes it if it is still running.
   */
  private ConvertSubscriber convertTask;
  
  /**
   * Takes the output path chosen in the rename dialog and starts the FFmpeg speed change with the
   * current speed and pitch strings; the loading dialog is shown first so progress callbacks have
   * something to update.
   */
  private RenameDialog.RenameListener renameListener = new RenameDialog.RenameListener() {
    @Override
    public void onRename(@NonNull String name, @NonNull String path) {
      // 提交任务
      convertTask = new ConvertSubscriber(VariableSpeedActivity.this);
      convertTask.outputPath = path;
      loadingDialog.showProgress();
      FfmpegAudioCommands.changeSpeed(chosePath, speed, pitch, convertTask);
    }
    
    @Override
    public void onCancel() {
    
    }
  };
  
  /**
   * Passed as is to FfmpegAudioCommands.changeSpeed; the defaults leave the audio unchanged, as do
   * speed step 5 and tone step 24.
   */
  private String speed = "1.0";
  private String pitch = "1";
  
  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_variable_speed;
  }
  
  
  @Override
  public int initVariableId() {
    return 8;
  }
  
  
  /**
   * Runs after a successful payment: any login or VIP dialog still showing is closed and the login
   * event is posted on EventBus before naming resumes.
   */
  @Override
  public void setAlipaySuccess(boolean success) {
    super.setAlipaySuccess(success);
    ToastUtil.showToast("支付成功");
    Dialog[] arr = new Dialog[]{loginDialog, vipDialog};
    for (Dialog dialog : arr) {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    EventBus.getDefault().post("登录成功");
    // The save goes on through the naming dialog, whose onRename starts a fresh conversion.
    if (renameDialog != null && !renameDialog.isShowing()) {
      renameDialog.show();
    }
  }
  
  @Override
  public void onStimulateSuccessCall() {
  
  }
  
  @Override
  public void onStimulateSuccessDissmissCall() {
  
  }
  
  /**
   * Free saves left, read on each save click and decremented and persisted by
   * ConvertSubscriber.onFinish for non-VIP users.
   */
  private int freeCount;
  
  @Override
  public void initParam() {
    super.initParam();
  }
  
  @Override
  public void initData() {
    super.initData();
    ImmersionBar.with(this)
      .reset()
      .transparentStatusBar()
      .statusBarDarkFont(true)
      .fitsSystemWindows(false)
      .init();
    ARouter.getInstance().inject(this);
    
    // Without a path nothing can be played or converted, so the screen closes, and the return also
    // skips the player, dialog and animator setup.
    if (TextUtils.isEmpty(chosePath)) {
      ToastUtil.showToast("未知错误,请稍后重试!");
      finish();
      return;
    }
    // The last '/'-separated segment is shown as the name, e.g. "/storage/music/song.mp3" gives
    // "song.mp3".
    String[] pathParts = chosePath.split("/");
    String fileName = pathParts[pathParts.length - 1];
    binding.tvNameSpeed.setText(fileName);
    try {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setDataSource(chosePath);
      mediaPlayer.setLooping(false);
      mediaPlayer.setScreenOnWhilePlaying(true);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setVolume(0.5f, 0.5f);
      // onPrepared uses rotateAnimator, which is assigned further down in initData and must exist
      // by the time the prepared callback arrives.
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          mp.start();
          rotateAnimator.start();
          
          viewModel.progress.set(0);
          // Whole seconds, so 95,400 ms becomes 95 and the partial last second is dropped.
          viewModel.duration.set(mp.getDuration() / 1000);
          viewModel.isPlaying.set(true);
  
          binding.seekBarProgress.setProgress(0);
          // the progress bar counts whole seconds
          binding.seekBarProgress.setMax(mp.getDuration() / 1000);
          // The first tick comes one second after start, matching progressSeconds counting up from
          // 0.
          progressTimer.scheduleAtFixedRate(progressTask, 1000, 1000);
        }
      });
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          viewModel.isPlaying.set(false);
          // Fills the bar under ignoreSeek so the change does not seek, then marks the end with
          // -1. Animator pause needs API 19, so older devices cancel instead.
          ignoreSeek = true;
          binding.seekBarProgress.setProgress(binding.seekBarProgress.getMax());
          progressSeconds = -1;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
          } else {
            rotateAnimator.cancel();
          }
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          ToastUtil.showToast("播放出现问题了!");
          // Returning false lets MediaPlayer go on to call the completion listener as well.
          return false;
        }
      });
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      ToastUtil.showToast("无法播放该文件!");
      finish();
      return;
    }
    
    // The dialog starts with a default output path derived from chosePath; onRename receives the
    // path the user settles on.
    renameDialog = RenameDialog.create(this, AudioPathBuilder.buildOutputPath(AudioPathBuilder.OutputType.VARIABLE_SPEED, false, chosePath))
      .setListener(renameListener);
    loadingDialog = ProgressTaskDialog.create(this);
  
    // One full turn every 8 seconds at constant speed, repeated without end; it is started, paused
    // and resumed together with playback.
    rotateAnimator = ObjectAnimator.ofFloat(binding.cdIv, "rotation", 0f, 360f);
    rotateAnimator.setDuration(8000);
    rotateAnimator.setInterpolator(new LinearInterpolator());//不停顿
    rotateAnimator.setRepeatMode(ValueAnimator.RESTART);//循环模式
    rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
  }
  
  
  @Override
  public void initViewObservable() {
    super.initViewObservable();
    
    binding.backIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // 保存
    binding.tvSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Only pauses, so the audio stops while the user names the file.
        switchPlayStatus(true);
        // With free saves left, the naming dialog opens directly; with none, a logged-in VIP or a
        // user of level 4 may still save, other logged-in users are sent to VipActivity, and
        // anyone not logged in or without loaded user info goes to Login1Activity.
        freeCount = LoginStateUtil.getFreeCount();
        Log.e("aaa", "number---->" + freeCount);
        //剩余免费次数
        if (freeCount <= 0) {
          //判断是否登录
          boolean alipayState = LoginStateUtil.isLogin();
          if (alipayState) {
            //判断是否为Vip
            boolean vip = LoginStateUtil.isVip();
            if (vip) {
              //Vip用户
              if (renameDialog != null && !renameDialog.isShowing()) {
                renameDialog.show();
              }
            } else {
              //普通用户
              if (UserInfoHolder.userInfo != null) {
                int userLevel = UserInfoHolder.userInfo.getUserLevel();
                if (userLevel == 4) {
                  if (renameDialog != null && !renameDialog.isShowing()) {
                    renameDialog.show();
                  }
                } else {
                  ToastUtil.showToast("免费次数已使用完");
                  startActivity(new Intent(VariableSpeedActivity.this, VipActivity.class));
                }
              } else {
                //未登录
                startActivity(new Intent(VariableSpeedActivity.this, Login1Activity.class));
              }
            }
          } else {
            //未登录
            startActivity(new Intent(VariableSpeedActivity.this, Login1Activity.class));
          }
        } else {
          //免费
          if (renameDialog != null && !renameDialog.isShowing()) {
            renameDialog.show();
          }
        }
      }
    });
    // seek
    binding.seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Always mirrors the bar into viewModel.progress; only a change not flagged by ignoreSeek
        // seeks, converting seconds to ms (42 to 42000), and resyncs progressSeconds so the timer
        // counts on from there.
        viewModel.progress.set(i);
        if (ignoreSeek) {
          ignoreSeek = false;
        } else {
          mediaPlayer.seekTo(i * 1000);
          progressSeconds = i;
        }
      }
      
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      
      }
      
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      
      }
    });
    // play
    binding.playIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current state is passed as running, so playing pauses and paused starts.
        switchPlayStatus(viewModel.isPlaying.get());
      }
    });
    // speed minus
    binding.layoutSpeedMinus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setProgress fires the slider's onProgressChanged, so the buttons share its speed logic;
        // the 0 and max checks keep each step in range.
        int progress = binding.seekBarSpeed.getProgress();
        if (progress > 0) {
          binding.seekBarSpeed.setProgress(progress - 1);
        }
      }
    });
    // speed
    binding.seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @SuppressLint({"DefaultLocale", "SetTextI18n"})
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Slider step to speed: 0.5 + 0.1 × i, so i=5 gives "1.0" and i=15 gives "2.0". The string
        // is what FFmpeg receives, so it always has a decimal point, whatever the locale.
        speed = String.format(Locale.US, "%.1f", 0.5f + 0.1f * i);
        binding.tvSpeed.setText("x " + speed);
        // Live speed needs PlaybackParams from API 23; below that, only the stored string changes
        // and the saved file still gets the new speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          float v = 0.5f + 0.1f * i;
          // Any exception, e.g. from a player not yet prepared, is swallowed, leaving the stored
          // speed for the conversion.
          try {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams()
              .setSpeed(v));
            viewModel.isPlaying.set(true);
          } catch (Exception ignore) {
          }
        } else {
          ToastUtil.showToast("安卓6.0系统以下暂不支持实时调节音速");
        }
      }
      
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      
      }
      
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // speed plus
    binding.layoutSpeedPlus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int progress = binding.seekBarSpeed.getProgress();
        if (progress < binding.seekBarSpeed.getMax()) {
          binding.seekBarSpeed.setProgress(progress + 1);
        }
      }
    });
    // tone minus
    binding.layoutToneMinus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int progress = binding.seekBarTone.getProgress();
        if (progress > 0) {
          binding.seekBarTone.setProgress(progress - 1);
        }
      }
    });
    // tone fine
    binding.seekBarTone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @SuppressLint({"SetTextI18n", "DefaultLocale"})
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Step to semitones is -12 + 0.5 × i, so i=0, 24 and 48 give -12, 0 and +12, and pitch 1 +
        // tone/24 gives 0.5, 1.0 and 1.5.
        float tone = -12 + 0.5f * i;
        // Rounding to one decimal coarsens the pitch, so ±0.5 semitone gives 1.0. A decimal point
        // in any locale keeps it readable by Float.parseFloat below and by FFmpeg.
        pitch = String.format(Locale.US, "%.1f", 1.0f + tone / 24f);
        // A '+' is prefixed from zero up, e.g. "+0.0" or "-3.5".
        binding.tvTone.setText((tone >= 0 ? "+" : "") + String.format("%.1f", tone));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          try {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams()
              .setPitch(Float.parseFloat(pitch)));
          } catch (Exception ignore) {
          }
        } else {
          ToastUtil.showToast("安卓6.0系统以下暂不支持实时调节音调");
        }
      }
      
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      
      }
      
      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // tone plus
    binding.layoutTonePlus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int progress = binding.seekBarTone.getProgress();
        if (progress < binding.seekBarTone.getMax()) {
          binding.seekBarTone.setProgress(progress + 1);
        }
      }
    });
    
  }
  
  /**
   * true pauses only if playing and false starts only if paused, so repeated calls in one
   * direction do nothing.
   */
  public void switchPlayStatus(boolean running) {
    if (running) {
      if (viewModel.isPlaying.get()) {
        mediaPlayer.pause();
        viewModel.isPlaying.set(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          rotateAnimator.pause();
        } else {
          rotateAnimator.cancel();
        }
      }
    } else {
      if (!viewModel.isPlaying.get()) {
        // After completion, the bar goes back to 0 under ignoreSeek; start() on a completed player
        // plays from the beginning.
        if (progressSeconds == -1) {
          ignoreSeek = true;
          binding.seekBarProgress.setProgress(0);
        }
        mediaPlayer.start();
        viewModel.isPlaying.set(true);
        // On API 19+ the turn resumes where it paused; older devices cancelled it, so start spins
        // from 0 degrees again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          rotateAnimator.resume();
        } else {
          rotateAnimator.start();
        }
      }
    }
  }
  
  /**
   * Static with a weak reference, so a running FFmpeg job does not keep a closed activity alive;
   * each callback does nothing once the activity is gone.
   */
  public static class ConvertSubscriber extends RxFFmpegSubscriber {
    private WeakReference<VariableSpeedActivity> activityRef;
    /**
     * Set by onRename before the job starts; onFinish needs it non-empty to count, scan and open
     * the file.
     */
    public String outputPath;
    
    ConvertSubscriber(VariableSpeedActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }
    
    @Override
    public void onFinish() {
      final VariableSpeedActivity activity = activityRef.get();
      if (activity != null) {
        // null here, as opposed to the message strings that onCancel and onError pass.
        activity.loadingDialog.showResult(null);
          if (!TextUtils.isEmpty(outputPath)) {
              // Only non-VIP saves use up a free save, and the stored count is never taken below
              // 0.
              if (!LoginStateUtil.isVip()) {
                  if (activity.freeCount > 0) {
                      activity.freeCount--;
                      LoginStateUtil.saveFreeCount(activity.freeCount);
                  }
              }
              // The media scanner registers the new file first; only when it reports back does the
              // screen navigate to the audition route with the output path and choseType true,
              // then close.
              MediaScannerConnection.scanFile(activity, new String[]{outputPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                  @Override
                  public void onScanCompleted(String path, Uri uri) {
                    StatusBarUtil.navigate("/qihe/AuditionActivity", "chosePath",outputPath, "choseType",true);
                    activity.finish();
                  }
                });
          }
      }
    }
    
    @Override
    public void onProgress(int progress, long progressTime) {
      VariableSpeedActivity activity = activityRef.get();
      if (activity != null) {
        // Capped at 90 while the job runs (97 shows as 90), leaving the final state to onFinish.
        activity.loadingDialog.updateProgress(Math.min(progress, 90), progressTime);
      }
    }
    
    @Override
    public void onCancel() {
      VariableSpeedActivity activity = activityRef.get();
      if (activity != null) {
        activity.loadingDialog.showResult("已取消");
      }
    }
    
    @Override
    public void onError(String message) {
      VariableSpeedActivity activity = activityRef.get();
      if (activity != null) {
        activity.loadingDialog.showResult("出错了, " + message);
      }
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases and nulls the player, which the timer callback checks, then stops the timer and
    // disposes a conversion still in flight so its callbacks stop.
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
    }
    progressTimer.cancel();
    progressTimer = null;
    if (convertTask != null && !convertTask.isDisposed()) {
      convertTask.dispose();
    }
  }
  
  /**
   * This and the next two overrides each answer false to the base class's ad hooks.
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
  
}
