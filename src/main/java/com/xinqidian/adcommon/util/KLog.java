/*
 * Writes the message to the log at error level under the tag.
 */
package com.xinqidian.adcommon.util;

import android.util.Log;

public class KLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
