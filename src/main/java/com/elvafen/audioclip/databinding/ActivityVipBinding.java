/*
 * Finds and exposes the views of the layout tagged layout/activity_vip_0. These include a login
 * row with avatar and phone, two time rows with trial views, three groups each holding a
 * container, name, price, label, unit, description, text and discount view, three tab texts and a
 * pay view. No values are bound: executeBindings only clears dirtyFlags, and setViewModel just
 * stores a FeaturesViewModel. All content on these views has to be set through the public fields,
 * because this class writes none of it.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.elvafen.audioclip.R;

public class ActivityVipBinding extends ViewDataBinding{
    public final android.widget.ImageView backIv;
    /**
     * tvPhone is the view with id phone_tv, and ivUserAvatar below is user_iiv.
     */
    public final android.widget.TextView tvPhone;
    /**
     * rllVip1 to rllVip3 are the containers rll_1 to rll_3, distinct from rlVip1 and rlVip2, which
     * are vip1 and vip2.
     */
    public final android.widget.RelativeLayout rllVip1;
    public final android.widget.RelativeLayout rllVip2;
    public final android.widget.RelativeLayout rllVip3;
    /**
     * tvTab1 to tvTab3 are the views t1 to t3.
     */
    public final android.widget.TextView tvTab1;
    public final android.widget.TextView tvTab2;
    public final android.widget.TextView tvTab3;
    /**
     * tvTextN is text_N, and rlTextN below is text_ll_N.
     */
    public final android.widget.TextView tvText1;
    public final android.widget.TextView tvText2;
    public final android.widget.TextView tvText3;
    public final android.widget.RelativeLayout rlText1;
    public final android.widget.RelativeLayout rlText2;
    public final android.widget.RelativeLayout rlText3;
    public final android.widget.TextView tvTime1;
    public final android.widget.TextView tvTime2;
    /**
     * tvTrial is tiyan and tvTrialLabel is tiyan_tv.
     */
    public final android.widget.TextView tvTrial;
    public final android.widget.TextView tvTrialLabel;
    public final android.widget.LinearLayout llToLogin;
    /**
     * For each group N, Name is tv_N_1, Price tv_N_2, Label tv_N_3_t, Unit tv_N_3 and Desc tv_N_4;
     * Label comes before Unit in slot order.
     */
    public final android.widget.TextView tvPlan1Name;
    public final android.widget.TextView tvPlan1Price;
    public final android.widget.TextView tvPlan1Unit;
    public final android.widget.TextView tvPlan1Label;
    public final android.widget.TextView tvPlan1Desc;
    public final android.widget.TextView tvPlan2Name;
    public final android.widget.TextView tvPlan2Price;
    public final android.widget.TextView tvPlan2Unit;
    public final android.widget.TextView tvPlan2Label;
    public final android.widget.TextView tvPlan2Desc;
    public final android.widget.TextView tvPlan3Name;
    public final android.widget.TextView tvPlan3Price;
    public final android.widget.TextView tvPlan3Unit;
    public final android.widget.TextView tvPlan3Label;
    public final android.widget.TextView tvPlan3Desc;
    public final android.widget.TextView tvPay;
    public final android.widget.ImageView ivUserAvatar;
    public final android.widget.RelativeLayout rlVip1;
    public final android.widget.RelativeLayout rlVip2;
    public final android.widget.LinearLayout llVip;
    public final android.widget.LinearLayout llVipText;
    public final android.widget.TextView tvVipTime;
    public final android.widget.LinearLayout llVipTime;
    /**
     * rlDiscountN is zhekou_rlN, the last slot of each group.
     */
    public final android.widget.RelativeLayout rlDiscount1;
    public final android.widget.RelativeLayout rlDiscount2;
    public final android.widget.RelativeLayout rlDiscount3;
    /**
     * Only stored; nothing in this binding reads it.
     */
    private com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel;
    private long dirtyFlags = -1;
    /**
     * The root here is a RelativeLayout, found by its tag in slot 0.
     */
    private final android.widget.RelativeLayout rootLayout;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 45 all come from this map. Each group takes nine consecutive slots, from its rll
     * container to its zhekou view: 14 to 22, 23 to 31 and 32 to 40.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_iv, 1);
        sViewsWithIds.put(R.id.to_login, 2);
        sViewsWithIds.put(R.id.user_iiv, 3);
        sViewsWithIds.put(R.id.phone_tv, 4);
        sViewsWithIds.put(R.id.vip_time, 5);
        sViewsWithIds.put(R.id.vip1, 6);
        sViewsWithIds.put(R.id.vip_ll, 7);
        sViewsWithIds.put(R.id.tiyan_tv, 8);
        sViewsWithIds.put(R.id.tiyan, 9);
        sViewsWithIds.put(R.id.vip_time_ll, 10);
        sViewsWithIds.put(R.id.time1, 11);
        sViewsWithIds.put(R.id.vip2, 12);
        sViewsWithIds.put(R.id.time2, 13);
        sViewsWithIds.put(R.id.rll_1, 14);
        sViewsWithIds.put(R.id.tv_1_1, 15);
        sViewsWithIds.put(R.id.tv_1_2, 16);
        sViewsWithIds.put(R.id.tv_1_3_t, 17);
        sViewsWithIds.put(R.id.tv_1_3, 18);
        sViewsWithIds.put(R.id.tv_1_4, 19);
        sViewsWithIds.put(R.id.text_ll_1, 20);
        sViewsWithIds.put(R.id.text_1, 21);
        sViewsWithIds.put(R.id.zhekou_rl1, 22);
        sViewsWithIds.put(R.id.rll_2, 23);
        sViewsWithIds.put(R.id.tv_2_1, 24);
        sViewsWithIds.put(R.id.tv_2_2, 25);
        sViewsWithIds.put(R.id.tv_2_3_t, 26);
        sViewsWithIds.put(R.id.tv_2_3, 27);
        sViewsWithIds.put(R.id.tv_2_4, 28);
        sViewsWithIds.put(R.id.text_ll_2, 29);
        sViewsWithIds.put(R.id.text_2, 30);
        sViewsWithIds.put(R.id.zhekou_rl2, 31);
        sViewsWithIds.put(R.id.rll_3, 32);
        sViewsWithIds.put(R.id.tv_3_1, 33);
        sViewsWithIds.put(R.id.tv_3_2, 34);
        sViewsWithIds.put(R.id.tv_3_3_t, 35);
        sViewsWithIds.put(R.id.tv_3_3, 36);
        sViewsWithIds.put(R.id.tv_3_4, 37);
        sViewsWithIds.put(R.id.text_ll_3, 38);
        sViewsWithIds.put(R.id.text_3, 39);
        sViewsWithIds.put(R.id.zhekou_rl3, 40);
        sViewsWithIds.put(R.id.vip_text_ll, 41);
        sViewsWithIds.put(R.id.t1, 42);
        sViewsWithIds.put(R.id.t2, 43);
        sViewsWithIds.put(R.id.t3, 44);
        sViewsWithIds.put(R.id.tv_pay, 45);
    }

    public ActivityVipBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, since nothing is bound.
        super(bindingComponent, root, 0);
        // 46 slots: the root plus the 45 ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds);
        this.backIv = ((android.widget.ImageView) bindings[1]);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvPhone = ((android.widget.TextView) bindings[4]);
        this.rllVip1 = ((android.widget.RelativeLayout) bindings[14]);
        this.rllVip2 = ((android.widget.RelativeLayout) bindings[23]);
        this.rllVip3 = ((android.widget.RelativeLayout) bindings[32]);
        this.tvTab1 = ((android.widget.TextView) bindings[42]);
        this.tvTab2 = ((android.widget.TextView) bindings[43]);
        this.tvTab3 = ((android.widget.TextView) bindings[44]);
        this.tvText1 = ((android.widget.TextView) bindings[21]);
        this.tvText2 = ((android.widget.TextView) bindings[30]);
        this.tvText3 = ((android.widget.TextView) bindings[39]);
        this.rlText1 = ((android.widget.RelativeLayout) bindings[20]);
        this.rlText2 = ((android.widget.RelativeLayout) bindings[29]);
        this.rlText3 = ((android.widget.RelativeLayout) bindings[38]);
        this.tvTime1 = ((android.widget.TextView) bindings[11]);
        this.tvTime2 = ((android.widget.TextView) bindings[13]);
        this.tvTrial = ((android.widget.TextView) bindings[9]);
        this.tvTrialLabel = ((android.widget.TextView) bindings[8]);
        this.llToLogin = ((android.widget.LinearLayout) bindings[2]);
        this.tvPlan1Name = ((android.widget.TextView) bindings[15]);
        this.tvPlan1Price = ((android.widget.TextView) bindings[16]);
        this.tvPlan1Unit = ((android.widget.TextView) bindings[18]);
        this.tvPlan1Label = ((android.widget.TextView) bindings[17]);
        this.tvPlan1Desc = ((android.widget.TextView) bindings[19]);
        this.tvPlan2Name = ((android.widget.TextView) bindings[24]);
        this.tvPlan2Price = ((android.widget.TextView) bindings[25]);
        this.tvPlan2Unit = ((android.widget.TextView) bindings[27]);
        this.tvPlan2Label = ((android.widget.TextView) bindings[26]);
        this.tvPlan2Desc = ((android.widget.TextView) bindings[28]);
        this.tvPlan3Name = ((android.widget.TextView) bindings[33]);
        this.tvPlan3Price = ((android.widget.TextView) bindings[34]);
        this.tvPlan3Unit = ((android.widget.TextView) bindings[36]);
        this.tvPlan3Label = ((android.widget.TextView) bindings[35]);
        this.tvPlan3Desc = ((android.widget.TextView) bindings[37]);
        this.tvPay = ((android.widget.TextView) bindings[45]);
        this.ivUserAvatar = ((android.widget.ImageView) bindings[3]);
        this.rlVip1 = ((android.widget.RelativeLayout) bindings[6]);
        this.rlVip2 = ((android.widget.RelativeLayout) bindings[12]);
        this.llVip = ((android.widget.LinearLayout) bindings[7]);
        this.llVipText = ((android.widget.LinearLayout) bindings[41]);
        this.tvVipTime = ((android.widget.TextView) bindings[5]);
        this.llVipTime = ((android.widget.LinearLayout) bindings[10]);
        this.rlDiscount1 = ((android.widget.RelativeLayout) bindings[22]);
        this.rlDiscount2 = ((android.widget.RelativeLayout) bindings[31]);
        this.rlDiscount3 = ((android.widget.RelativeLayout) bindings[40]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, above the single viewModel flag; it keeps
                // hasPendingBindings true until executeBindings runs.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the only accepted variable; any other id returns false.
            case 1 :
                setViewModel((com.elvafen.audioclip.viewmodel.FeaturesViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
            }

            return variableSet;
            }

    public void setViewModel(com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel) {
        // No flag is set and no rebind is requested, since no view depends on the model.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flags; there is nothing to write to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException unless the root's tag equals layout/activity_vip_0; a null tag also
     * fails the check.
     */
    public static ActivityVipBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVipBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
