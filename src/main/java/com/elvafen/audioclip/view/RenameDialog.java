package com.elvafen.audioclip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutRenameFileDialogBinding;

import java.io.File;

/**
 * Asks the name of a file that is about to be written. It starts from a suggested output path;
 * the user keeps or changes the name (the folder and the extension stay), and the listener gets
 * the name and the full path. A changed name that another file already has can't be confirmed.
 */
public class RenameDialog extends Dialog {
    private Context context;
    private String strPath, strDefaultName, strSuffix;
    private File fileDir;
    private LayoutRenameFileDialogBinding binding;
    private boolean boolExist;

    private RenameListener renameListener;

    private RenameDialog(Context context, String strPath) {
        super(context);

        this.context = context;
        this.strPath = strPath;
        File file = new File(strPath);
        fileDir = file.getParentFile();
        String strFullName = file.getName();
        int dot = strFullName.lastIndexOf(".");
        strDefaultName = dot < 0 ? strFullName : strFullName.substring(0, dot);
        strSuffix = dot < 0 ? "" : strFullName.substring(dot);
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

        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strName = s.toString().trim();
                // The suggested name is always accepted; the job picks another name if it is taken.
                boolExist = strName.isEmpty()
                        || (!strName.equals(strDefaultName) && new File(fileDir, strName + strSuffix).exists());
                if (boolExist) {
                    binding.tvNameExist.setText(strName.isEmpty() ? "请输入文件名称" : "该名称已存在");
                    binding.tvConfirm.setBackgroundResource(R.drawable.shape_confirm_unselect);
                } else {
                    binding.tvNameExist.setText("");
                    binding.tvConfirm.setBackgroundResource(R.drawable.shape_confirm_select);
                }
            }
        });
        binding.etInputName.setText(strDefaultName);
        binding.etInputName.setSelection(strDefaultName.length());

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (renameListener != null) {
                    renameListener.onCancel();
                }
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boolExist) {
                    return;
                }
                String strName = binding.etInputName.getText().toString().trim();
                String strNewPath = strName.equals(strDefaultName) ? strPath
                        : new File(fileDir, strName + strSuffix).getAbsolutePath();
                dismiss();
                if (renameListener != null) {
                    renameListener.onRename(strName, strNewPath);
                }
            }
        });
    }

    public interface RenameListener {
        /**
         * @param name the chosen name, without the extension
         * @param path the full path to write
         */
        void onRename(@NonNull String name, @NonNull String path);

        void onCancel();
    }

    /**
     * Returns this so the listener can be chained after create.
     */
    public RenameDialog setListener(RenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public static RenameDialog create(Context context, String strPath) {
        return new RenameDialog(context, strPath);
    }
}
