/*
 * Drives a recording screen where one button starts, pauses and resumes an AudioRecorder take, and
 * cancel and save buttons end it by discarding or keeping it. Two flags, recording and paused,
 * hold the state that the click handler, back-key handling and exit dialog all share; both false
 * means idle. The recorder's status listener sends elapsed time to the clock label and level to
 * the waveform. Its stop callback has the saved file media-scanned before the screen closes. A
 * counter read from LoginStateUtil names each take and is advanced and written back after every
 * save.
 */
package com.elvafen.audioclip.ui.activity;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.util.AudioRecorder;
import com.elvafen.audioclip.util.StatusBarUtil;
import com.elvafen.audioclip.util.TimeFormatUtils;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import jaygoo.widget.wlv.WaveLineView;

@Route(path = "/qihe/SoundRecordingActivity")
public class SoundRecordingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView timeView;
    private ImageView openIcon;
    private TextView openText;
    private WaveLineView waveLineView;
    private AudioRecorder audioRecorder;
    private boolean recording = false;
    private boolean paused = false;
    /**
     * Suffix for the next take's file name; loaded once in initViews and stored again after each
     * save.
     */
    private int recordingIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recording);
        initViews();
        StatusBarUtil.initStatusBar(getWindow());
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        timeView = findViewById(R.id.time);
        timeView.setText("00:00");
        openIcon = findViewById(R.id.open_icon);
        openText = findViewById(R.id.open_tv);
        openText.setText("开始录音");
        openIcon.setImageResource(R.drawable.start_icon2);
        waveLineView = findViewById(R.id.waveLineView);
        // The recorder is obtained through getInstance rather than constructed here, and the
        // listener registered next is the only link from its updates to this screen's views.
        audioRecorder = AudioRecorder.getInstance();
        audioRecorder.setOnAudioStatusUpdataListener(new AudioRecorder.AudioStatusListener() {
            @Override
            public void onUpdate(double db, long time) {
                // Multiplying by 1000 and dividing by 10000 amounts to dividing the level by ten
                // and truncating, e.g. a db of 65.0 gives 6.5, which becomes 6.
                int voiceSize = (int) (1000 * db / 10000);
                // Time arrives in milliseconds and is truncated to whole seconds, so 83500 is
                // formatted as second 83.
                int timeInSecond = (int) (time / 1000);
                String timeString = TimeFormatUtils.formatSeconds(timeInSecond);
                timeView.setText(timeString);
                waveLineView.setVolume(voiceSize);
            }

            @Override
            public void onStop(String path) {
                Log.e("aaa", "音频录制目录..." + path);
                // finish runs inside the scan callback, not right after onStop, so the file is
                // indexed and the soundRecording flag is set before the activity closes.
                MediaScannerConnection.scanFile(SoundRecordingActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        AdApplcation.soundRecording=true;
                        Log.e("aaa", "音频录制...2");
                        finish();
                    }
                });
            }
        });
        waveLineView.clearDraw();
        waveLineView.setVolume(0);
        waveLineView.setSensibility(10);
        waveLineView.stopAnim();
        // Read once here; the save branch increments this field and writes it back, so the stored
        // counter and the in-memory one stay equal while the screen is open.
        recordingIndex = LoginStateUtil.getRecordingIndex();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // A live or paused take gets a confirmation dialog instead of an immediate finish,
                // with different wording for each state.
                if (recording) {
                    showExitDialog("正在录音中还未保存");
                } else if (paused) {
                    showExitDialog("录音还未保存");
                } else {
                    finish();
                }
                break;
            case R.id.quxiao:
                // Only acts while a take exists; it resets both flags, the clock and the button to
                // their idle look so the next press of open starts a new take.
                if (recording || paused) {
                    audioRecorder.cancel();
                    waveLineView.startAnim();
                    waveLineView.setVolume(0);
                    waveLineView.stopAnim();
                    ToastUtil.showToast("取消成功");
                    timeView.setText("00:00");
                    recording = false;
                    paused = false;
                    openIcon.setImageResource(R.drawable.start_icon2);
                    openText.setText("开始录音");
                } else {
                    ToastUtil.showToast("还未开始录音");
                }
                break;
            case R.id.open:
                // Same button, three outcomes: while recording it pauses, while paused it resumes,
                // and when idle it starts a new take.
                if (recording) {
                    audioRecorder.pause(); //暂停录音
                    waveLineView.stopAnim();
                    paused = true;
                    recording = false;
                    openIcon.setImageResource(R.drawable.start_icon2);
                    openText.setText("继续录音");
                    break;
                } else if (paused) {
                    // resume may throw; the catch shows a toast and its break leaves the switch,
                    // so the flags and button text set below stay as they were.
                    try {
                        audioRecorder.resume(); //继续录音
                        waveLineView.startAnim();
                        paused = false;
                    } catch (Exception e) {
                        ToastUtil.showToast("继续录音失败");
                        e.printStackTrace();
                        break;
                    }
                } else {
                    // The name joins the fixed prefix with the counter, e.g. index 3 gives 音频录制3.
                    audioRecorder.start("音频录制" + recordingIndex);  // 开始录音
                    waveLineView.startAnim();
                }
                // Shared tail of the start and resume branches; the pause branch and a failed
                // resume leave the switch before it.
                recording = true;
                openIcon.setImageResource(R.drawable.stop_icon2);
                openText.setText("暂停录音");
                break;
            case R.id.save:
                if (recording || paused) {
                    audioRecorder.stop(); // 完成录音
                    waveLineView.startAnim();
                    waveLineView.setVolume(0);
                    waveLineView.stopAnim();
                    ToastUtil.showToast("保存成功");
                    // Advanced only on save, never on cancel, so a cancelled take's name is
                    // reused; after saving 音频录制3 the counter becomes 4 and is stored.
                    recordingIndex++;
                    LoginStateUtil.setRecordingIndex(recordingIndex);
                    timeView.setText("00:00");
                    recording = false;
                    paused = false;
                    openIcon.setImageResource(R.drawable.start_icon2);
                    openText.setText("开始录音");
                } else {
                    ToastUtil.showToast("还未开始录音");
                }
                break;
        }
    }

    /**
     * Only the positive button leaves the screen; the negative one just dismisses the dialog and
     * leaves the recorder and flags untouched.
     */
    private void showExitDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message + "，确定要退出吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Follows the same rules as the back button, so the system back key also shows the
     * unsaved-take prompt.
     */
    @Override
    public void onBackPressed() {
        if (recording) {
            showExitDialog("正在录音中，还未保存");
        } else if (paused) {
            showExitDialog("录音还未保存");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        waveLineView.startAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveLineView.stopAnim();
    }

    @Override
    protected void onDestroy() {
        // cancel runs on every destroy, including after a save or while idle, with the same call
        // the cancel button uses.
        super.onDestroy();
        waveLineView.release();
        audioRecorder.cancel();
    }
}
