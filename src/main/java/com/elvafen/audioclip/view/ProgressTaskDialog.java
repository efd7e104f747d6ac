package com.elvafen.audioclip.view;

import android.content.Context;

import com.elvafen.audioclip.dialog.WorkProgressDialog;

/**
 * The FFmpeg job progress dialog under the name the newer screens use; it is
 * dialog.WorkProgressDialog, which does the work.
 */
public class ProgressTaskDialog {
    private WorkProgressDialog workProgressDialog;

    private ProgressTaskDialog(WorkProgressDialog workProgressDialog) {
        this.workProgressDialog = workProgressDialog;
    }

    public static ProgressTaskDialog create(Context context) {
        return new ProgressTaskDialog(WorkProgressDialog.getInstance(context));
    }

    /**
     * Shows the dialog at the start of a job and restarts its timer; its cancel button stops the
     * running FFmpeg command.
     */
    public void showProgress() {
        workProgressDialog.reset();
    }

    public void updateProgress(int progress, long progressTime) {
        workProgressDialog.setWorkProgress(progress, progressTime);
    }

    /**
     * Closes the dialog; a non-empty result is then shown with the time the job took.
     */
    public void showResult(String strResult) {
        workProgressDialog.showResult(strResult);
    }
}
