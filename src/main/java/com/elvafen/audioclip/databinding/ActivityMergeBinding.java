/*
 * Binds the merge screen's layout to an AudioUpdateViewModel: the model's title text, item list,
 * adapter and two commands are pushed into a text view, two click targets and a RecyclerView. Each
 * change sets a bit in mDirtyFlags and then calls requestRebind. Bit 0x1 means the title field
 * changed, 0x2 the list changed, 0x4 the model was replaced and 0x8 a full rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose masks they hit.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel;
import com.xinqidian.adcommon.binding.viewadapter.recyclerview.LineManagers;
import com.xinqidian.adcommon.binding.viewadapter.recyclerview.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityMergeBinding extends ViewDataBinding {

    /**
     * Both are null, so there are no included layouts and no views looked up by id; mapBindings
     * finds all five views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final TextView titleView;
    private final LinearLayout rootLayout;
    private final ImageView iconView;
    private final TextView nameText;
    public final RecyclerView recyclerView;
    // variables
    private AudioUpdateViewModel mViewModel;

    /**
     * Pending-change bits, read and written only under synchronized(this); the constructor's
     * invalidateAll replaces this start value with 0x8 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityMergeBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves two observable slots: 0 for the title field and 1 for the
        // item list, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view, including the
        // one-time RecyclerView setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 0x8 falls inside every mask executeBindings tests
            // (0xf, 0xe, 0xd, 0xc, 0x8).
            mDirtyFlags = 0x8L;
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
        // Only variable id 1 is accepted and routed to setViewModel; any other id returns false
        // and changes nothing.
        switch(variableId) {
            case 1:
                setViewModel((com.elvafen.audioclip.viewmodel.AudioUpdateViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.elvafen.audioclip.viewmodel.AudioUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 re-reads everything except the RecyclerView setup; a null model leaves all
            // values null and drops both observable listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow updateRegistration: 0 is the title ObservableField, 1 the item
        // ObservableArrayList; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onListChanged((ObservableArrayList<MergeItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<java.lang.String> ViewModelName, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the title dirty (0x1); other ids return false and leave the
            // flags alone.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onListChanged(ObservableArrayList<MergeItemViewModel> ViewModelList, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x2 so the adapter section runs again on the next pass.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while views are updated sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleTextGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        com.elvafen.audioclip.adapter.MergeAdapter viewModelMergeAdapter = null;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelTitleClick = null;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelNextCommand = null;
        ObservableArrayList<MergeItemViewModel> viewModelItems = null;
        ObservableField<java.lang.String> viewModelTitleText = null;
        com.elvafen.audioclip.viewmodel.AudioUpdateViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xe is list, model or full. Example: a list change alone gives 0x2, which
            // matches 0xe but misses 0xd and 0xc, so only the adapter is set again while the title
            // text and click handlers stay as they were.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                        // read viewModel.mergeAdapter
                        viewModelMergeAdapter = viewModel.mergeAdapter;
                    }
                    // Moves the slot-1 listener to the current list, or drops it when the list is
                    // null, so later list changes reach onListChanged.
                    updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.titleText;
                    }
                    updateRegistration(0, viewModelTitleText);

                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // Commands depend only on the model reference (0x4) or a full rebind (0x8), never on
            // observable changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleClick
                        viewModelTitleClick = viewModel.titleClick;
                        // read viewModel.nextCommand
                        viewModelNextCommand = viewModel.nextCommand;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, viewModelNextCommand, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, viewModelTitleClick, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTitleTextGet);
        }
        // Only a full rebind sets the linear layout manager and line manager, so replacing the
        // model does not reset them.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            ViewAdapter.setLineManager(this.recyclerView, LineManagers.create());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes item binding, list and MergeAdapter together; no item ids or view holder
            // factory are supplied.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, viewModelMergeAdapter,
                    (BindingRecyclerViewAdapter.ItemIds)null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory)null);

        }
    }

    public static ActivityMergeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, throwing with the tag it
        // found.
        if (!"layout/activity_merge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMergeBinding(bindingComponent, view);
    }
}
