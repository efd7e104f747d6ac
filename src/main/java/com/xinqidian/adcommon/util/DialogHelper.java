package com.xinqidian.adcommon.util;

import android.app.AlertDialog;
import android.content.Context;

import com.xinqidian.adcommon.app.Contants;

/**
 * The customer-service dialog: tells the user how to reach the service.
 */
public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage("客服QQ：" + Contants.QQ)
                .setPositiveButton("知道了", null)
                .show();
    }
}
