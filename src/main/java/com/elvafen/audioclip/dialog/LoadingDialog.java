/*
 * Shows a modal loading indicator that neither the back key nor an outside tap can close, with an
 * optional message that replaces the layout's own text.
 */
package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.elvafen.audioclip.databinding.LayoutLoadingDialogBinding;

public class LoadingDialog extends Dialog {
    /**
     * Kept from construction because the layout is only inflated later, in onCreate.
     */
    private Context context;
    private String strMsg;

    public LoadingDialog(Context context, String strMsg) {
        super(context);

        this.context = context;
        this.strMsg = strMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutLoadingDialogBinding binding = LayoutLoadingDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(strMsg)) {
            binding.tvMsg.setText(strMsg);
        }
    }

    /**
     * Same as calling the constructor directly; the message may be null.
     */
    public static LoadingDialog getInstance(Context context, @Nullable String strMsg) {
        return new LoadingDialog(context, strMsg);
    }
}
