/*
 * Connects the fragment_resource_video layout, a LinearLayout root holding one RecyclerView, to a
 * ResourceVideoViewModel. Setting the view model, a change in its observed resList, and
 * invalidateAll each OR a bit into mDirtyFlags and ask for a rebind. executeBindings then takes
 * and clears those bits under the lock and pushes the view model's adapter, item binding and list
 * into the RecyclerView. The layout manager and divider are set only when invalidateAll has run,
 * not on every list change. Instances come from the static inflate and bind helpers, which first
 * check the root's layout tag.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.ResourceVideoViewModel;
import com.elvafen.audioclip.viewmodel.itemviewmodel.ResourceVideoItemViewModel;
import com.xinqidian.adcommon.binding.viewadapter.recyclerview.LineManagers;
import com.xinqidian.adcommon.binding.viewadapter.recyclerview.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentResourceVideoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RecyclerView mboundView1;
    /**
     * Bit 1 means resList changed, bit 2 means a new view model was set, and bit 4 means a full
     * invalidation; -1 only lasts until the constructor calls invalidateAll.
     */
    private long mDirtyFlags;
    private ResourceVideoViewModel mBaseViewModel;
    private final LinearLayout mboundView0;

    static {
        // No included layouts and no id-only views, so mapBindings collects only the views the
        // layout tags for binding.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentResourceVideoBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved: local field id 0, which executeBindings fills with
        // resList through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Two slots come back: index 0 is the root LinearLayout and index 1 is the RecyclerView,
        // and their binding tags are cleared once they are stored.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView)bindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing replaces any pending bits, and bit 4 alone still passes
            // every mask in executeBindings, so the next pass rebinds everything.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1:
                this.setBaseViewModel((ResourceVideoViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setBaseViewModel(ResourceVideoViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        synchronized(this) {
            // Bit 2 lets the next executeBindings reread all three view model fields;
            // notifyPropertyChanged uses the same id 1 that setVariable accepts.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ResourceVideoViewModel getBaseViewModel() {
        return this.mBaseViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Local field 0 is the resList registered in executeBindings; any other slot is
                // not observed and returns false, so no rebind follows.
                return this.onChangeBaseViewModelResList((ObservableArrayList)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBaseViewModelResList(ObservableArrayList<ResourceVideoItemViewModel> BaseViewModelResList, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Returning true tells the base class a rebind is needed; bit 1 alone passes
                    // the mask 7, so the adapter is set again without touching the layout manager.
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while binding runs
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BindingRecyclerViewAdapter<ResourceVideoItemViewModel> BaseViewModelResAdapter = null;
        ItemBinding<ResourceVideoItemViewModel> BaseViewModelOrderListItemBinding = null;
        ResourceVideoViewModel baseViewModel = this.mBaseViewModel;
        ObservableArrayList<ResourceVideoItemViewModel> BaseViewModelResList = null;
        // Mask 7 matches any of the three bits; with a null view model all three values stay null
        // and are handed to the RecyclerView as null.
        if((dirtyFlags & 7L) != 0L) {
            if(baseViewModel != null) {
                BaseViewModelResAdapter = baseViewModel.resAdapter;
                BaseViewModelOrderListItemBinding = baseViewModel.orderListItemBinding;
                BaseViewModelResList = baseViewModel.resList;
            }

            // Registering on every pass moves the listener to the new list when the view model
            // changes; registering null drops the listener on the old list.
            this.updateRegistration(0, BaseViewModelResList);
        }

        if((dirtyFlags & 4L) != 0L) {
            // Only bit 4 reaches here, so a list change with dirtyFlags 1 gives 1 & 4 = 0 and
            // leaves the layout manager and line manager alone.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
            ViewAdapter.setLineManager(this.mboundView1, LineManagers.vertical());
        }

        if((dirtyFlags & 7L) != 0L) {
            // Item ids and view holder factory are passed as null, so the adapter helper gets only
            // the item binding, list and adapter from the view model.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, BaseViewModelOrderListItemBinding, BaseViewModelResList, BaseViewModelResAdapter, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }

    }

    public static FragmentResourceVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentResourceVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentResourceVideoBinding>inflate(inflater, R.layout.fragment_resource_video, root, attachToRoot, bindingComponent);
    }

    public static FragmentResourceVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentResourceVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then wraps the root through bind, which
        // applies the tag check.
        return bind(inflater.inflate(R.layout.fragment_resource_video, null, false), bindingComponent);
    }

    public static FragmentResourceVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentResourceVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a view from any other layout, or one without
        // a tag, throws with the tag it found.
        if(!"layout/fragment_resource_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentResourceVideoBinding(bindingComponent, view);
        }
    }
}
