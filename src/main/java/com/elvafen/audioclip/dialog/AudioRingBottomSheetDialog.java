/*
 * Bottom sheet asking which kind of ring a track should be set as: 0 phone, 1 notification, 2
 * alarm. Tapping a row only moves the selection mark and stores its number. Nothing is reported
 * until confirm, which closes the sheet and passes the stored number and the track to the
 * listener. Cancel just closes the sheet. The track comes from setSelectItem after getInstance.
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
import com.elvafen.audioclip.databinding.LayoutAudioRingBottomSheetDialogBinding;
import com.elvafen.audioclip.model.MusicInfo;

public class AudioRingBottomSheetDialog extends BottomSheetDialog {
    private LayoutAudioRingBottomSheetDialogBinding binding;
    private OnClickCallbackListener onClickCallbackListener;
    private Context context;
    /**
     * Stays 0 until a row is tapped, so confirming at once reports the phone ring.
     */
    private int typeSelect = 0; //当前选中的按钮
    private MusicInfo musicInfo;

    /**
     * Private, so instances come only from getInstance; the Context is kept for inflating the
     * layout in onCreate.
     */
    private AudioRingBottomSheetDialog(Context context, OnClickCallbackListener onClickCallbackListener) {
        super(context);
        this.context = context;
        this.onClickCallbackListener = onClickCallbackListener;
    }

    public void setSelectItem(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioRingBottomSheetDialog getInstance(Context context, OnClickCallbackListener onClickCallbackListener) {
        return new AudioRingBottomSheetDialog(context, onClickCallbackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, then set as content, so the dialog supplies
        // the container.
        binding = LayoutAudioRingBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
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
                AudioRingBottomSheetDialog.this.dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRingBottomSheetDialog.this.dismiss();
                // The listener is skipped when no track was set, so confirm then only closes the
                // sheet.
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(typeSelect, musicInfo);
                }
            }
        });
        // Unlike confirm, row taps keep the sheet open so the user can change the choice before
        // confirming.
        binding.layoutPhoneRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(0);
            }
        });
        binding.layoutNotificationRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(1);
            }
        });
        binding.layoutAlarmRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(2);
            }
        });
    }

    /**
     * Resets all three icons to xuanzhong3_icon before marking the one for type, so exactly one
     * shows selected_icon for values 0 to 2. Any other value leaves none marked, but it is still
     * stored in typeSelect.
     */
    private void updateSelectStatus(int type) {
        binding.ivPhoneRing.setImageResource(R.drawable.xuanzhong3_icon);
        binding.ivNotificationRing.setImageResource(R.drawable.xuanzhong3_icon);
        binding.ivAlarmRing.setImageResource(R.drawable.xuanzhong3_icon);
        switch (type) {
            case 0:
                binding.ivPhoneRing.setImageResource(R.drawable.selected_icon);
                break;
            case 1:
                binding.ivNotificationRing.setImageResource(R.drawable.selected_icon);
                break;
            case 2:
                binding.ivAlarmRing.setImageResource(R.drawable.selected_icon);
                break;
        }
        typeSelect = type;
    }

    /**
     * Receives the ring kind from 0 to 2 and the track; the track is non-null at the only call
     * site.
     */
    public interface OnClickCallbackListener {
        void onCallback(int type, @NonNull MusicInfo musicInfo);
    }
}
