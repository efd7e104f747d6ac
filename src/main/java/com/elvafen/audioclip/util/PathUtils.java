package com.elvafen.audioclip.util;

import android.net.Uri;

import java.io.File;

/**
 * The url a video player opens for a local file; the screens call it under two names.
 */
public class PathUtils {

    public static String getPlayUrl(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    public static String toUrl(String path) {
        return getPlayUrl(path);
    }
}
