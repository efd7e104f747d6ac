/*
 * Lets the user rename an audio file while keeping its extension. onCreate splits the current name
 * into an editable base and a fixed suffix. Each edit rebuilds the target path and marks whether
 * it is taken, which gates the confirm button. Confirm renames the file on disk, rescans the old
 * and new paths, and reports success once a scan completes. onCreate reads the item, so
 * setSelectItem must be called before show.
 */
package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutRenameFileDialogBinding;
import com.elvafen.audioclip.global.GlobalConfig;
import com.elvafen.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.util.ToastUtils;

import java.io.File;

public class RenameFileDialog extends Dialog {
    private Context context;
    private MusicInfo musicInfo;
    private LayoutRenameFileDialogBinding binding;
    private String strSuffix;
    private File fileRename;
    /**
     * Starts true, so confirm does nothing until the user edits the name; an edit is also what
     * sets fileRename.
     */
    private boolean boolExist = true;

    private OnRenameSuccessCallback onRenameSuccessCallback;

    private RenameFileDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutRenameFileDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // A name without an extension dot is edited whole, with an empty suffix.
        if(musicInfo != null && !TextUtils.isEmpty(musicInfo.getName())){
            String strFullName = musicInfo.getName();

            int iDot = strFullName.lastIndexOf(".");
            // For example, "clip.mp3" gives base "clip" and suffix ".mp3"; lastIndexOf turns
            // "a.b.mp3" into base "a.b".
            String strName = iDot == -1 ? strFullName : strFullName.substring(0, iDot);
            strSuffix = iDot == -1 ? "" : strFullName.substring(iDot);

            binding.etInputName.setText(strName);
            binding.etInputName.setSelection(strName.length());
        }

        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name is treated like a taken one, so confirm stays disabled and the
                // warning text is shown.
                boolExist = (s.length() == 0 || getQueryExistIdenticalFile(s.toString()));
                if(boolExist){
                    binding.tvNameExist.setText("该名称已存在");
                    binding.tvConfirm.setBackgroundResource(R.drawable.shape_confirm_unselect);
                }else{
                    binding.tvNameExist.setText("");
                    binding.tvConfirm.setBackgroundResource(R.drawable.shape_confirm_select);
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks an empty, taken or never-checked name.
                if(boolExist){
                    return;
                }
                invokeRename();
                // Dismisses whether or not the rename worked; a failed rename shows the failure
                // toast.
                dismiss();
            }
        });
    }

    /**
     * Chained after getInstance; the item's path is the file that gets renamed.
     */
    public RenameFileDialog setSelectItem(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        return this;
    }


    public interface OnRenameSuccessCallback {
        void onRenameSuccess();
    }

    public RenameFileDialog setOnRenameSuccessCallback(OnRenameSuccessCallback onRenameSuccessCallback) {
        this.onRenameSuccessCallback = onRenameSuccessCallback;
        return this;
    }

    public static RenameFileDialog getInstance(Context context) {
        return new RenameFileDialog(context);
    }

    /**
     * Builds the candidate from the trimmed input plus the kept suffix inside
     * GlobalConfig.PATH_OUTPUT_AUDIO_DIR, and stores it in fileRename for invokeRename. Typing "
     * take2 " for "clip.mp3" checks take2.mp3 there. Any exception leaves the result true, so the
     * name counts as taken.
     */
    private boolean getQueryExistIdenticalFile(String strModifyName) {
        boolean boolResult = true;
        try {
            fileRename = new File(GlobalConfig.PATH_OUTPUT_AUDIO_DIR, strModifyName.trim() + strSuffix);
            boolResult = fileRename.exists();
        } catch (Exception e) {
        }
        return boolResult;
    }

    private void invokeRename() {
        try {
            File fileOld = new File(musicInfo.getPath());
            // File.renameTo reports failure by returning false rather than by throwing, hence this
            // check.
            if (!fileOld.renameTo(fileRename)) {
                ToastUtils.show("重命名失败");
                return;
            }
            // Scanning the old path lets the media store drop it, and scanning the new path adds
            // the renamed file. onScanCompleted runs once per scanned path, so the callback can
            // fire twice.
            MediaScannerConnection.scanFile(context, new String[]{fileOld.getAbsolutePath(), fileRename.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (onRenameSuccessCallback != null) {
                        onRenameSuccessCallback.onRenameSuccess();
                    }
                }
            });
        } catch (Exception e) {
            // Also covers a null item or path, and any other error during the rename.
            ToastUtils.show("重命名失败");
        }
    }
}
