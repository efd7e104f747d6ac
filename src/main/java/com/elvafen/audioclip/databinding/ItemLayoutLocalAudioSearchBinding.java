/*
 * Exposes a list item's icon and two text views as typed fields, mapped once in the constructor.
 * Construction flags a rebind, and when the frame-scheduled executeBindings runs it only clears
 * that flag, as nothing is bound. Instances come from inflate, or from bind on a view whose tag
 * still names this layout's root.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;

/**
 * Binding for item_layout_local_audio_search. It holds the views by id and declares no
 * variables, so it binds no data.
 */
public class ItemLayoutLocalAudioSearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the view's slot in the constructor's bindings array: tv_name 1, tv_info 2,
        // iv_select 3. Slot 0 is the root, located by its layout tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_info, 2);
        sViewsWithIds.put(R.id.iv_select, 3);
    }

    public final ImageView ivSelect;
    public final TextView tvInfo;
    public final TextView tvName;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ItemLayoutLocalAudioSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root plus three ids, and one walk of the tree fills them, so
        // bindings[1] ends up as the view with id tv_name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivSelect = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, after which setRootTag records the binding on the view.
        // Calling bind() on this same root again would fail its tag check.
        this.mboundView0.setTag(null);
        this.tvInfo = (TextView) bindings[2];
        this.tvName = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing is the whole job, and hasPendingBindings then reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemLayoutLocalAudioSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<ItemLayoutLocalAudioSearchBinding>inflate(inflater, R.layout.item_layout_local_audio_search, root, attachToRoot);
    }

    public static ItemLayoutLocalAudioSearchBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag fails too, and the message ends in null.
        if (!"layout/item_layout_local_audio_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLayoutLocalAudioSearchBinding(bindingComponent, view);
    }
}
