package com.elvafen.audioclip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutRenameFileDialogBinding;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * Asks a new name for a file (without its extension), starting from the present name; the listener
 * gets the typed name and does the renaming. A file outside the app's own folder gets a note that
 * the original file itself will be renamed.
 */
public class InputDialog extends Dialog {
    private Context context;
    private String strDefaultName;
    private boolean isExternal;
    private LayoutRenameFileDialogBinding binding;

    private InputListener inputListener;

    public InputDialog(Context context, String strDefaultName, boolean isExternal) {
        super(context);

        this.context = context;
        this.strDefaultName = strDefaultName;
        this.isExternal = isExternal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutRenameFileDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);

        binding.etInputName.setText(strDefaultName);
        // Puts the cursor after the prefilled name so typing appends rather than inserts at
        // the start.
        binding.etInputName.setSelection(binding.etInputName.getText().length());
        binding.tvConfirm.setBackgroundResource(R.drawable.shape_confirm_select);
        if (isExternal) {
            binding.tvNameExist.setText("将直接重命名原文件");
        }
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onCancel();
                }
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a name of only spaces counts as empty and is rejected.
                String strSetName = binding.etInputName.getText().toString().trim();
                if (TextUtils.isEmpty(strSetName)) {
                    ToastUtils.show("请输入文件名称");
                } else {
                    dismiss();
                    if (inputListener != null) {
                        inputListener.onConfirm(strSetName);
                    }
                }
            }
        });
    }

    public interface InputListener {
        /**
         * 确定
         * @param name 自定义文件名称（不含扩展名）
         */
        void onConfirm(String name);

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * Returns this so the listener can be chained after the constructor.
     */
    public InputDialog withListener(InputListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }
}
