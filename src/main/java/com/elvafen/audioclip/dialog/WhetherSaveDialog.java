/*
 * Asks whether to save, with cancel and confirm buttons. Both buttons dismiss the dialog first and
 * then call the matching listener method, if a listener is set. The listener is read at click
 * time, so it may be set any time before a tap. Closing with the back key calls neither method.
 */
package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.databinding.LayoutWhetherSaveDialogBinding;

public class WhetherSaveDialog extends Dialog {
    private Context context;

    private WhetherSaveDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutWhetherSaveDialogBinding binding = LayoutWhetherSaveDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onWhetherSaveClickListener != null){
                    onWhetherSaveClickListener.onClickCancel();
                }
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onWhetherSaveClickListener != null){
                    onWhetherSaveClickListener.onClickConfirm();
                }
            }
        });
    }

    /**
     * Optional; without it both buttons only dismiss.
     */
    private OnWhetherSaveClickListener onWhetherSaveClickListener;
    public WhetherSaveDialog setOnWhetherSaveClickListener(OnWhetherSaveClickListener onWhetherSaveClickListener){
        this.onWhetherSaveClickListener = onWhetherSaveClickListener;
        return this;
    }
    /**
     * There is no empty adapter here, so callers must implement both methods.
     */
    public interface OnWhetherSaveClickListener {
        void onClickCancel();
        void onClickConfirm();
    }

    /**
     * The constructor is private; chain setOnWhetherSaveClickListener on the returned instance.
     */
    public static WhetherSaveDialog getInstance(Context context) {
        return new WhetherSaveDialog(context);
    }

}
