/*
 * Builds a small confirm dialog from a layout: getInstance makes a new dialog, the caller attaches
 * a listener through the chaining setter and shows it, and onCreate wires the confirm and cancel
 * views. The listener is read at click time, so it can be set before or after show; with none set,
 * confirming only closes the dialog.
 */
package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elvafen.audioclip.R;

/**
 * Asks whether to watch a rewarded ad for one more free use; each button dismisses the dialog
 * first, and only confirming notifies the listener.
 */
public class WatchAdDialog extends Dialog {

    /**
     * Private so callers go through getInstance, which makes a fresh dialog on each call.
     */
    private WatchAdDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_watch_ad_dialog);

        if (getWindow() != null) {
            // Clears the window's default background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onWatchAdClickListener != null) {
                    onWatchAdClickListener.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private OnWatchAdClickListener onWatchAdClickListener;

    public WatchAdDialog setOnMemberSubscriptionClickListener(OnWatchAdClickListener onWatchAdClickListener) {
        this.onWatchAdClickListener = onWatchAdClickListener;
        return this;
    }

    public interface OnWatchAdClickListener {
        void onConfirm();
    }

    public static WatchAdDialog getInstance(Context context) {
        return new WatchAdDialog(context);
    }
}
