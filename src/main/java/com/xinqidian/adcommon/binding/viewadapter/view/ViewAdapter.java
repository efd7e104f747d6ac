package com.xinqidian.adcommon.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.xinqidian.adcommon.binding.command.BindingCommand;

public class ViewAdapter {
    /** Clicks closer together than this count as one on a view that is not marked isThrottleFirst. */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * Runs the command on each click. Views marked isThrottleFirst (the layouts mark the nudge
     * buttons of the cut screen, which are tapped in quick runs) pass every click; on the others a
     * click within CLICK_INTERVAL ms of the last one that ran is dropped, so a double tap does not
     * run an action twice.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (!isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }
}
