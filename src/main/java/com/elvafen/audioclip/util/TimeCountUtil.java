package com.elvafen.audioclip.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: while it runs the button shows the seconds left and can't be
 * pressed again; at the end it shows its first text and can be pressed.
 */
public class TimeCountUtil extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public TimeCountUtil(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(text);
    }
}
