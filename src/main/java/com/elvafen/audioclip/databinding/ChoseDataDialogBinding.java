/*
 * Finds and exposes the cancel text, the confirm text and the WheelPicker of the layout tagged
 * layout/chose_data_dialog_0. The layout declares no variables, so setVariable rejects every id
 * and executeBindings only clears the pending flag.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.elvafen.audioclip.R;

public class ChoseDataDialogBinding extends ViewDataBinding{
    /**
     * cancelText is the view with id canel_tv, in slot 1; sureText and wheelPicker take slots 2
     * and 3.
     */
    public final android.widget.TextView cancelText;
    public final android.widget.TextView sureText;
    public final com.elvafen.audioclip.view.WheelPicker wheelPicker;
    private long dirtyFlags = -1;
    private final android.widget.LinearLayout rootLayout;
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.canel_tv, 1);
        sViewsWithIds.put(R.id.sure_tv, 2);
        sViewsWithIds.put(R.id.wheel_picker, 3);
    }

    public ChoseDataDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, and 4 view slots below: the root plus three ids.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancelText = ((android.widget.TextView) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.sureText = ((android.widget.TextView) bindings[2]);
        this.wheelPicker = ((com.elvafen.audioclip.view.WheelPicker) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and acts as the full-refresh bit; it keeps
                // hasPendingBindings true until the first executeBindings.
                dirtyFlags = 0x1L;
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
            // Always false, as there is no variable to set.
            return false;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException unless the root's tag equals layout/chose_data_dialog_0; a null tag
     * also fails the check.
     */
    public static ChoseDataDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/chose_data_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChoseDataDialogBinding(bindingComponent, view);
    }
}
