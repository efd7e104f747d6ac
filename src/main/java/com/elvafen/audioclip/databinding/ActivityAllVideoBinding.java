/*
 * Connects the activity_all_video layout to an AllVideoViewModel. It exposes the layout's views as
 * fields and shows or hides the empty-data layout from the model's boolShowEmptyUI flag. The
 * static inflate and bind methods build an instance, and the constructor finds the views and
 * schedules a first pass. After that, setViewModel or a change in the observed ObservableBoolean
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits, re-registers the listener on the current ObservableBoolean and sets VISIBLE for true, or
 * GONE for false or when there is no model.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.AllVideoViewModel;

public class ActivityAllVideoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array mapBindings returns. Slots 0 and 1, the root and the
     * empty-data layout, are not listed here; they are the two views whose tags the constructor
     * clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top_back, 2);
        sViewsWithIds.put(R.id.layout_top_default, 3);
        sViewsWithIds.put(R.id.layout_top_search, 4);
        sViewsWithIds.put(R.id.layout_top_search_to, 5);
        sViewsWithIds.put(R.id.et_input_name, 6);
        sViewsWithIds.put(R.id.layout_top_close, 7);
        sViewsWithIds.put(R.id.recycler_view_audio, 8);
        sViewsWithIds.put(R.id.tv_next_step, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    // views
    public final android.widget.EditText etInputName;
    public final android.widget.LinearLayout layoutEmptyData;
    public final android.widget.LinearLayout layoutTopBack;
    public final android.widget.FrameLayout layoutTopClose;
    public final android.widget.LinearLayout layoutTopDefault;
    public final android.widget.FrameLayout layoutTopSearch;
    public final android.widget.FrameLayout layoutTopSearchTo;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ProgressBar progressBar;
    public final android.support.v7.widget.RecyclerView recyclerViewAudio;
    public final android.widget.TextView tvNextStep;
    // variables
    private AllVideoViewModel mViewModel;

    public ActivityAllVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, id 0, which updateRegistration and
        // onFieldChange both use.
        super(bindingComponent, root, 1);
        // Eleven slots, 0 to 10, one per view this binding keeps.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etInputName = (android.widget.EditText) bindings[6];
        this.layoutEmptyData = (android.widget.LinearLayout) bindings[1];
        // Clears the layout tag on this bound view once mapBindings has located it.
        this.layoutEmptyData.setTag(null);
        this.layoutTopBack = (android.widget.LinearLayout) bindings[2];
        this.layoutTopClose = (android.widget.FrameLayout) bindings[7];
        this.layoutTopDefault = (android.widget.LinearLayout) bindings[3];
        this.layoutTopSearch = (android.widget.FrameLayout) bindings[4];
        this.layoutTopSearchTo = (android.widget.FrameLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.recyclerViewAudio = (android.support.v7.widget.RecyclerView) bindings[8];
        this.tvNextStep = (android.widget.TextView) bindings[9];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to just the
        // full-refresh bit before the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh. executeBindings tests the mask 0x7, so this bit
                // alone recomputes the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
            // The same id that setViewModel passes to notifyPropertyChanged. Any other id is
            // refused with false.
            case 4:
                setViewModel((AllVideoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(AllVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a replaced view model, so the next pass reads boolShowEmptyUI from the
            // new model and moves the listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public AllVideoViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBoolShowEmptyUI((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBoolShowEmptyUI(android.databinding.ObservableBoolean ViewModelBoolShowEmptyUI, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and reports a change. Other ids return false and leave
            // the flags as they were.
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
        // Takes and clears the bits under the lock. A change that arrives during this pass sets
        // new bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelBoolShowEmptyUI = null;
        boolean viewModelBoolShowEmptyUIGet = false;
        int viewModelBoolShowEmptyUIViewVISIBLEViewGONE1 = 0;
        com.elvafen.audioclip.viewmodel.AllVideoViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read ViewModel.boolShowEmptyUI
                    viewModelBoolShowEmptyUI = viewModel.boolShowEmptyUI;
                }
                // Called even with null. With no model this unregisters the previous observable;
                // with a new model it moves the listener to that model's ObservableBoolean.
                updateRegistration(0, viewModelBoolShowEmptyUI);


                if (viewModelBoolShowEmptyUI != null) {
                    // read ViewModel.boolShowEmptyUI.get()
                    viewModelBoolShowEmptyUIGet = viewModelBoolShowEmptyUI.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBoolShowEmptyUIGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.boolShowEmptyUI.get() ? View.VISIBLE : View.GONE
                viewModelBoolShowEmptyUIViewVISIBLEViewGONE1 = ((viewModelBoolShowEmptyUIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: boolShowEmptyUI is set to true, which sets bit 0x1. 0x1 & 0x7 is nonzero,
            // get() returns true and the layout becomes VISIBLE. With no model the value stays
            // false and the layout becomes GONE.
            this.layoutEmptyData.setVisibility(viewModelBoolShowEmptyUIViewVISIBLEViewGONE1);
        }
    }

    public static ActivityAllVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAllVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this class for it, attaching to root only
        // when attachToRoot is true.
        return DataBindingUtil.<ActivityAllVideoBinding>inflate(inflater, R.layout.activity_all_video, root, attachToRoot, bindingComponent);
    }

    public static ActivityAllVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAllVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_all_video, null, false), bindingComponent);
    }

    public static ActivityAllVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAllVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of activity_all_video carries this tag. Any other view, including an untagged
        // one, makes bind throw.
        if (!"layout/activity_all_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAllVideoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
