package com.elvafen.audioclip.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.xinqidian.adcommon.util.MyStatusBarUtil;

/**
 * The status bar of the screens: a white bar with dark icons, the look BaseActivity gives its
 * screens (the bar is coloured from Android 5.0, the icons from 6.0). The screens call it under
 * several names. navigate opens a routed screen (ActivityUtil does the work).
 */
public class StatusBarUtil {

    public static void apply(Window window) {
        setColor(window, Color.WHITE, true);
    }

    public static void initStatusBar(Window window) {
        apply(window);
    }

    public static void setStatusBar(Window window) {
        apply(window);
    }

    public static void setTransparentStatusBar(Window window) {
        apply(window);
    }

    public static void applyStatusBarStyle(Window window) {
        apply(window);
    }

    /**
     * A bar of the given colour; darkFont gives dark icons, for a light colour.
     */
    public static void setStatusBarColor(Activity activity, boolean darkFont, @ColorRes int colorRes) {
        setColor(activity.getWindow(), ContextCompat.getColor(activity, colorRes), darkFont);
    }

    private static void setColor(Window window, int color, boolean darkFont) {
        MyStatusBarUtil.setColor(window, color);
        MyStatusBarUtil.setDarkFont(window, darkFont);
    }

    public static void navigate(String path) {
        ActivityUtil.start(path);
    }

    public static void navigate(String path, String key, String value, String key2, boolean value2) {
        ActivityUtil.start(path, key, value, key2, value2);
    }

    public static void navigateWithParams(String path, String key, String value, String key2, boolean value2) {
        navigate(path, key, value, key2, value2);
    }
}
