/*
 * Stand-in for DKPlayer's MediaPlayerControl: what a video controller may do with the player view
 * it is attached to (IjkVideoView implements it).
 */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    /** In milliseconds; 0 before the video is prepared. */
    long getDuration();

    /** In milliseconds. */
    long getCurrentPosition();

    void seekTo(long positionMs);

    boolean isPlaying();
}
