/*
 * Wraps a bottom-sheet layout with six option rows, each a LinearLayout holding an ImageView, plus
 * cancel and confirm TextViews, and gives callers typed final fields for all of them. A view tree
 * reaches the constructor through the inflate methods or through bind, which first checks the
 * root's layout tag. The constructor uses the static id-to-slot table to pull each view out of the
 * tree once, then marks the binding dirty. One dirty flag, guarded by the instance lock, is shared
 * by invalidateAll, hasPendingBindings and executeBindings; no variable or observable field ever
 * sets it.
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

public class LayoutAudioConversionBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array from mapBindings. Slot 0 is kept for
     * the root, so the ids here use slots 1 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
        sViewsWithIds.put(R.id.layout_mp3, 3);
        sViewsWithIds.put(R.id.iv_mp3, 4);
        sViewsWithIds.put(R.id.layout_aac, 5);
        sViewsWithIds.put(R.id.iv_aac, 6);
        sViewsWithIds.put(R.id.layout_m4a, 7);
        sViewsWithIds.put(R.id.iv_m4a, 8);
        sViewsWithIds.put(R.id.layout_flac, 9);
        sViewsWithIds.put(R.id.iv_flac, 10);
        sViewsWithIds.put(R.id.layout_wma, 11);
        sViewsWithIds.put(R.id.iv_wma, 12);
        sViewsWithIds.put(R.id.layout_wav, 13);
        sViewsWithIds.put(R.id.iv_wav, 14);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAac;
    @NonNull
    public final android.widget.ImageView ivFlac;
    @NonNull
    public final android.widget.ImageView ivM4a;
    @NonNull
    public final android.widget.ImageView ivMp3;
    @NonNull
    public final android.widget.ImageView ivWav;
    @NonNull
    public final android.widget.ImageView ivWma;
    @NonNull
    public final android.widget.LinearLayout layoutAac;
    @NonNull
    public final android.widget.LinearLayout layoutFlac;
    @NonNull
    public final android.widget.LinearLayout layoutM4a;
    @NonNull
    public final android.widget.LinearLayout layoutMp3;
    @NonNull
    public final android.widget.LinearLayout layoutWav;
    @NonNull
    public final android.widget.LinearLayout layoutWma;
    /**
     * Root LinearLayout, taken from slot 0; it has no entry in sViewsWithIds and is not exposed to
     * callers.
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
     * Expects a root whose layout tag was already checked by bind or DataBindingUtil. Each field
     * is read from the slot given in sViewsWithIds, for example R.id.iv_aac maps to 6 and
     * bindings[6] becomes ivAac.
     */
    public LayoutAudioConversionBottomSheetDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 15 covers slots 0 to 14 and must be one more than the largest slot in
        // sViewsWithIds, or writing slot 14 would fall outside the array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivAac = (android.widget.ImageView) bindings[6];
        this.ivFlac = (android.widget.ImageView) bindings[10];
        this.ivM4a = (android.widget.ImageView) bindings[8];
        this.ivMp3 = (android.widget.ImageView) bindings[4];
        this.ivWav = (android.widget.ImageView) bindings[14];
        this.ivWma = (android.widget.ImageView) bindings[12];
        this.layoutAac = (android.widget.LinearLayout) bindings[5];
        this.layoutFlac = (android.widget.LinearLayout) bindings[9];
        this.layoutM4a = (android.widget.LinearLayout) bindings[7];
        this.layoutMp3 = (android.widget.LinearLayout) bindings[3];
        this.layoutWav = (android.widget.LinearLayout) bindings[13];
        this.layoutWma = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker string from the root after mapping; setRootTag then stores
        // this binding against the root, so bind on the same root no longer finds the marker and
        // throws.
        this.mboundView0.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[1];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Replaces the initial all-bits value of -1 with 1 and schedules a rebind, so
        // hasPendingBindings is true right after construction.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock but requests the rebind outside it, so the scheduling call
     * never runs while holding the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or any invalidateAll until executeBindings zeroes the flag.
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
     * Accepts no variable id; every call returns false and leaves the dirty flag untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    /**
     * No observable fields are registered, so a change notification never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag in one locked step, so an invalidateAll from another thread either
     * lands before the clear or leaves the flag set for the next pass. No view property is
     * assigned here.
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
     * Same as the four-argument form with the default binding component.
     */
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this class; root supplies layout parameters
     * even when attachToRoot is false.
     */
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutAudioConversionBottomSheetDialogBinding>inflate(inflater, R.layout.layout_audio_conversion_bottom_sheet_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so the root gets no layout parameters from a container, then
     * runs the tag check in bind.
     */
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_audio_conversion_bottom_sheet_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view from any other layout, or one whose tag is null, fails the equals check and raises a
     * RuntimeException that names the tag it found.
     */
    @NonNull
    public static LayoutAudioConversionBottomSheetDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_audio_conversion_bottom_sheet_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAudioConversionBottomSheetDialogBinding(bindingComponent, view);
    }
}
