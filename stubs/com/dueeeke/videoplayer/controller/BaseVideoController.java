/*
 * Stand-in for DKPlayer's BaseVideoController: the base of the views laid over an IjkVideoView to
 * control it. The player hands itself over (setMediaPlayer) and reports its play state and player
 * state (IjkVideoView.STATE_*, PLAYER_*) to the two hooks, which subclasses override to update
 * their controls.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {
    protected MediaPlayerControl mediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
    }

    public void setPlayerState(int playerState) {
    }
}
