package com.xinqidian.adcommon.util;

import android.app.Activity;

import com.elvafen.audioclip.util.MiscUtils;

public class AndroidShareUtils {

    /** Opens this app's page in the app market. */
    public static void goToMarket(Activity activity) {
        MiscUtils.openMarket(activity, activity.getPackageName());
    }
}
