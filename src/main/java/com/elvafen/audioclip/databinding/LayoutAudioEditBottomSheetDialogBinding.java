/*
 * Gives typed access to a bottom sheet with four option rows, each a LinearLayout with an
 * ImageView, plus cancel and confirm TextViews. Inflation or bind delivers the root view. The
 * constructor maps the tree once through the static id-to-slot table into final fields and marks
 * the binding dirty. The single dirty flag, shared under the instance lock by invalidateAll,
 * hasPendingBindings and executeBindings, is set only by construction and invalidateAll, since the
 * class takes no variables.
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

public class LayoutAudioEditBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * No included layouts, so no nested binding objects are produced during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot table; slots 1 to 10 are used here and slot 0 belongs to the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
        sViewsWithIds.put(R.id.layout_cut, 3);
        sViewsWithIds.put(R.id.iv_cut, 4);
        sViewsWithIds.put(R.id.layout_merge, 5);
        sViewsWithIds.put(R.id.iv_merge, 6);
        sViewsWithIds.put(R.id.layout_mix, 7);
        sViewsWithIds.put(R.id.iv_mix, 8);
        sViewsWithIds.put(R.id.layout_transform, 9);
        sViewsWithIds.put(R.id.iv_transform, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivCut;
    @NonNull
    public final android.widget.ImageView ivMerge;
    @NonNull
    public final android.widget.ImageView ivMix;
    @NonNull
    public final android.widget.ImageView ivTransform;
    @NonNull
    public final android.widget.LinearLayout layoutCut;
    @NonNull
    public final android.widget.LinearLayout layoutMerge;
    @NonNull
    public final android.widget.LinearLayout layoutMix;
    @NonNull
    public final android.widget.LinearLayout layoutTransform;
    /**
     * Root LinearLayout from slot 0, kept private because it has no id entry.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
    // General variables
    private long mDirtyFlags = -1;

    /**
     * Each field is cast from its slot, for example R.id.iv_transform maps to 10 and bindings[10]
     * becomes ivTransform. A wrong cast type for a slot would throw ClassCastException here.
     */
    public LayoutAudioEditBottomSheetDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 11 gives slots 0 to 10, exactly one past the highest slot in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivCut = (android.widget.ImageView) bindings[4];
        this.ivMerge = (android.widget.ImageView) bindings[6];
        this.ivMix = (android.widget.ImageView) bindings[8];
        this.ivTransform = (android.widget.ImageView) bindings[10];
        this.layoutCut = (android.widget.LinearLayout) bindings[3];
        this.layoutMerge = (android.widget.LinearLayout) bindings[5];
        this.layoutMix = (android.widget.LinearLayout) bindings[7];
        this.layoutTransform = (android.widget.LinearLayout) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag now that mapping is finished; with the binding then stored
        // against the root by setRootTag, a second bind on this root fails its tag check.
        this.mboundView0.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[1];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Moves the flag from -1 to 1 and queues a rebind, so a fresh binding reports pending
        // work.
        invalidateAll();
    }

    /**
     * The rebind request runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings runs and resets the flag to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    /**
     * Returns false because no observable field is watched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flag atomically under the lock; nothing is written to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates the layout and constructs this binding; root is
     * used for layout parameters and, if attachToRoot is true, as the parent.
     */
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutAudioEditBottomSheetDialogBinding>inflate(inflater, R.layout.layout_audio_edit_bottom_sheet_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then validates through bind.
     */
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_audio_edit_bottom_sheet_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any tag other than the exact marker string, including null, raises a RuntimeException
     * quoting the tag found.
     */
    @NonNull
    public static LayoutAudioEditBottomSheetDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_audio_edit_bottom_sheet_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAudioEditBottomSheetDialogBinding(bindingComponent, view);
    }
}
