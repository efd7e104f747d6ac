/*
 * Stand-in for RxFFmpeg's progress item: one event of a running ffmpeg command as emitted by
 * RxFFmpegInvoke.runCommandRxJava (progress, or the end: finished, cancelled, failed with the
 * output's last lines).
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_ERROR = 3;

    public final int state;
    /** Percent done, 0..100 (0 while the length is unknown). */
    public final int progress;
    /** Media time written so far, in microseconds. */
    public final long progressTime;
    public final String message;

    RxFFmpegProgress(int state, int progress, long progressTime, String message) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
        this.message = message;
    }
}
