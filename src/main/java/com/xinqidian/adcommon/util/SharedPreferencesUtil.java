package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's one store of user state (login, VIP, phone, free-use count and the
 * screens' settings); LoginStateUtil reads and writes the same values.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "adcommon";

    public static final String IS_LOGIN = "isLogin";
    public static final String IS_VIP = "isVip";
    /** The signed-in phone number; callers also name it "Phone". */
    public static final String MOBILE = "Mobile";
    public static final String PASSWORD = "pwd";

    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** "Phone" and "Mobile" are two names of the one stored phone number. */
    private static String storedKey(String key) {
        return "Phone".equals(key) ? MOBILE : key;
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        key = storedKey(key);
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /** The stored value of the key, or defaultObject when none is stored. */
    public static Object getParam(String key, Object defaultObject) {
        Object value = preferences().getAll().get(storedKey(key));
        return value != null ? value : defaultObject;
    }

    public static boolean isLogin() {
        return (boolean) getParam(IS_LOGIN, false);
    }

    public static boolean isVip() {
        return (boolean) getParam(IS_VIP, false);
    }

    /** Signs out: the login, VIP flag and the signed-in account's details are dropped. */
    public static void exitLogin() {
        preferences().edit()
                .remove(IS_LOGIN)
                .remove(IS_VIP)
                .remove(MOBILE)
                .remove(PASSWORD)
                .remove("login_date")
                .remove("account")
                .apply();
    }
}
