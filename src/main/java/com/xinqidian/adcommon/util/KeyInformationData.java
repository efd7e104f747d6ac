/*
 * One process-wide instance, made on the first getInstance call, keeps that call's application
 * context and asks AppVersionUtil, with the same context, for the installed version name.
 */
package com.xinqidian.adcommon.util;

import android.content.Context;

/**
 * Key facts about the installed app.
 */
public class KeyInformationData {
    private static KeyInformationData instance;
    private final Context context;

    private KeyInformationData(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized KeyInformationData getInstance(Context context) {
        if (instance == null) {
            instance = new KeyInformationData(context);
        }
        return instance;
    }

    public String getAppVersionName() {
        return AppVersionUtil.getInstance(context).getVersionName();
    }
}
