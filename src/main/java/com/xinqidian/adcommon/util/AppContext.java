package com.xinqidian.adcommon.util;

import android.content.Context;

/**
 * The application context the library's helpers work with (preferences, toasts), taken from the
 * running application so the app needs no set-up call.
 */
public class AppContext {

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application is running", e);
        }
    }
}
