/*
 * Exposes a bottom sheet with three option rows, each a LinearLayout with an ImageView, plus
 * cancel and confirm TextViews, as final fields. Inflation or bind supplies the root, and bind
 * requires the layout's marker tag. The constructor maps all views in one pass using the static
 * slot table and marks the binding dirty. The dirty flag, guarded by the instance lock, is the
 * only state shared by invalidateAll, hasPendingBindings and executeBindings.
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

public class LayoutAudioRingBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * Null since there are no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot table using slots 1 to 8; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
        sViewsWithIds.put(R.id.layout_phone_ring, 3);
        sViewsWithIds.put(R.id.iv_phone_ring, 4);
        sViewsWithIds.put(R.id.layout_notification_ring, 5);
        sViewsWithIds.put(R.id.iv_notification_ring, 6);
        sViewsWithIds.put(R.id.layout_alarm_ring, 7);
        sViewsWithIds.put(R.id.iv_alarm_ring, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivAlarmRing;
    @NonNull
    public final android.widget.ImageView ivNotificationRing;
    @NonNull
    public final android.widget.ImageView ivPhoneRing;
    @NonNull
    public final android.widget.LinearLayout layoutAlarmRing;
    @NonNull
    public final android.widget.LinearLayout layoutNotificationRing;
    @NonNull
    public final android.widget.LinearLayout layoutPhoneRing;
    /**
     * Root LinearLayout taken from slot 0, private to the binding.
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
     * Each field is cast from its slot, for example R.id.iv_alarm_ring maps to 8 and bindings[8]
     * becomes ivAlarmRing.
     */
    public LayoutAudioRingBottomSheetDialogBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 9 covers slots 0 to 8, one past the highest slot in the table, so every listed
        // view has a place.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAlarmRing = (android.widget.ImageView) bindings[8];
        this.ivNotificationRing = (android.widget.ImageView) bindings[6];
        this.ivPhoneRing = (android.widget.ImageView) bindings[4];
        this.layoutAlarmRing = (android.widget.LinearLayout) bindings[7];
        this.layoutNotificationRing = (android.widget.LinearLayout) bindings[5];
        this.layoutPhoneRing = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag after mapping; setRootTag then stores this binding on the root, so
        // a second bind on it fails the tag check.
        this.mboundView0.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[1];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the flag from -1 to 1 and queues a rebind, so hasPendingBindings is true
        // immediately.
        invalidateAll();
    }

    /**
     * The rebind is requested only after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while the flag is nonzero, that is, until executeBindings clears it.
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
     * No variables are declared, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    /**
     * No observable fields, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flag to 0 under the lock so an invalidation racing with this call survives for the
     * next pass; no view is updated.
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
     * Forwards with the default binding component.
     */
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and constructs this binding, using root for layout
     * parameters and as parent when attachToRoot is true.
     */
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutAudioRingBottomSheetDialogBinding>inflate(inflater, R.layout.layout_audio_ring_bottom_sheet_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container layout parameters apply, then validates the tag in
     * bind.
     */
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_audio_ring_bottom_sheet_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal the marker string exactly; a null or different tag raises a
     * RuntimeException showing the tag found.
     */
    @NonNull
    public static LayoutAudioRingBottomSheetDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_audio_ring_bottom_sheet_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAudioRingBottomSheetDialogBinding(bindingComponent, view);
    }
}
