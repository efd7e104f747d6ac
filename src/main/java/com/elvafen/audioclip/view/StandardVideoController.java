package com.elvafen.audioclip.view;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The controller laid over a screen's video player. The screens play, pause and seek the player
 * themselves (their own buttons and timeline), so it adds no control of its own.
 */
public class StandardVideoController extends BaseVideoController {
    private EmptyMarker videoControllerInterface;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setVideoControllerInterface(EmptyMarker videoControllerInterface) {
        this.videoControllerInterface = videoControllerInterface;
    }
}
