/*
 * Gives typed access to a popup layout's four text views and to its root LinearLayout, which,
 * unlike in the other bindings here, is public as layoutRoot. Every inflate and bind overload ends
 * in the constructor, and those without a component use DataBindingUtil's default one. The views
 * are mapped once and a rebind is flagged, and executeBindings only clears the flag.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;

/**
 * Binding for layout_stereo_popup_window. It holds the views by id and binds no data.
 */
public class LayoutStereoPopupWindowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 4 of the bindings array are separation 1, synthesis 2, surround 3 and cancel
        // 4. The root is found by its layout tag and placed in slot 0, so its id is not listed.
        sViewsWithIds.put(R.id.tv_stereo_separation, 1);
        sViewsWithIds.put(R.id.tv_stereo_synthesis, 2);
        sViewsWithIds.put(R.id.tv_stereo_surround, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvStereoSeparation;
    @NonNull
    public final android.widget.TextView tvStereoSurround;
    @NonNull
    public final android.widget.TextView tvStereoSynthesis;
    // General variables
    private long mDirtyFlags = -1;

    public LayoutStereoPopupWindowBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root plus four ids. Slot order differs from field order:
        // tvStereoSurround reads slot 3 and tvStereoSynthesis reads slot 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // After this line layoutRoot.getTag() returns null, so calling bind() on it again throws.
        // setRootTag attaches the binding to the view instead.
        this.layoutRoot.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[4];
        this.tvStereoSeparation = (android.widget.TextView) bindings[1];
        this.tvStereoSurround = (android.widget.TextView) bindings[3];
        this.tvStereoSynthesis = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The starting -1 and the 1 set by invalidateAll both read as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables, so nothing can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is all the work, and no view is written.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, layoutRoot is added to root. With false and a non-null root,
        // only root's layout params are used.
        return android.databinding.DataBindingUtil.<LayoutStereoPopupWindowBinding>inflate(inflater, R.layout.layout_stereo_popup_window, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes have no parent to apply to. bind
        // then checks the tag and wraps the view.
        return bind(inflater.inflate(R.layout.layout_stereo_popup_window, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutStereoPopupWindowBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view lacking a tag fails too, with a message ending in null.
        if (!"layout/layout_stereo_popup_window_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStereoPopupWindowBinding(bindingComponent, view);
    }
}
