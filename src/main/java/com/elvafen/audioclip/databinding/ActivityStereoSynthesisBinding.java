/*
 * Holds the stereo synthesis screen's views for direct use: eight views found by id plus the root,
 * with no values bound from the StereoSynthesisViewModel. setViewModel only stores the reference
 * and nothing is observed. executeBindings only clears the pending bits, so model changes never
 * reach these views through this class.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.StereoSynthesisViewModel;

public class ActivityStereoSynthesisBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final LinearLayout leftChannelLayout;
    public final LinearLayout rightChannelLayout;
    public final LinearLayout switchChannelLayout;
    public final FrameLayout topBackLayout;
    private final LinearLayout rootLayout;
    public final TextView shareText;
    public final TextView leftNameText;
    public final TextView rightNameText;
    public final LinearLayout nextStepText;
    // variables
    private StereoSynthesisViewModel mViewModel;

    private long mDirtyFlags = -1L;

    static {
        // Each of these views has no binding expression, so mapBindings finds it by id and stores
        // it at the given index; index 0 is the root.
        sViewsWithIds.put(R.id.layout_top_back, 1);
        sViewsWithIds.put(R.id.tv_top_next_step, 2);
        sViewsWithIds.put(R.id.share_tv, 3);
        sViewsWithIds.put(R.id.layout_left_channel, 4);
        sViewsWithIds.put(R.id.tv_left_name, 5);
        sViewsWithIds.put(R.id.layout_right_channel, 6);
        sViewsWithIds.put(R.id.tv_right_name, 7);
        sViewsWithIds.put(R.id.layout_switch_channel, 8);
    }

    public ActivityStereoSynthesisBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which matches onFieldChange reporting no change for any slot.
        super(bindingComponent, root, 0);
        // 9 is the root plus the eight id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.leftChannelLayout = (LinearLayout) bindings[4];
        this.rightChannelLayout = (LinearLayout) bindings[6];
        this.switchChannelLayout = (LinearLayout) bindings[8];
        this.topBackLayout = (FrameLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's binding tag is cleared; the id-mapped views are not touched.
        this.rootLayout.setTag(null);
        this.shareText = (TextView) bindings[3];
        this.leftNameText = (TextView) bindings[5];
        this.rightNameText = (TextView) bindings[7];
        this.nextStepText = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With nothing bound, 0x2 only keeps hasPendingBindings true until the first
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
            // Only variable id 8 is accepted and routed to setViewModel; any other id returns
            // false.
            case 8:
                setViewModel((com.elvafen.audioclip.viewmodel.StereoSynthesisViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.elvafen.audioclip.viewmodel.StereoSynthesisViewModel ViewModel) {
        // Only stores the reference: no dirty bit, no rebind, and executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits under the lock is the whole pass, so hasPendingBindings is false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityStereoSynthesisBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, throwing with the tag it
        // found.
        if (!"layout/activity_stereo_synthesis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStereoSynthesisBinding(bindingComponent, view);
    }
}
