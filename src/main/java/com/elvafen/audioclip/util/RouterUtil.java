package com.elvafen.audioclip.util;

/**
 * Opens a routed screen, under the names the newer screens use; ActivityUtil does the work.
 */
public class RouterUtil {

    public static void navigate(String path) {
        ActivityUtil.start(path);
    }

    public static void navigate(String path, String key, String value) {
        ActivityUtil.start(path, key, value);
    }

    public static void navigate(String path, String key, String value, String key2, boolean value2) {
        ActivityUtil.start(path, key, value, key2, value2);
    }

    public static void navigateTo(String path) {
        ActivityUtil.start(path);
    }
}
