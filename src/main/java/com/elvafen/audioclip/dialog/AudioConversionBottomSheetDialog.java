/*
 * Bottom sheet that lets the user pick one of six audio output formats for a track and reports the
 * choice. The caller creates it through getInstance, passes the track with setSelectItem and shows
 * it. onCreate builds the view binding, makes the sheet full width, and wires each format row to
 * updateSelectStatus, which stores the format string and redraws the six check icons. Confirm
 * dismisses the sheet, then passes the stored format and the track to the listener, and skips the
 * call when either is null.
 */
package com.elvafen.audioclip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutAudioConversionBottomSheetDialogBinding;
import com.elvafen.audioclip.model.MusicInfo;

public class AudioConversionBottomSheetDialog extends BottomSheetDialog {
    private LayoutAudioConversionBottomSheetDialogBinding binding;
    /**
     * Taken from the sheet container on the first show and reused on later shows.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private OnClickCallbackListener onClickCallbackListener;
    private Context context;
    private MusicInfo musicInfo;
    /**
     * The format chosen so far, and the string handed to the listener on confirm; it stays mp3
     * until another row is tapped.
     */
    private String strSlectFormat = "mp3";


    /**
     * Private, so instances come only from getInstance; the Context is kept for inflating the
     * layout in onCreate.
     */
    private AudioConversionBottomSheetDialog(Context context, OnClickCallbackListener onClickCallbackListener) {
        super(context);
        this.context = context;
        this.onClickCallbackListener = onClickCallbackListener;
    }

    /**
     * Stores the track only; without a non-null track, confirm just closes the sheet.
     */
    public void setSelectItem(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioConversionBottomSheetDialog getInstance(Context context, OnClickCallbackListener onClickCallbackListener) {
        return new AudioConversionBottomSheetDialog(context, onClickCallbackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, then set as content, so the dialog supplies
        // the container.
        binding = LayoutAudioConversionBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());
        if (null != getWindow()) {
            // Stretches the window to full width and sizes its height to the content.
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
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioConversionBottomSheetDialog.this.dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the sheet is already closed when the listener
                // runs.
                AudioConversionBottomSheetDialog.this.dismiss();
                if (onClickCallbackListener != null && musicInfo != null) {
                    onClickCallbackListener.onCallback(strSlectFormat, musicInfo);
                }
            }
        });
        // Each row passes its lowercase format name; updateSelectStatus compares against the same
        // strings, so both places must change together.
        binding.layoutMp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("mp3");
            }
        });
        binding.layoutAac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("aac");
            }
        });
        binding.layoutM4a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("m4a");
            }
        });
        binding.layoutFlac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("flac");
            }
        });
        binding.layoutWma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("wma");
            }
        });
        binding.layoutWav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus("wav");
            }
        });
    }

    /**
     * Records the format and sets every icon: the one whose name equals strFormat gets
     * selected_icon and the other five get xuanzhong3_icon. For example, updateSelectStatus("aac")
     * marks only ivAac. A string matching none of the six leaves all icons unmarked, but it is
     * still stored.
     */
    private void updateSelectStatus(String strFormat) {
        strSlectFormat = strFormat;
        binding.ivMp3.setImageResource(("mp3".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
        binding.ivAac.setImageResource(("aac".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
        binding.ivM4a.setImageResource(("m4a".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
        binding.ivFlac.setImageResource(("flac".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
        binding.ivWma.setImageResource(("wma".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
        binding.ivWav.setImageResource(("wav".equals(strSlectFormat)) ? R.drawable.selected_icon : R.drawable.xuanzhong3_icon);
    }

    /**
     * Receives the chosen format string and the track; the only call site passes a non-null track.
     */
    public interface OnClickCallbackListener {
        void onCallback(String format, @NonNull MusicInfo musicInfo);
    }
}
