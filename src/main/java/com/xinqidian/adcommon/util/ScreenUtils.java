/*
 * Clears the activity window's full-screen flag, so the status bar is shown again.
 */
package com.xinqidian.adcommon.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
