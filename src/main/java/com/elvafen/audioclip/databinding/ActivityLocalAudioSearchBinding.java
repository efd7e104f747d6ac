/*
 * Binds the local audio search screen's views to a LocalAudioSearchViewModel. The viewModel's
 * loading, empty and enabled ObservableBoolean fields drive the progress bar's visibility, the
 * playlist container's visibility and the label's enabled state, and its select command becomes
 * the click action of the frame container. Each change is recorded as a bit in mDirtyFlags:
 * setViewModel, the three field-change callbacks and invalidateAll set bits and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover. The
 * static bind method checks the root view's layout tag before building the binding.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.LocalAudioSearchViewModel;

public class ActivityLocalAudioSearchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only two views are found by resource id, at slots 5 and 6 of the bindings array; the
        // other slots are filled from views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_top_search, 5);
        sViewsWithIds.put(R.id.recycler_view_audio, 6);
    }

    public final EditText etTopSearch;
    public final FrameLayout flContainer;
    public final ProgressBar progressBar;
    public final LinearLayout playlistContainer;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    private final LinearLayout mboundView0;
    private LocalAudioSearchViewModel mViewModel;
    /**
     * Bit layout: 0x1 loading changed, 0x2 empty changed, 0x4 enabled changed, 0x8 viewModel
     * replaced, 0x10 full invalidation. It starts at -1, but the constructor's invalidateAll
     * replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityLocalAudioSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots; executeBindings registers loading, empty and
        // enabled as slots 0, 1 and 2, which onFieldChange dispatches on.
        super(bindingComponent, root, 3);
        // Builds a 7-element array with the root at index 0 and each view at its slot; the
        // setTag(null) calls below remove the binding tags once the views have been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etTopSearch = (EditText) bindings[5];
        this.playlistContainer = (LinearLayout) bindings[4];
        this.playlistContainer.setTag(null);
        this.flContainer = (FrameLayout) bindings[1];
        this.flContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.tvEmpty = (TextView) bindings[2];
        this.tvEmpty.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so every view gets its initial value even before a viewModel
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because setters or observable callbacks on other threads
        // can race with the snapshot taken in executeBindings.
        synchronized (this) {
            // Assignment rather than OR: 0x10 lies inside every mask checked in executeBindings,
            // so the next pass runs all bindings.
            mDirtyFlags = 0x10L;
        }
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
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 8 is accepted; any other id returns false, telling the caller the
            // variable does not belong to this layout.
            case 8:
                setViewModel((LocalAudioSearchViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LocalAudioSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 reruns every viewModel-dependent branch. With a null viewModel this sets
            // both visibilities to GONE, disables the label and clears the click command, and
            // updateRegistration with null drops the listeners on the old fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; each case turns a change in that
        // observable into its own dirty bit.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onEmptyChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks loading dirty; returning true tells the base class a rebind is
            // needed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEmptyChanged(ObservableBoolean ViewModelEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen together under the lock, so a change arriving after this point
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelLoadingGet = false;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        boolean viewModelEmptyGet = false;
        boolean viewModelEnabledGet = false;
        android.databinding.ObservableBoolean viewModelLoading = null;
        com.xinqidian.adcommon.binding.command.BindingCommand<java.lang.Void> viewModelSelectCommand = null;
        android.databinding.ObservableBoolean viewModelEmpty = null;
        com.elvafen.audioclip.viewmodel.LocalAudioSearchViewModel viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelEnabled = null;

        // 0x1f covers all five bits; when none is set, no viewModel field is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a loading change alone leaves 0x1. 0x1 & 0x19 is nonzero, so the progress
            // bar is updated; 0x1 & 0x18 and 0x1 & 0x1a are zero, so the click command and
            // playlist container stay as they are.
            if ((dirtyFlags & 0x19L) != 0) {

                if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.select
                        viewModelSelectCommand = viewModel.select;
                    }
                }

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Registers the current loading observable as slot 0, replacing any earlier one,
                // so later set calls on it reach onLoadingChanged.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.empty;
                }
                // Slot 1 ties the empty observable to onEmptyChanged.
                updateRegistration(1, viewModelEmpty);


                if (viewModelEmpty != null) {
                    // read viewModel.empty.get()
                    viewModelEmptyGet = viewModelEmpty.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelEmptyGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                viewModelEmptyViewVISIBLEViewGONE = ((viewModelEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.enabled;
                }
                // Slot 2 ties the enabled observable to onEnabledChanged.
                updateRegistration(2, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The playlist container is VISIBLE only when empty is true; it is GONE when empty is
            // false or when the viewModel or its field is null.
            this.playlistContainer.setVisibility(viewModelEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // select is a plain field with no change observation, so the click action is rebound
            // only when the viewModel is replaced or everything is invalidated.
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.flContainer, viewModelSelectCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The label's enabled state follows viewModel.enabled and is false when the viewModel
            // or the field is null.
            this.tvEmpty.setEnabled(viewModelEnabledGet);
        }
    }

    public static ActivityLocalAudioSearchBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing tag fails too, since equals on the literal returns false for null.
        if (!"layout/activity_local_audio_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalAudioSearchBinding(bindingComponent, view);
    }
}
