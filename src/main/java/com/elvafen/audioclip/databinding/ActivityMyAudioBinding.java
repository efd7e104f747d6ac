/*
 * Binds the activity_my_audio layout to typed view references and shows or hides the empty-data
 * layout according to the MyAudioViewModel's boolShowEmptyUI. Three flag bits can request a pass:
 * setViewModel sets 0x2, a change in the observed ObservableBoolean reaches onFieldChange and sets
 * 0x1, and invalidateAll sets 0x4. executeBindings takes and clears these bits, moves the listener
 * onto the current view model's ObservableBoolean, and sets the visibility. Every read and write
 * of the flag word happens under the instance lock.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;

public class ActivityMyAudioBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top_back, 2);
        sViewsWithIds.put(R.id.tv_cur_month, 3);
        sViewsWithIds.put(R.id.tv_work_num, 4);
        sViewsWithIds.put(R.id.recycler_view_audio, 5);
    }
    // views
    public final android.widget.LinearLayout layoutEmptyData;
    public final android.widget.FrameLayout layoutTopBack;
    // variables
    private com.elvafen.audioclip.viewmodel.MyAudioViewModel mViewModel;

    private final android.widget.LinearLayout layoutRoot;
    public final android.support.v7.widget.RecyclerView recyclerViewAudio;
    public final android.widget.TextView tvCurMonth;
    public final android.widget.TextView tvWorkNum;

    public ActivityMyAudioBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single local observable slot, slot 0, which executeBindings uses for
        // boolShowEmptyUI.
        super(bindingComponent, root, 1);
        // Slots 0 and 1 are the tagged root and empty-data layouts, and slots 2 to 5 come from
        // sViewsWithIds, so the array has 6 entries.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutEmptyData = (android.widget.LinearLayout) bindings[1];
        this.layoutEmptyData.setTag(null);
        this.layoutTopBack = (android.widget.FrameLayout) bindings[2];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerViewAudio = (android.support.v7.widget.RecyclerView) bindings[5];
        this.tvCurMonth = (android.widget.TextView) bindings[3];
        this.tvWorkNum = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial word with 0x4, which still falls inside the 0x7
                // mask, so the first pass computes the visibility.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 4 :
                setViewModel((com.elvafen.audioclip.viewmodel.MyAudioViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.elvafen.audioclip.viewmodel.MyAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Marks the view-model bit and notifies this binding's listeners of property 4 before
        // requesting a rebind, so a new or null view model takes effect on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public com.elvafen.audioclip.viewmodel.MyAudioViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the registration made in executeBindings, so this case reports changes
                // to boolShowEmptyUI.
                return onChangeViewModelBoolShowEmptyUI((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBoolShowEmptyUI(android.databinding.ObservableBoolean ViewModelBoolShowEmptyUI, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the only id handled. Setting 0x1 and returning true lets the base class
            // schedule a rebind, while any other id returns false and is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelBoolShowEmptyUI = null;
        boolean viewModelBoolShowEmptyUIGet = false;
        com.elvafen.audioclip.viewmodel.MyAudioViewModel viewModel = mViewModel;
        int viewModelBoolShowEmptyUIViewVISIBLEViewGONE = 0;

        // 0x7 covers the field (0x1), view-model (0x2) and invalidate-all (0x4) bits, and any one
        // of them means the visibility must be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.boolShowEmptyUI
                    viewModelBoolShowEmptyUI = viewModel.boolShowEmptyUI;
                }
                // Runs even when the value is null, so the listener moves from the previous view
                // model's ObservableBoolean to the current one, or is dropped when there is none.
                updateRegistration(0, viewModelBoolShowEmptyUI);


                // A null view model or a null field leaves the value false, which hides the
                // empty-data layout.
                if (viewModelBoolShowEmptyUI != null) {
                    // read viewModel.boolShowEmptyUI.get()
                    viewModelBoolShowEmptyUIGet = viewModelBoolShowEmptyUI.get();
                }
            // Records the branch taken in the local copy, 0x10 for true and 0x8 for false,
            // matching the flag mapping below.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBoolShowEmptyUIGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // For example, setViewModel with boolShowEmptyUI holding true sets 0x2. Since 0x2 &
            // 0x7 is nonzero, get() returns true and the layout becomes VISIBLE. A later
            // set(false) on that field arrives through onFieldChange as 0x1, and the next pass
            // makes the layout GONE.
            if(viewModelBoolShowEmptyUIGet) {
                    viewModelBoolShowEmptyUIViewVISIBLEViewGONE = android.view.View.VISIBLE;
            } else {
                    viewModelBoolShowEmptyUIViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.layoutEmptyData.setVisibility(viewModelBoolShowEmptyUIViewVISIBLEViewGONE);
        }
    }

    public static ActivityMyAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyAudioBinding>inflate(inflater, R.layout.activity_my_audio, root, attachToRoot, bindingComponent);
    }

    public static ActivityMyAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAudioBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_audio, null, false), bindingComponent);
    }

    public static ActivityMyAudioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAudioBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/activity_my_audio_0" is accepted, and a null or different tag
        // throws a RuntimeException naming that tag.
        if (!"layout/activity_my_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyAudioBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.boolShowEmptyUI
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.boolShowEmptyUI.get() is false
        flag 4 (0x10L): viewModel.boolShowEmptyUI.get() is true
    flag mapping end*/
}
