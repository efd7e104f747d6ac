/*
 * Lazily created singleton that owns one ListIjkVideoView, a FloatController and a FloatView, and
 * moves that single video view between a page layout and a floating window. attached records where
 * the view is: attach and detach flip it. While it is true, pausePlayback, resumePlayback, release
 * and back handling leave the player alone, so leaving a screen does not stop floating playback.
 * activityClass is a value callers store and read back, and release clears it.
 */
package com.elvafen.audioclip.util;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvafen.audioclip.app.AdApplcation;
import com.elvafen.audioclip.view.FloatController;
import com.elvafen.audioclip.view.FloatView;
import com.elvafen.audioclip.view.ListIjkVideoView;

/**
 * 悬浮窗视频管理器，负责视频播放和悬浮窗的生命周期管理
 */
public class FloatVideoManager {

    // 单例实例
    private static FloatVideoManager instance;

    /**
     * Installed on the video view only in attach, after its play and player state have been copied
     * from the view.
     */
    private FloatController controller;
    /**
     * 悬浮窗视图
     */
    private FloatView floatView;
    private Class activityClass;

    /**
     * 视频播放位置，释放后重置为-1
     */
    private int playPosition = -1;

    /**
     * 视频视图实例
     */
    private ListIjkVideoView videoView;

    /**
     * 是否已添加到悬浮窗
     */
    private boolean attached;

    /**
     * All three views use the application context rather than an activity's, so the singleton
     * holds no activity.
     */
    private FloatVideoManager() {
        videoView = new ListIjkVideoView(AdApplcation.getContext());
        controller = new FloatController(AdApplcation.getContext());
        floatView = new FloatView(AdApplcation.getContext(), 0, 0);
    }


    public static FloatVideoManager getInstance() {
        if (instance == null) {
            synchronized (FloatVideoManager.class) {
                if (instance == null) {
                    instance = new FloatVideoManager();
                }
            }
        }
        return instance;
    }

    public ListIjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * 将视频视图添加到悬浮窗
     */
    public void attach() {
        if (!attached) {
            // A View can have only one parent, so it is removed from its page layout before
            // floatView.addView.
            detachVideoFromParent();
            // 同步控制器状态
            controller.setPlayState(videoView.getCurrentPlayState());
            controller.setPlayerState(videoView.getCurrentPlayerState());
            videoView.setVideoController(controller);
            floatView.addView(videoView);
            floatView.addToWindow();
            attached = true;
        }
    }

    /**
     * 从悬浮窗移除视频视图
     */
    public void detach() {
        if (attached) {
            // After this the video view has no parent; the caller must add it back to a layout.
            floatView.removeFromWindow();
            detachVideoFromParent();
            attached = false;
        }
    }

    /**
     * 从父布局中移除视频视图
     */
    private void detachVideoFromParent() {
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
    }

    /**
     * 暂停播放（在悬浮窗模式下不执行）
     */
    public void pausePlayback() {
        if (!attached) {
            videoView.pause();
        }
    }

    /**
     * 恢复播放（在悬浮窗模式下不执行）
     */
    public void resumePlayback() {
        if (!attached) {
            videoView.resume();
        }
    }

    /**
     * 释放所有资源（在悬浮窗模式下不执行）
     */
    public void release() {
        // Skipped while floating, so a closing screen cannot tear down a video that is playing in
        // the window; playPosition returns to -1.
        if (!attached) {
            detachVideoFromParent();
            videoView.setVideoController(null);
            videoView.release();
            playPosition = -1;
            activityClass = null;
        }
    }

    /**
     * 处理返回按键事件
     * @return 是否拦截返回键，true表示拦截，false表示继续传递
     */
    public boolean handleBackPressed() {
        //拦截返回键
        return attached ? false : videoView.onBackPressed();
    }

    /**
     * @return 视频是否正在悬浮窗中播放
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * Stored for callers only; no logic here reads it.
     */
    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public Class getActivityClass() {
        return activityClass;
    }


}
