/*
 * Bottom sheet offering four edit actions for a track, numbered 0 to 3 for the cut, merge, mix and
 * transform rows. Tapping a row marks its icon through updateSelectStatus, which also stores the
 * number in typeSelect. The sheet is then dismissed and the listener is called at once with that
 * number and the track. The confirm button does the same with the number last stored. With no
 * track set through setSelectItem, or no listener, taps only close the sheet.
 */
package com.elvafen.audioclip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutAudioEditBottomSheetDialogBinding;
import com.elvafen.audioclip.model.MusicInfo;

public class AudioEditBottomSheetDialog extends BottomSheetDialog {
    private LayoutAudioEditBottomSheetDialogBinding binding;
    private OnClickCallbackListener onClickCallbackListener;
    private Context context;
    /**
     * Action number sent to the listener: 0 cut, 1 merge, 2 mix, 3 transform, as the row listeners
     * assign them.
     */
    private int typeSelect = 0; //当前选中的按钮
    private MusicInfo musicInfo;

    /**
     * Private, so instances come only from getInstance; the Context is kept for inflating the
     * layout in onCreate.
     */
    private AudioEditBottomSheetDialog(Context context, OnClickCallbackListener onClickCallbackListener) {
        super(context);
        this.context = context;
        this.onClickCallbackListener = onClickCallbackListener;
    }

    /**
     * Stores the track only; without a non-null track, every button just closes the sheet.
     */
    public void setSelectItem(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioEditBottomSheetDialog getInstance(Context context, OnClickCallbackListener onClickCallbackListener) {
        return new AudioEditBottomSheetDialog(context, onClickCallbackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, then set as content, so the dialog supplies
        // the container.
        binding = LayoutAudioEditBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        if (null != getWindow()) {
            // Stretches the window to full width and sizes its height to the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //修改默认白色背景
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioEditBottomSheetDialog.this.dismiss();
            }
        });
        // Confirm sends typeSelect as it stands, so without a prior row tap it reports 0.
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioEditBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
        // Row taps act at once: the icon updates, the sheet closes, and the listener gets the
        // row's number. For example, tapping merge sends 1.
        binding.layoutCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(0);
                AudioEditBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
        binding.layoutMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(1);
                AudioEditBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
        binding.layoutMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(2);
                AudioEditBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
        binding.layoutTransform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(3);
                AudioEditBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
    }

    /**
     * Resets all four icons to xuanzhong3_icon before marking the one for type, so exactly one
     * shows selected_icon for values 0 to 3. Any other value leaves none marked, but it is still
     * stored in typeSelect.
     */
    private void updateSelectStatus(int type) {
        binding.ivCut.setImageResource(R.drawable.xuanzhong3_icon);
        binding.ivMerge.setImageResource(R.drawable.xuanzhong3_icon);
        binding.ivMix.setImageResource(R.drawable.xuanzhong3_icon);
        binding.ivTransform.setImageResource(R.drawable.xuanzhong3_icon);
        switch (type) {
            case 0:
                binding.ivCut.setImageResource(R.drawable.selected_icon);
                break;
            case 1:
                binding.ivMerge.setImageResource(R.drawable.selected_icon);
                break;
            case 2:
                binding.ivMix.setImageResource(R.drawable.selected_icon);
                break;
            case 3:
                binding.ivTransform.setImageResource(R.drawable.selected_icon);
                break;
        }
        typeSelect = type;
    }

    /**
     * Receives the action number from 0 to 3 and the track; the track is non-null at every call
     * site.
     */
    public interface OnClickCallbackListener {
        void onCallback(int type, @NonNull MusicInfo musicInfo);
    }
}
