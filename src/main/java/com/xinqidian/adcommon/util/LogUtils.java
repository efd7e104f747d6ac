/*
 * Logs any value at debug level; String.valueOf writes null as "null".
 */
package com.xinqidian.adcommon.util;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, Object value) {
        Log.d(tag, String.valueOf(value));
    }
}
