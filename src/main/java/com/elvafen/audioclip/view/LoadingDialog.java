package com.elvafen.audioclip.view;

import android.content.Context;

/**
 * The busy indicator of dialog.LoadingDialog with the layout's default text.
 */
public class LoadingDialog extends com.elvafen.audioclip.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context, null);
    }
}
