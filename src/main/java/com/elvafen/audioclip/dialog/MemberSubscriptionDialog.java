/*
 * Offers three choices in a dialog: watching an ad, becoming a member, or cancelling. Every button
 * dismisses first. The ad and member buttons then call the optional listener, while cancel only
 * closes. The listener is read at click time, so it may be set any time before a tap. Instances
 * come from getInstance and are configured by chaining the setter.
 */
package com.elvafen.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elvafen.audioclip.databinding.LayoutMemberSubscriptionDialogBinding;

public class MemberSubscriptionDialog extends Dialog {
    private Context context;

    private MemberSubscriptionDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutMemberSubscriptionDialogBinding binding = LayoutMemberSubscriptionDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        /*---------------------------------- 点击事件 ----------------------------------*/
        binding.tvWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onMemberSubscriptionClickListener != null){
                    onMemberSubscriptionClickListener.onClickWatchAd();
                }
            }
        });
        // Cancel notifies no listener, so to callers it looks the same as closing with the back
        // key.
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvBecomeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onMemberSubscriptionClickListener != null){
                    onMemberSubscriptionClickListener.onClickBecomeMember();
                }
            }
        });
    }

    /**
     * Null means the ad and member taps only close the dialog.
     */
    private OnMemberSubscriptionClickListener onMemberSubscriptionClickListener;
    /**
     * Returns this so it can be chained after getInstance.
     */
    public MemberSubscriptionDialog setOnMemberSubscriptionClickListener(OnMemberSubscriptionClickListener onMemberSubscriptionClickListener){
        this.onMemberSubscriptionClickListener = onMemberSubscriptionClickListener;
        return this;
    }
    public interface OnMemberSubscriptionClickListener {
        void onClickWatchAd();
        void onClickBecomeMember();
    }
    /**
     * Empty implementations, so a caller overrides only the callback it needs.
     */
    public static class SimpleMemberSubscriptionClickListener implements OnMemberSubscriptionClickListener {
        @Override
        public void onClickWatchAd() {

        }

        @Override
        public void onClickBecomeMember() {

        }
    }

    /**
     * The constructor is private, so this is the only way to build one.
     */
    public static MemberSubscriptionDialog getInstance(Context context) {
        return new MemberSubscriptionDialog(context);
    }

}
