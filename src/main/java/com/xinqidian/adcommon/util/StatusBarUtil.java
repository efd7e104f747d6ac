package com.xinqidian.adcommon.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        MyStatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    /** Light status-bar icons, for a dark bar. */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
