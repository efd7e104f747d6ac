/*
 * Records from the microphone into AMR files under a fixed output folder and reports progress to
 * one listener. starRecord configures and starts a MediaRecorder, then begins a 50 ms polling loop
 * in updateMicStatus that sends the peak amplitude and a remaining-time countdown. stopRecord ends
 * the recording and hands the file path to the listener, while cancelRecord ends it and deletes
 * the file. The recorder, file path and start time are shared across these calls, and the recorder
 * is null whenever no recording is running.
 */
package com.elvafen.audioclip.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class AudioRecoderHelper {
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Passed to setMaxDuration, which takes milliseconds, so a recording halts after 3,000,000 ms,
     * which is 50 minutes.
     */
    private static final int Max_Length = 3000000;
    private String TAG = "AudioRecoder";
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this
     * object, so the polling ticks run on that thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable toUpdateMicStatus = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };
    /**
     * The path ends in a slash, so starRecord appends the file name directly: "take1" becomes
     * FolderPath plus "take1.amr".
     */
    private String FolderPath = Environment
            .getExternalStorageDirectory()
            + "/elvafen/audioclip/output/";

    public void setOnAudioStatusUpdataListener(
            OnAudioStatusUpdateListener onAudioStatusUpdateListener) {
        audioStatusUpdateListener = onAudioStatusUpdateListener;
    }

    private static AudioRecoderHelper mAudioRecoderHelper;

    public AudioRecoderHelper() {
        File folder = new File(FolderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Returns one lazily created shared instance. The constructor stays public, so other instances
     * can still exist.
     */
    public static AudioRecoderHelper getNewInstance() {
        if (null == mAudioRecoderHelper) {
            mAudioRecoderHelper = new AudioRecoderHelper();
        }
        return mAudioRecoderHelper;
    }


    /**
     * 开始录音 使用amr格式；录音没能开始（如麦克风被占用、没有权限）时返回 false
     */
    public boolean starRecord(String fileName) {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        try {
            // 设置麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            filePath = FolderPath + fileName + ".amr";
            Log.e("AudioRecoderHelper", "1..." + filePath);
            mediaRecorder.setOutputFile(filePath);
            //设置最大录音时长
            mediaRecorder.setMaxDuration(Max_Length);
            mediaRecorder.prepare();
            mediaRecorder.start();
            /**
             * 获取开始时间* */
            startTime = System.currentTimeMillis();
            updateMicStatus();
            return true;
        } catch (Exception e) {
            // 释放出错的录音机，下次录音重新创建
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (mediaRecorder == null)
            return;
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            // Nothing was recorded yet (stop right after start): the recorder is released and the
            // unfinished file deleted, as cancelRecord does, and the listener is not told of it.
            cancelRecord();
            return;
        }
        Log.e("AudioRecoderHelper", "2..." + filePath);
        // The listener must be set before stopping, or this throws.
        audioStatusUpdateListener.onStop(filePath);
        filePath = "";
        Log.e("AudioRecoderHelper", "3..." + filePath);
    }

    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // 停止录音
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (RuntimeException e) {
            // 已经停止录音
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            Log.e(TAG, e.getMessage());
        }
        // 删除当前录音文件
        File mFile = new File(filePath);
        if (mFile.exists())
            mFile.delete();
        filePath = "";
    }

    /**
     * Re-posts itself every 50 ms while a recorder exists. Once stop or cancel sets the recorder
     * to null, the next tick posts nothing and the loop ends. The listener must be set before
     * starRecord; otherwise the first call here throws inside starRecord's try, the recorder is
     * released and false is returned. Ten seconds after start, time is 300000 - 10000 = 290000 ms.
     */
    private void updateMicStatus() {
        if (mediaRecorder != null) {
            /**
             * 实时获取声音分贝值* */
            double ratio = mediaRecorder.getMaxAmplitude();
            Log.d(TAG, "实时最大分贝数" + ratio);
            // 剩余时间按 300 秒计算
            long time = startTime + 300000L - System.currentTimeMillis();
            audioStatusUpdateListener.onUpdate(ratio, time);
            mHandler.postDelayed(toUpdateMicStatus, 50);
        }
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double ratio, long time);

        void onStop(String filePath);
    }
}
