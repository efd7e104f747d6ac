package com.elvafen.audioclip.model;

/**
 * EventBus event: a batch extraction has ended, so the batch video picker closes (update true).
 */
public class FileUpdateBean2 {
    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
