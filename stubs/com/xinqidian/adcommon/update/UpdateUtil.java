/*
 * Stand-in for the maker's app update service (com.xinqidian.adcommon): there is no update server
 * here, so a check always finds no newer version.
 */
package com.xinqidian.adcommon.update;

import com.xinqidian.adcommon.util.ToastUtil;

public class UpdateUtil {

    /** Checks for a newer version of the app and tells the user the answer. */
    public static void checkUpdate() {
        ToastUtil.show("当前已是最新版本");
    }
}
