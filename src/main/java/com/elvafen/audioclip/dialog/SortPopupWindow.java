/*
 * Drop-down popup that offers date, name or size ordering. A tap on a row ticks it, clears the
 * other two, reports its code to the callback given at construction and closes the popup shortly
 * after. A tap on the bottom area just closes it. Layout and listeners are all set up in the
 * constructor, so show only anchors the window.
 */
package com.elvafen.audioclip.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.LayoutSortPopupWindowBinding;

public class SortPopupWindow extends PopupWindow {
    private Context context;
    private LayoutSortPopupWindowBinding binding;
    /**
     * May be null; a tap then only updates the ticks and dismisses.
     */
    private OnClickCallbackListener onClickCallbackListener;

    public SortPopupWindow(Context context, OnClickCallbackListener onClickCallbackListener) {
        super(context);

        this.context = context;
        this.onClickCallbackListener = onClickCallbackListener;

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_sort_popup_window, null, false);
        setContentView(binding.getRoot());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);

        // With focus and a background drawable set, the back key or a tap outside closes the
        // popup.
        setFocusable(true);
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.layoutDateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(0);
            }
        });
        binding.layoutNameSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(1);
            }
        });
        binding.layoutSizeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectStatus(2);
            }
        });
        binding.layoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnClickCallbackListener {
        /**
         * filterType is 0 for date, 1 for name and 2 for size.
         */
        void onCallback(int filterType);
    }

    public static SortPopupWindow getInstance(Context context, OnClickCallbackListener onClickCallbackListener) {
        return new SortPopupWindow(context, onClickCallbackListener);
    }

    /**
     * Resource id 0 clears an image, so only the chosen row keeps the tick; for filterType 1, only
     * ivNameSort shows it. The dismiss runs after the callback and is posted 100 ms later on the
     * calling thread's looper, so the new tick stays on screen briefly.
     */
    private void updateSelectStatus(int filterType) {
        binding.ivDateSort.setImageResource(filterType == 0 ? R.drawable.xuanzhong_icon : 0);
        binding.ivNameSort.setImageResource(filterType == 1 ? R.drawable.xuanzhong_icon : 0);
        binding.ivSizeSort.setImageResource(filterType == 2 ? R.drawable.xuanzhong_icon : 0);

        if (onClickCallbackListener != null) {
            onClickCallbackListener.onCallback(filterType);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }

    /**
     * Shows directly below the anchor view with no offset.
     */
    public void show(@NonNull View view) {
        showAsDropDown(view, 0, 0);
    }
}
