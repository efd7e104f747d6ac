/*
 * Activity shortcuts to MyStatusBarUtil: a status-bar colour darkened by the alpha, and light
 * icons set by clearing the light-status-bar flag.
 */
package com.xinqidian.adcommon.util;

import android.app.Activity;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        MyStatusBarUtil.setColor(activity, color, statusBarAlpha);
    }

    /** Light status-bar icons, for a dark bar. */
    public static void setDarkMode(Activity activity) {
        MyStatusBarUtil.setDarkFont(activity.getWindow(), false);
    }
}
