/*
 * Stand-in for the maker's banner ad view (com.xinqidian.adcommon): there is no ad to show, so
 * it is an empty view and loading leaves it empty.
 */
package com.xinqidian.adcommon.ad.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerLayout extends FrameLayout {

    public BannerLayout(Activity activity) {
        super(activity);
    }

    /** Loads a banner; there is none, so the view stays empty. */
    public void loadAd() {
    }
}
