package com.elvafen.audioclip.model;

/**
 * EventBus event: a list is about to play another file, so other playback should end.
 */
public class FinishAudio {
    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
