package com.elvafen.audioclip.model;

/**
 * EventBus event: files were added, renamed or removed, so lists of files reload.
 */
public class FileUpdateBean {
    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
