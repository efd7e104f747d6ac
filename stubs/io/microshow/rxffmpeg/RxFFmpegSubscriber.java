/*
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber: subscribed to runCommandRxJava's Flowable, it turns
 * the progress items into the four callbacks (on the main thread, where the Flowable delivers).
 * dispose() stops the command's ffmpeg process without further callbacks.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onNext(RxFFmpegProgress item) {
        switch (item.state) {
            case RxFFmpegProgress.STATE_PROGRESS:
                onProgress(item.progress, item.progressTime);
                break;
            case RxFFmpegProgress.STATE_FINISH:
                onFinish();
                break;
            case RxFFmpegProgress.STATE_CANCEL:
                onCancel();
                break;
            default:
                onError(item.message);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    @Override
    public void onComplete() {
    }
}
