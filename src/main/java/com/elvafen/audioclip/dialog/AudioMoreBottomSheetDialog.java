/*
 * Bottom sheet of six actions on one track, with the track name shown at the top. Each row calls
 * invokeCallback with a fixed position, in the order rename, open method, set ring, share, file
 * path and delete (0 to 5). invokeCallback closes the sheet and hands the position and the track
 * to the listener. The name is written in onCreate if the track was set first. If the view already
 * exists, setSelectItem writes it directly, so the track can be set before or after the first
 * show.
 */
package com.elvafen.audioclip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutAudioMoreBottomSheetDialogBinding;
import com.elvafen.audioclip.model.MusicInfo;

public class AudioMoreBottomSheetDialog extends BottomSheetDialog {

    private LayoutAudioMoreBottomSheetDialogBinding binding;
    /**
     * Taken from the sheet container on the first show and reused on later shows.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private OnClickCallbackListener onClickCallbackListener;
    private Context context;
    private MusicInfo musicInfo;

    /**
     * Private, so instances come only from getInstance; the Context is kept for inflating the
     * layout in onCreate.
     */
    private AudioMoreBottomSheetDialog(Context context, OnClickCallbackListener onClickCallbackListener) {
        super(context);
        this.context = context;
        this.onClickCallbackListener = onClickCallbackListener;
    }

    /**
     * Before onCreate the binding is null and only the field is set; afterwards the label is
     * updated too, which calls getName on the argument, so a non-null track is required once the
     * view exists.
     */
    public void setSelectItem(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        if (binding != null)
            binding.tvName.setText(musicInfo.getName());
    }

    public static AudioMoreBottomSheetDialog getInstance(Context context, OnClickCallbackListener onClickCallbackListener) {
        return new AudioMoreBottomSheetDialog(context, onClickCallbackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, then set as content, so the dialog supplies
        // the container.
        binding = LayoutAudioMoreBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        if (null != getWindow()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //修改默认白色背景
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        // On every show the sheet is forced fully expanded, with the collapsed state skipped, so
        // dragging it down hides it instead of stopping at the peek height.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //获取behavior
                if (behavior == null) {
                    // If the container is not found, behavior stays null and the next show tries
                    // again.
                    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // A null track or an empty name leaves the label with whatever text the layout gives it.
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getName()))
            binding.tvName.setText(musicInfo.getName());
        binding.layoutRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(0);
            }
        });
        binding.layoutOpenMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(1);
            }
        });
        binding.layoutSetRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(2);
            }
        });
        binding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(3);
            }
        });
        binding.layoutFilePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(4);
            }
        });
        binding.layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCallback(5);
            }
        });
    }

    /**
     * Closes the sheet first, then calls the listener only when both the track and the listener
     * are set; for example, the delete row passes 5.
     */
    private void invokeCallback(int position) {
        dismiss();
        if (musicInfo != null && onClickCallbackListener != null) {
            onClickCallbackListener.onCallback(position, musicInfo);
        }
    }

    /**
     * Receives the row position from 0 to 5 and the track; the track is non-null at the only call
     * site.
     */
    public interface OnClickCallbackListener {
        void onCallback(int position, @NonNull MusicInfo musicInfo);
    }
}
