/*
 * Stand-in for DKPlayer's IjkVideoView: a plain video player view on the platform's MediaPlayer,
 * showing the picture in a SurfaceView (kept to the video's aspect) under an optional controller
 * view. start() opens the url (prepared in the background, then played), pause()/resume() stop
 * and continue, seekTo moves (remembered until prepared), release() frees the player. Its play
 * state (STATE_*) goes to the controller on each change; an unplayable url ends in STATE_ERROR.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

import java.io.IOException;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * DKPlayer also reports STATE_BUFFERING and STATE_BUFFERED. This stub never passes a buffering
     * state to the controller.
     */
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /** The only player state: in its place in the layout (no full screen, no small window). */
    public static final int PLAYER_NORMAL = 10;

    private static final String TAG = "IjkVideoView";

    protected MediaPlayer mediaPlayer;
    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private BaseVideoController controller;
    private PlayerConfig playerConfig = new PlayerConfig.Builder().build();
    private String url;
    private String title;
    private int playState = STATE_IDLE;
    private boolean startWhenPrepared;
    private long pendingSeekMs = -1;
    private int videoWidth;
    private int videoHeight;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The config is stored but never read here. Its settings, such as looping, have no effect,
     * unlike in DKPlayer.
     */
    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Lays the controller over the video; null removes it. */
    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
            controller.setMediaPlayer(null);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
            controller.setPlayerState(PLAYER_NORMAL);
        }
    }

    @Override
    public void start() {
        switch (playState) {
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                mediaPlayer.start();
                setPlayState(STATE_PLAYING);
                break;
            case STATE_PREPARING:
                startWhenPrepared = true;
                break;
            case STATE_PLAYING:
                break;
            default:
                open();
        }
    }

    private void open() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                if (pendingSeekMs >= 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (startWhenPrepared) {
                    mp.start();
                    setPlayState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "Cannot play " + url + " (" + what + ", " + extra + ")");
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                fitSurface(getWidth(), getHeight());
            }
        });
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        startWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot open " + url, e);
            setPlayState(STATE_ERROR);
        }
    }

    @Override
    public void pause() {
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        } else if (playState == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    /** Continues after pause(). */
    public void resume() {
        if (playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        startWhenPrepared = false;
        pendingSeekMs = -1;
        setPlayState(STATE_IDLE);
    }

    @Override
    public void seekTo(long positionMs) {
        if (isPrepared()) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int getCurrentPlayerState() {
        return PLAYER_NORMAL;
    }

    /** True if the back press was used by the player; this one has no full screen to leave. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitSurface(w, h);
    }

    private boolean isPrepared() {
        return mediaPlayer != null && playState >= STATE_PREPARED;
    }

    private void setPlayState(int state) {
        if (playState != state) {
            playState = state;
            if (controller != null) {
                controller.setPlayState(state);
            }
        }
    }

    /** Largest size of the video's aspect inside the view, centred. */
    private void fitSurface(int width, int height) {
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        if (videoWidth * height > width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        surfaceView.setLayoutParams(params);
    }
}
