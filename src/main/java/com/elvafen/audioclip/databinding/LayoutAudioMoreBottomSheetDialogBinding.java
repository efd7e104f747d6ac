/*
 * Binds a bottom sheet made of a name TextView and six action rows, each a LinearLayout, exposing
 * them as final fields. The root view comes from inflate or from bind, which first checks its
 * layout tag. The constructor fills every field from one mapBindings pass over the tree and marks
 * the binding dirty. A single dirty flag under the instance lock links invalidateAll,
 * hasPendingBindings and executeBindings. No variable or observable field feeds it.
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

public class LayoutAudioMoreBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapping creates no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 7; slot 0 is the root, which has no id entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.layout_rename, 2);
        sViewsWithIds.put(R.id.layout_open_method, 3);
        sViewsWithIds.put(R.id.layout_set_ring, 4);
        sViewsWithIds.put(R.id.layout_share, 5);
        sViewsWithIds.put(R.id.layout_file_path, 6);
        sViewsWithIds.put(R.id.layout_delete, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout layoutDelete;
    @NonNull
    public final android.widget.LinearLayout layoutFilePath;
    @NonNull
    public final android.widget.LinearLayout layoutOpenMethod;
    @NonNull
    public final android.widget.LinearLayout layoutRename;
    @NonNull
    public final android.widget.LinearLayout layoutSetRing;
    @NonNull
    public final android.widget.LinearLayout layoutShare;
    /**
     * Root LinearLayout from slot 0, not exposed.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvName;
    // General variables
    private long mDirtyFlags = -1;

    /**
     * Fields come from the slots listed in sViewsWithIds, for example R.id.layout_delete maps to 7
     * and bindings[7] becomes layoutDelete, and tvName comes from slot 1.
     */
    public LayoutAudioMoreBottomSheetDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 yields slots 0 to 7, one past the largest slot in the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutDelete = (android.widget.LinearLayout) bindings[7];
        this.layoutFilePath = (android.widget.LinearLayout) bindings[6];
        this.layoutOpenMethod = (android.widget.LinearLayout) bindings[3];
        this.layoutRename = (android.widget.LinearLayout) bindings[2];
        this.layoutSetRing = (android.widget.LinearLayout) bindings[4];
        this.layoutShare = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout marker tag once mapping is done; after setRootTag stores this binding
        // on the root, bind can no longer accept the same view.
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Turns the initial -1 into 1 and schedules a rebind, so pending work is reported from the
        // start.
        invalidateAll();
    }

    /**
     * Writes the flag inside the lock, requests the rebind after leaving it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero flag means a rebind is still due.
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
     * The class holds no variables; false for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    /**
     * Nothing is observed, so no change causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flag in one locked step so a concurrent invalidation is not lost; the
     * views are not modified.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component for the four-argument form.
     */
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflation and construction happen inside DataBindingUtil; root provides layout parameters.
     */
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutAudioMoreBottomSheetDialogBinding>inflate(inflater, R.layout.layout_audio_more_bottom_sheet_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached, with no parent, and hands the view to bind for the tag check.
     */
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_audio_more_bottom_sheet_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the tag found when the root's tag is not the exact marker
     * string, null included.
     */
    @NonNull
    public static LayoutAudioMoreBottomSheetDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_audio_more_bottom_sheet_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAudioMoreBottomSheetDialogBinding(bindingComponent, view);
    }
}
