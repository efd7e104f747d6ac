package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.databinding.LayoutInputNameDialogBinding;
import com.elvafen.audioclip.global.GlobalConfig;
import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;

/**
 * Dialog that asks for a new name for the file at strPath and renames it inside
 * GlobalConfig.PATH_OUTPUT_AUDIO_DIR, keeping the original extension.
 */
public class InputNameDialog extends Dialog {
    private Context context;
    private String strPath, strDefaultName, strSuffix;
    private LayoutInputNameDialogBinding binding;

    private OnInputNameCallback onInputNameCallback;

    private InputNameDialog(Context context, String strPath) {
        super(context);

        this.context = context;
        this.strPath = strPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutInputNameDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);

        // Splits the file name at its last dot, e.g. "clip.mp3" gives "clip" and ".mp3". With no
        // dot, lastIndexOf returns -1, substring throws, and the catch leaves strDefaultName and
        // strSuffix null and the field empty.
        try {
            File file = new File(strPath);
            String strFullName = file.getName();
            strDefaultName = strFullName.substring(0, strFullName.lastIndexOf("."));
            strSuffix = strFullName.substring(strFullName.lastIndexOf("."));

            binding.etInputName.setText(strDefaultName);
            // Puts the cursor after the prefilled name so typing appends rather than inserts at
            // the start.
            binding.etInputName.setSelection(strDefaultName.length());
        } catch (Exception e) {}
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInputNameCallback != null){
                    onInputNameCallback.onCancel();
                }
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a name of only spaces counts as empty and is rejected.
                String strSetName = binding.etInputName.getText().toString().trim();
                if(TextUtils.isEmpty(strSetName)){
                    ToastUtils.show("请输入文件名称");
                }else{
                    // An unchanged name skips any file work and hands back the original path.
                    if(strSetName.equals(strDefaultName)){
                        dismiss();
                        if(onInputNameCallback != null){
                            onInputNameCallback.onConfirm(strDefaultName, strPath);
                        }
                    }else{
                        // The target is always built in the output directory, not the source
                        // file's own directory, so a file elsewhere is moved there by the rename.
                        File fileNew = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR, strSetName + strSuffix);
                        if(fileNew.exists()){
                            ToastUtils.show("存在同名文件，请修改输入名称!");
                        }else{
                            File fileOld = new File(strPath);
                            // If the source file is gone, nothing is renamed; the caller gets the
                            // would-be new path and must create the file itself.
                            if(!fileOld.exists()){
                                dismiss();
                                if(onInputNameCallback != null){
                                    onInputNameCallback.onConfirm(strSetName, fileNew.getAbsolutePath());
                                }
                            }else{
                                boolean boolSuccess = false;
                                try {
                                    // renameTo reports failure by returning false rather than
                                    // throwing, so both outcomes end in the failure toast below.
                                    boolSuccess = fileOld.renameTo(fileNew);
                                } catch (Exception e) {}
                                if(boolSuccess){
                                    // Both branches ask the media scanner to pick up the output
                                    // directory so the renamed file shows up in media listings;
                                    // API 19 and above use the scan-file action.
                                    if(Build.VERSION.SDK_INT >= 19){
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR));
                                        mediaScanIntent.setData(contentUri);
                                        context.sendBroadcast(mediaScanIntent);
                                    }else{
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_MEDIA_MOUNTED);
                                        intent.setData(Uri.fromFile(new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR)));
                                        context.sendBroadcast(intent);
                                    }
                                    dismiss();
                                    if(onInputNameCallback != null){
                                        // After a real rename the second argument is empty,
                                        // matching the interface note that the path is blank on
                                        // success.
                                        onInputNameCallback.onConfirm(strSetName, "");
                                    }
                                }else{
                                    ToastUtils.show("操作失败，请修改输入名称!");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public interface OnInputNameCallback {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         * @param name 自定义文件名称
         * @param oldPath 文件路径（重命名成功时为空）
         */
        void onConfirm(@NonNull String name, @NonNull String oldPath);
    }

    /**
     * Returns this so the callback can be chained after getInstance.
     */
    public InputNameDialog setOnInputNameCallback(OnInputNameCallback onInputNameCallback){
        this.onInputNameCallback = onInputNameCallback;
        return this;
    }

    public static InputNameDialog getInstance(Context context, String strPath) {
        return new InputNameDialog(context, strPath);
    }

}
