/*
 * Stand-in for ImmersionBar: sets up a screen's status bar through the platform's window flags,
 * as far as the Android version allows (colour from 5.0, dark icons from 6.0), else nothing.
 * with(...) starts from the defaults (not transparent, light icons, window fitting unchanged, no
 * title bar); init() applies: a transparent bar lets the layout draw under it, titleBar(view)
 * pads that view down by the bar's height (once per view).
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** Title bars already padded, so a repeated init pads them once. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity activity;
    private boolean transparentStatusBar;
    private boolean darkFont;
    private Boolean fitsSystemWindows;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Back to the defaults. */
    public ImmersionBar reset() {
        transparentStatusBar = false;
        darkFont = false;
        fitsSystemWindows = null;
        titleBar = null;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    /** Dark status bar icons and text, for a light background. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** Whether the content view keeps clear of the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** A view under the status bar: it gets the bar's height as extra top padding. */
    public ImmersionBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparentStatusBar || titleBar != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
        if (titleBar != null && !PADDED.containsKey(titleBar)) {
            int height = statusBarHeight();
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += height;
                titleBar.setLayoutParams(params);
            }
            PADDED.put(titleBar, Boolean.TRUE);
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
