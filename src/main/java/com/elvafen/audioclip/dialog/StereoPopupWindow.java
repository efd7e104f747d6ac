/*
 * Full-screen popup at the bottom that lists three stereo tools. Each option closes the popup and
 * then routes by path string through ActivityUtil. Separation and surround both open the local
 * audio list, with a fromPath extra that tells them apart. Synthesis opens its own screen with no
 * extra. Cancel and any tap on the root area just close the popup.
 */
package com.elvafen.audioclip.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutStereoPopupWindowBinding;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.ActivityUtil;

public class StereoPopupWindow extends PopupWindow {

    private StereoPopupWindow(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        LayoutStereoPopupWindowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_stereo_popup_window, null, false);
        setContentView(binding.getRoot());

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Both dimensions fill the screen, so the root layout covers the whole window and catches
        // taps outside the options.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);

        setFocusable(true);
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.tvStereoSeparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This extra puts the shared audio list screen into separation mode.
                ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_STEREO_SEPARATE);
            }
        });
        binding.tvStereoSynthesis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityUtil.start("/shimu/StereoSynthesisActivity");
            }
        });
        binding.tvStereoSurround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_STEREO_SURROUND);
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a new popup on each call and keeps no reference to it. The view only supplies the
     * window token, and Gravity.BOTTOM places the popup at the bottom of the screen.
     */
    public static void show(Context context, View view) {
        StereoPopupWindow popupWindow = new StereoPopupWindow(context);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
