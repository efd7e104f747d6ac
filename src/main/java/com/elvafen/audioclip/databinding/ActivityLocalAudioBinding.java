/*
 * Connects the local-audio screen to a LocalAudioViewModel: a back command on a frame, a title
 * text and the enabled state of the next-step button. Two observables, boolClickNextStep and
 * topTitle, are registered as local fields 0 and 1. When either one changes, onFieldChange sets
 * its own bit (0x1 or 0x2). setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings
 * copies and clears the flags under the lock, then uses a mask for each target so that only the
 * parts whose inputs changed are read and applied.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.LocalAudioViewModel;

public class ActivityLocalAudioBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by id take slots 4 to 8. The bound views (root, frame, title and
     * next-step button) take slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final android.widget.LinearLayout layoutTopTab;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.TextView mboundView2;
    public final com.androidkun.xtablayout.XTabLayout tabLayout;
    public final android.widget.TextView tvFilter;
    public final android.widget.TextView tvNextStep;
    public final android.widget.ImageView tvTopSearch;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private LocalAudioViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.tv_top_search, 4);
        sViewsWithIds.put(R.id.layout_top_tab, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.tv_filter, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    public ActivityLocalAudioBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable fields registered below through updateRegistration.
        super(bindingComponent, root, 2);
        // The 9 slots must match the indexes used in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutTopTab = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tabLayout = (com.androidkun.xtablayout.XTabLayout) bindings[6];
        this.tvFilter = (android.widget.TextView) bindings[7];
        this.tvNextStep = (android.widget.TextView) bindings[3];
        // tvNextStep sits in tagged slot 3 because its enabled state is bound, so its tag is
        // cleared like the other bound views.
        this.tvNextStep.setTag(null);
        this.tvTopSearch = (android.widget.ImageView) bindings[4];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x8 belongs to all three masks (0xc, 0xd and 0xe), so a full refresh
                // recomputes every target.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setViewModel((LocalAudioViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LocalAudioViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 also belongs to every mask, because a new model can change all three inputs.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public LocalAudioViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values are the ids given to updateRegistration in executeBindings: 0
        // for boolClickNextStep and 1 for topTitle.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBoolClickNextStep((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTopTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBoolClickNextStep(android.databinding.ObservableBoolean ViewModelBoolClickNextStep, int fieldId) {
        // Only fieldId 0 marks the flag dirty. Any other fieldId returns false and sets no bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTopTitle(android.databinding.ObservableField<java.lang.String> ViewModelTopTitle, int fieldId) {
        switch (fieldId) {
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
        // Copying and clearing the flags in one locked step means that changes made during this
        // pass set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.boolClickNextStep
        android.databinding.ObservableBoolean viewModelBoolClickNextStep = null;
        // viewModel.boolClickNextStep.get()
        boolean viewModelBoolClickNextStepGet = false;
        // viewModel.back
        com.xinqidian.adcommon.binding.command.BindingCommand<Void> viewModelBack = null;
        // viewModel
        com.elvafen.audioclip.viewmodel.LocalAudioViewModel viewModel = mViewModel;
        // viewModel.topTitle.get()
        java.lang.String viewModelTopTitleGet = null;
        // viewModel.topTitle
        android.databinding.ObservableField<java.lang.String> viewModelTopTitle = null;



        // Mask 0xf covers every bit, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1, 0x4 and 0x8. A change to topTitle alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.boolClickNextStep
                        viewModelBoolClickNextStep = viewModel.boolClickNextStep;
                    }
                    // Moves the listener for local field 0 to the observable just read, so its
                    // later changes reach onFieldChange.
                    updateRegistration(0, viewModelBoolClickNextStep);


                    // With no model or no observable, the value stays false and the button is
                    // disabled below.
                    if (viewModelBoolClickNextStep != null) {
                        // read viewModel.boolClickNextStep.get()
                        viewModelBoolClickNextStepGet = viewModelBoolClickNextStep.get();
                    }
            }
            // Mask 0xc is 0x4 and 0x8. The back command is not observable, so only a new model or
            // a full refresh re-reads it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.back
                        viewModelBack = viewModel.back;
                    }
            }
            // Mask 0xe is 0x2, 0x4 and 0x8. For example, a title change leaves flags 0x2: 0x2 &
            // 0xe is nonzero, while 0x2 & 0xd and 0x2 & 0xc are 0, so only the text is updated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.topTitle
                        viewModelTopTitle = viewModel.topTitle;
                    }
                    updateRegistration(1, viewModelTopTitle);


                    if (viewModelTopTitle != null) {
                        // read viewModel.topTitle.get()
                        viewModelTopTitleGet = viewModelTopTitle.get();
                    }
            }
        }
        // Each apply step below uses the same mask as the read that produced its value, so a value
        // is never applied when it has not been read.
        if ((dirtyFlags & 0xcL) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelBack, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTopTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvNextStep.setEnabled(viewModelBoolClickNextStepGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.boolClickNextStep
        flag 1 (0x2L): viewModel.topTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/

    public static ActivityLocalAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLocalAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding in one call.
        return DataBindingUtil.<ActivityLocalAudioBinding>inflate(inflater, R.layout.activity_local_audio, root, attachToRoot, bindingComponent);
    }

    public static ActivityLocalAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLocalAudioBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so that the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_local_audio, null, false), bindingComponent);
    }

    public static ActivityLocalAudioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLocalAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, including one that has no
        // tag, causes a RuntimeException.
        if (!"layout/activity_local_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalAudioBinding(bindingComponent, view);
    }
}
