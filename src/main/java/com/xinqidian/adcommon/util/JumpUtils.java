/*
 * Starts other apps from the given activity. jumpQQ fires a view intent for a QQ chat link with
 * the number, and when no installed app handles it, shows a toast asking the user to install QQ.
 */
package com.xinqidian.adcommon.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class JumpUtils {
    private final Activity activity;

    public JumpUtils(Activity activity) {
        this.activity = activity;
    }

    /** Opens a QQ chat with the given number. */
    public void jumpQQ(String qq) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装QQ");
        }
    }
}
