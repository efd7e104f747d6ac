/*
 * Stand-in for DKPlayer's PlayerConfig: the player options a screen picks with the Builder. This
 * plain player accepts them: it always shows the video in a SurfaceView and never turns to full
 * screen, so autoRotate and usingSurfaceView change nothing.
 */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean autoRotate;
    final boolean usingSurfaceView;

    private PlayerConfig(Builder builder) {
        this.autoRotate = builder.autoRotate;
        this.usingSurfaceView = builder.usingSurfaceView;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean usingSurfaceView;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
