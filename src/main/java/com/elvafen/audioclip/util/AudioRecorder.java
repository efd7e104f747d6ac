/*
 * Keeps one shared recorder: start opens the file with a 44-byte blank header and starts reading,
 * pause and resume stop and restart the reading thread on the same AudioRecord and file, and stop
 * or cancel end the take. A background thread pulls 100 ms blocks, writes them as little-endian
 * PCM and posts level and time; stop waits for that thread before filling in the header from the
 * byte count. The reading flag and dataLength are the state the two threads share.
 */
package com.elvafen.audioclip.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (16-bit mono, 44.1 kHz) in the output folder, with pause
 * and resume. While recording, the listener gets the level in dB and the recorded time in ms on the
 * main thread; after stop it gets the saved file's path. Cancel deletes the take.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int HEADER_SIZE = 44;

    /**
     * Lazily created shared instance; the listener set last replaces any earlier one.
     */
    private static AudioRecorder audioRecorder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioStatusListener audioStatusListener;
    /**
     * Non-null from start until stop or cancel; paused takes keep it.
     */
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile because the caller's thread clears it and the reading thread polls it to know when
     * to stop.
     */
    private volatile boolean reading;
    private RandomAccessFile output;
    private String filePath;
    /**
     * PCM bytes written after the header; only the recording thread writes it while reading.
     */
    private long dataLength;

    public static AudioRecorder getInstance() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        return audioRecorder;
    }

    public void setOnAudioStatusUpdataListener(AudioStatusListener audioStatusListener) {
        this.audioStatusListener = audioStatusListener;
    }

    /**
     * 开始录音，保存为 输出目录/fileName.wav（同名文件被覆盖）
     */
    public void start(String fileName) {
        // A take already open, paused or not, blocks a new start.
        if (audioRecord != null) {
            return;
        }
        try {
            File folder = new File(FileUtils.outputDirectory);
            folder.mkdirs();
            filePath = FileUtils.outputDirectory + fileName + ".wav";
            output = new RandomAccessFile(filePath, "rw");
            // Truncates any earlier file of the same name before the blank header goes in, so old
            // bytes never trail the new data.
            output.setLength(0);
            // Reserves the header's 44 bytes so PCM starts at offset 44; the real values are
            // written at stop, once the length is known.
            output.write(new byte[HEADER_SIZE]);
            dataLength = 0;
        } catch (IOException e) {
            Log.e(TAG, "start", e);
            // On a file error no AudioRecord is made, so the recorder stays idle.
            return;
        }
        // At least 100 ms of audio: 4410 samples times 2 bytes is 8820 bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), SAMPLE_RATE / 10 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        startReading();
    }

    /**
     * 暂停录音
     */
    public void pause() {
        stopReading();
    }

    /**
     * 继续录音；没有录音时抛出IllegalStateException
     */
    public void resume() {
        if (audioRecord == null) {
            throw new IllegalStateException("no recording to resume");
        }
        if (!reading) {
            startReading();
        }
    }

    /**
     * 完成录音：写好文件头，然后把文件路径告诉监听者
     */
    public void stop() {
        if (audioRecord == null) {
            return;
        }
        stopReading();
        // Reading stops first because the thread still uses audioRecord; the join inside also
        // makes the final dataLength visible here before the header uses it.
        release();
        final String path = filePath;
        try {
            writeHeader();
            output.close();
        } catch (IOException e) {
            Log.e(TAG, "stop", e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioStatusListener != null) {
                    audioStatusListener.onStop(path);
                }
            }
        });
    }

    /**
     * 取消录音并删除录音文件；没有录音时不做任何事
     */
    public void cancel() {
        if (audioRecord == null) {
            return;
        }
        stopReading();
        release();
        try {
            output.close();
        } catch (IOException e) {
            Log.e(TAG, "cancel", e);
        }
        // Unlike stop, no onStop is posted.
        new File(filePath).delete();
    }

    private void startReading() {
        audioRecord.startRecording();
        reading = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, TAG);
        recordThread.start();
    }

    private void stopReading() {
        // Already paused: AudioRecord was stopped then, so it is not stopped twice.
        if (!reading) {
            return;
        }
        reading = false;
        try {
            // Returns once the loop finishes its current read and sees the cleared flag.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Updates still queued would show the time again after a cancel or save.
        handler.removeCallbacksAndMessages(null);
        audioRecord.stop();
    }

    private void release() {
        audioRecord.release();
        audioRecord = null;
    }

    private void readLoop() {
        short[] buffer = new short[SAMPLE_RATE / 10];
        byte[] bytes = new byte[buffer.length * 2];
        while (reading) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            // Error codes are negative and an empty read gives 0; neither is written.
            if (read <= 0) {
                continue;
            }
            double sum = 0;
            for (int i = 0; i < read; i++) {
                // Low byte first: WAV stores 16-bit samples little-endian.
                bytes[i * 2] = (byte) buffer[i];
                bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                sum += (double) buffer[i] * buffer[i];
            }
            try {
                output.write(bytes, 0, read * 2);
            } catch (IOException e) {
                Log.e(TAG, "write", e);
                return;
            }
            dataLength += read * 2;
            // Level of this buffer in dB above one sample step: 0 for silence, about 90 at full scale.
            final double db = sum == 0 ? 0 : 10 * Math.log10(sum / read);
            // Bytes to samples to ms: 88200 bytes are 44100 samples, so 1000 ms.
            final long time = dataLength / 2 * 1000 / SAMPLE_RATE;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (audioStatusListener != null) {
                        audioStatusListener.onUpdate(db, time);
                    }
                }
            });
        }
    }

    private void writeHeader() throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        output.seek(0);
        output.writeBytes("RIFF");
        // Fields are byte-reversed because RandomAccessFile writes big-endian and WAV is
        // little-endian; the RIFF size counts everything after its first 8 bytes, dataLength plus
        // 36.
        output.writeInt(Integer.reverseBytes((int) (dataLength + HEADER_SIZE - 8)));
        output.writeBytes("WAVEfmt ");
        output.writeInt(Integer.reverseBytes(16));
        // Format 1 (PCM), then 1 channel; below, block align 2 and 16 bits per sample match mono
        // 16-bit.
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeShort(Short.reverseBytes((short) 1));
        output.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        output.writeInt(Integer.reverseBytes(byteRate));
        output.writeShort(Short.reverseBytes((short) 2));
        output.writeShort(Short.reverseBytes((short) 16));
        output.writeBytes("data");
        output.writeInt(Integer.reverseBytes((int) dataLength));
    }

    public interface AudioStatusListener {
        /**
         * @param db   level of the latest sound, in dB
         * @param time recorded time so far, in ms
         */
        void onUpdate(double db, long time);

        void onStop(String path);
    }
}
