package com.elvafen.audioclip.util;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a routed screen. Strings and booleans go as plain extras; any other value (enums, MusicInfo)
 * goes through withObject as JSON, which is how the screens' injectors read them.
 */
public class ActivityUtil {

    public static void start(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void start(String path, String key, Object value) {
        with(ARouter.getInstance().build(path), key, value).navigation();
    }

    public static void start(String path, String key, Object value, String key2, Object value2) {
        with(with(ARouter.getInstance().build(path), key, value), key2, value2).navigation();
    }

    private static Postcard with(Postcard postcard, String key, Object value) {
        if (value instanceof String) {
            return postcard.withString(key, (String) value);
        }
        if (value instanceof Boolean) {
            return postcard.withBoolean(key, (Boolean) value);
        }
        return postcard.withObject(key, value);
    }
}
