/*
 * Reads the installed version name through the package manager, from one process-wide instance
 * made on the first getInstance call; later calls get that instance whatever context they pass.
 */
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {
    private static AppVersionUtil instance;
    private final Context context;

    private AppVersionUtil(Context context) {
        // Holding the application context, not the caller's, keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppVersionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppVersionUtil(context);
        }
        return instance;
    }

    /** The installed version name, e.g. "1.0"; "" if the package can't be read. */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
