package com.elvafen.audioclip.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's margins in px; a view whose layout params have no margins is left as it is.
 */
public class ViewMarginUtils {

    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }
}
