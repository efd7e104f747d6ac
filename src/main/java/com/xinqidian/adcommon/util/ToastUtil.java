/*
 * Two aliases; both pass the message to ToastUtils.show.
 */
package com.xinqidian.adcommon.util;

public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
