/*
 * Finds and exposes the views of the layout tagged layout/activity_vip2_0. By field name, the
 * fields fall into three sets of pay-option container, price container, money label and
 * original-money label, plus title, pay, pay-money, to-VIP and time views. No values are bound:
 * executeBindings only clears dirtyFlags, and setViewModel just stores a FeaturesViewModel that no
 * code here reads.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.elvafen.audioclip.R;

public class ActivityVip2Binding extends ViewDataBinding{
    public final android.widget.ImageView backIv;
    /**
     * Suffixes 1, 12 and 99 follow the view ids: rlPrice1 is rl_1 in slot 14, and rlPayOption1 is
     * rl_pay_1 in slot 13.
     */
    public final android.widget.RelativeLayout rlPrice1;
    public final android.widget.RelativeLayout rlPrice12;
    public final android.widget.RelativeLayout rlPrice99;
    public final android.widget.RelativeLayout rlPayOption1;
    public final android.widget.RelativeLayout rlPayOption12;
    public final android.widget.RelativeLayout rlPayOption99;
    /**
     * tvTitle is the view with id tv0.
     */
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvMoney1;
    public final android.widget.TextView tvMoney12;
    /**
     * The tvMoneyOriginal views are the ids tv_money2_1, tv_money2_12 and tv_money2_99.
     */
    public final android.widget.TextView tvMoneyOriginal1;
    public final android.widget.TextView tvMoneyOriginal12;
    public final android.widget.TextView tvMoneyOriginal99;
    public final android.widget.TextView tvMoney99;
    public final android.widget.TextView tvPay;
    public final android.widget.TextView tvPayMoney;
    public final android.widget.TextView tvToVip;
    public final android.widget.TextView tvVipTime;
    /**
     * Only stored; nothing in this binding reads it, so null has no effect here.
     */
    private com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel;
    /**
     * -1 sets every bit until invalidateAll in the constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view slot from 1 to 18 comes from this map; slot 0 is the root, found by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_iv, 1);
        sViewsWithIds.put(R.id.tv0, 2);
        sViewsWithIds.put(R.id.tv_vip_time, 3);
        sViewsWithIds.put(R.id.tv_to_vip, 4);
        sViewsWithIds.put(R.id.rl_pay_99, 5);
        sViewsWithIds.put(R.id.rl_99, 6);
        sViewsWithIds.put(R.id.tv_money_99, 7);
        sViewsWithIds.put(R.id.tv_money2_99, 8);
        sViewsWithIds.put(R.id.rl_pay_12, 9);
        sViewsWithIds.put(R.id.rl_12, 10);
        sViewsWithIds.put(R.id.tv_money_12, 11);
        sViewsWithIds.put(R.id.tv_money2_12, 12);
        sViewsWithIds.put(R.id.rl_pay_1, 13);
        sViewsWithIds.put(R.id.rl_1, 14);
        sViewsWithIds.put(R.id.tv_money_1, 15);
        sViewsWithIds.put(R.id.tv_money2_1, 16);
        sViewsWithIds.put(R.id.tv_pay_money, 17);
        sViewsWithIds.put(R.id.tv_pay, 18);
    }

    public ActivityVip2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 because this binding registers no observable listeners.
        super(bindingComponent, root, 0);
        // 19 slots: the root plus the 18 ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.backIv = ((android.widget.ImageView) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.rlPrice1 = ((android.widget.RelativeLayout) bindings[14]);
        this.rlPrice12 = ((android.widget.RelativeLayout) bindings[10]);
        this.rlPrice99 = ((android.widget.RelativeLayout) bindings[6]);
        this.rlPayOption1 = ((android.widget.RelativeLayout) bindings[13]);
        this.rlPayOption12 = ((android.widget.RelativeLayout) bindings[9]);
        this.rlPayOption99 = ((android.widget.RelativeLayout) bindings[5]);
        this.tvTitle = ((android.widget.TextView) bindings[2]);
        this.tvMoney1 = ((android.widget.TextView) bindings[15]);
        this.tvMoney12 = ((android.widget.TextView) bindings[11]);
        this.tvMoneyOriginal1 = ((android.widget.TextView) bindings[16]);
        this.tvMoneyOriginal12 = ((android.widget.TextView) bindings[12]);
        this.tvMoneyOriginal99 = ((android.widget.TextView) bindings[8]);
        this.tvMoney99 = ((android.widget.TextView) bindings[7]);
        this.tvPay = ((android.widget.TextView) bindings[18]);
        this.tvPayMoney = ((android.widget.TextView) bindings[17]);
        this.tvToVip = ((android.widget.TextView) bindings[4]);
        this.tvVipTime = ((android.widget.TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies above the one viewModel flag and serves as the full-refresh bit.
                // Because executeBindings binds nothing, its only effect is that
                // hasPendingBindings returns true until the next pass.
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
            // Id 1 is the only accepted variable; every other id returns false.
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
        // No dirty bit is set and no rebind is requested, since the model drives no view.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is ever registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flags; the local copy is never read, as there is nothing to
        // bind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException unless the root's tag equals layout/activity_vip_0's sibling tag
     * layout/activity_vip2_0; a null tag also fails the check.
     */
    public static ActivityVip2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_vip2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVip2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
