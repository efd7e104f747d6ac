/*
 * Holds the personal center screen's views for callers to use directly: sixteen views are found by
 * id and exposed as fields, and the root is tagged with this binding. No view is driven from the
 * MianViewModel. setViewModel only stores the reference, no observable is tracked, and
 * executeBindings only clears the pending bits.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.MianViewModel;

public class ActivityPersonalCenterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final ImageView avatarIcon;
    public final ImageView vipIcon;
    public final ImageView backIcon;
    private final LinearLayout rootLayout;
    public final RelativeLayout feedbackLayout;
    public final RelativeLayout freeLayout;
    public final RelativeLayout likeLayout;
    public final RelativeLayout myLayout;
    public final RelativeLayout serviceLayout;
    public final RelativeLayout versionLayout;
    public final RelativeLayout agreementLayout;
    public final RelativeLayout privacyLayout;
    public final RelativeLayout logoutLayout;
    public final TextView exitText;
    public final TextView vipActionText;
    public final TextView versionText;
    public final TextView vipTimeText;
    // variables
    private MianViewModel mViewModel;

    private long mDirtyFlags = -1L;

    static {
        // Each of these views has no binding expression, so mapBindings finds it by id and stores
        // it at the given index; index 0 is the root.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_vip_time, 2);
        sViewsWithIds.put(R.id.tv_to_vip, 3);
        sViewsWithIds.put(R.id.rl_free, 4);
        sViewsWithIds.put(R.id.rl_my, 5);
        sViewsWithIds.put(R.id.rl_like, 6);
        sViewsWithIds.put(R.id.rl_fankui, 7);
        sViewsWithIds.put(R.id.rl_service, 8);
        sViewsWithIds.put(R.id.iv11, 9);
        sViewsWithIds.put(R.id.rl_xieyi, 10);
        sViewsWithIds.put(R.id.rl_yinsi, 11);
        sViewsWithIds.put(R.id.rl_vesrion, 12);
        sViewsWithIds.put(R.id.tv_version, 13);
        sViewsWithIds.put(R.id.iv1, 14);
        sViewsWithIds.put(R.id.rl_zhuxiao, 15);
        sViewsWithIds.put(R.id.tv_exit, 16);
    }

    public ActivityPersonalCenterBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching onFieldChange, which reports no change for any slot.
        super(bindingComponent, root, 0);
        // 17 is the root plus the sixteen id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.avatarIcon = (ImageView) bindings[14];
        this.vipIcon = (ImageView) bindings[9];
        this.backIcon = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's binding tag is cleared; the id-mapped views are left as they are.
        this.rootLayout.setTag(null);
        this.feedbackLayout = (RelativeLayout) bindings[7];
        this.freeLayout = (RelativeLayout) bindings[4];
        this.likeLayout = (RelativeLayout) bindings[6];
        this.myLayout = (RelativeLayout) bindings[5];
        this.serviceLayout = (RelativeLayout) bindings[8];
        this.versionLayout = (RelativeLayout) bindings[12];
        this.agreementLayout = (RelativeLayout) bindings[10];
        this.privacyLayout = (RelativeLayout) bindings[11];
        this.logoutLayout = (RelativeLayout) bindings[15];
        this.exitText = (TextView) bindings[16];
        this.vipActionText = (TextView) bindings[3];
        this.versionText = (TextView) bindings[13];
        this.vipTimeText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With nothing bound, 0x2 only makes hasPendingBindings true until the first
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only variable id 1 is accepted and routed to setViewModel; other ids return false.
            case 1:
                setViewModel((com.elvafen.audioclip.viewmodel.MianViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.elvafen.audioclip.viewmodel.MianViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set, no rebind is scheduled, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits under the lock is all a pass does here, so hasPendingBindings is false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityPersonalCenterBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, throwing with the tag it
        // found.
        if (!"layout/activity_personal_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalCenterBinding(bindingComponent, view);
    }
}
