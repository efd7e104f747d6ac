package com.xinqidian.adcommon.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvafen.audioclip.R;

/**
 * Asks the user to rate the app. The message replaces the default one when given; isShowReward
 * adds the line telling that a rating earns free uses. The sure button calls the ItemListener.
 */
public class CommentDialog extends Dialog {
    private ItemListener itemListener;

    public CommentDialog(Activity activity, String msg, boolean isShowReward) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_dialog);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.tv_comment_msg)).setText(msg);
        }
        findViewById(R.id.tv_comment_reward).setVisibility(isShowReward ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_comment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_comment_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onClickSure();
                }
            }
        });
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemListener {
        void onClickSure();
    }
}
