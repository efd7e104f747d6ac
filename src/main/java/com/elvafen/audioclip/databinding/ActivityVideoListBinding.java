/*
 * Binds the video list screen's four views to a ResourceVideoViewModel: a back button, a
 * RecyclerView of VideoListItemViewModel rows, and a text view that starts extracting music from
 * the chosen video. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits and refreshes only the views whose inputs
 * changed. The isHasChose flag and the videoList collection are observed in slots 0 and 1, and
 * that numbering must match between onFieldChange and the updateRegistration calls.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;

public class ActivityVideoListBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings finds the views only through their binding tags, with
     * no included layouts and no id lookups.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 gets the back command, mboundView2 the list, and mboundView3 the extract
     * command; mboundView3's enabled state, text color and background follow isHasChose.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private com.elvafen.audioclip.viewmodel.ResourceVideoViewModel mBaseViewModel;

    /* flag mapping
        flag 0 (0x1L): baseViewModel.isHasChose
        flag 1 (0x2L): baseViewModel.videoList
        flag 2 (0x4L): baseViewModel
        flag 3 (0x8L): full rebind
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * The 2 passed to super is the number of observable local slots (0 for isHasChose, 1 for
     * videoList), and 4 is the number of tagged views that mapBindings fills into bindings[0..3].
     */
    public ActivityVideoListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared after lookup so it is not mistaken for a layout tag later;
        // setRootTag then ties the root view back to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to run every section.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 alone; every mask in executeBindings contains 0x8, so
     * each section runs, including the layout-manager setup that nothing else triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts, including the all-ones starting value before the
            // constructor resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the only one accepted; any other id leaves the binding untouched and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            
            case 1 :
                setBaseViewModel((com.elvafen.audioclip.viewmodel.ResourceVideoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Null is accepted and later clears the views. Setting 0x4 matches masks 0xe, 0xc and 0xd but
     * not 0x8, so the adapter, click commands and text view are refreshed while the layout manager
     * is left alone.
     */
    public void setBaseViewModel(@Nullable com.elvafen.audioclip.viewmodel.ResourceVideoViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.elvafen.audioclip.viewmodel.ResourceVideoViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    /**
     * The slot ids match the updateRegistration calls: 0 is isHasChose and 1 is videoList.
     * Returning true schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBaseViewModelIsHasChose((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBaseViewModelVideoList((android.databinding.ObservableArrayList<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks 0x1; any other field id returns false and causes no
     * rebind.
     */
    private boolean onChangeBaseViewModelIsHasChose(android.databinding.ObservableBoolean BaseViewModelIsHasChose, int fieldId) {
        switch (fieldId) {
            case com.elvafen.audioclip.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBaseViewModelVideoList(android.databinding.ObservableArrayList<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel> BaseViewModelVideoList, int fieldId) {
        switch (fieldId) {
            case com.elvafen.audioclip.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mask legend: 0xe (list, model, full) drives the adapter, 0xc (model, full) the click
     * commands, and 0xd (isHasChose, model, full) the text view. Example: an isHasChose change
     * gives 0x1, which matches only 0xd, so only mboundView3 is restyled.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock so that changes arriving mid-pass set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean baseViewModelIsHasChoseGet = false;
        android.databinding.ObservableArrayList<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel> baseViewModelVideoList = null;
        int baseViewModelIsHasChoseGetBackgroundColorThisMboundView3ColorColorF5F5F5ColorColorFF5134 = 0;
        com.elvafen.audioclip.viewmodel.ResourceVideoViewModel baseViewModel = mBaseViewModel;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelBackClick = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel> baseViewModelVideoListItemBinding = null;
        android.databinding.ObservableBoolean baseViewModelIsHasChose = null;
        int baseViewModelIsHasChoseGetTextColorGetColorThisMboundView3ColorColor808080ColorColorFFFFFF = 0;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel> baseViewModelVideoAdapter = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelGetMusicFromViedeoClick = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                    // With a null view model, the adapter, item binding and list stay null and are
                    // passed on that way.
                    if (baseViewModel != null) {
                        // read baseViewModel.videoAdapter
                        baseViewModelVideoAdapter = baseViewModel.videoAdapter;
                        // read baseViewModel.videoListItemBinding
                        baseViewModelVideoListItemBinding = baseViewModel.videoListItemBinding;
                        // read baseViewModel.videoList
                        baseViewModelVideoList = baseViewModel.videoList;
                    }
                    // Moves slot 1's listener to the current list; with null, the previous list is
                    // no longer observed.
                    updateRegistration(1, baseViewModelVideoList);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (baseViewModel != null) {
                        // read baseViewModel.getMusicFromViedeoClick
                        baseViewModelGetMusicFromViedeoClick = baseViewModel.getMusicFromViedeoClick;
                        // read baseViewModel.backClick
                        baseViewModelBackClick = baseViewModel.backClick;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (baseViewModel != null) {
                        // read baseViewModel.isHasChose
                        baseViewModelIsHasChose = baseViewModel.isHasChose;
                    }
                    // Moves slot 0's listener to the current ObservableBoolean, or drops it when
                    // the model or field is null; in that case the flag reads as false.
                    updateRegistration(0, baseViewModelIsHasChose);


                    if (baseViewModelIsHasChose != null) {
                        // read baseViewModel.isHasChose.get()
                        baseViewModelIsHasChoseGet = baseViewModelIsHasChose.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(baseViewModelIsHasChoseGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read baseViewModel.isHasChose.get() ? @color/color_FFFFFF : @color/color_808080
                    baseViewModelIsHasChoseGetTextColorGetColorThisMboundView3ColorColor808080ColorColorFFFFFF = ((baseViewModelIsHasChoseGet) ? (getColorFromResource(mboundView3, R.color.color_FFFFFF)) : (getColorFromResource(mboundView3, R.color.color_808080)));
                    // read baseViewModel.isHasChose.get() ? @color/color_FF5134 : @color/color_F5F5F5
                    baseViewModelIsHasChoseGetBackgroundColorThisMboundView3ColorColorF5F5F5ColorColorFF5134 = ((baseViewModelIsHasChoseGet) ? (getColorFromResource(mboundView3, R.color.color_FF5134)) : (getColorFromResource(mboundView3, R.color.color_F5F5F5)));
            }
        }
        // Click commands are reapplied only when the view model changes or on a full rebind; a
        // null command is passed through as is.
        if ((dirtyFlags & 0xcL) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, baseViewModelBackClick, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, baseViewModelGetMusicFromViedeoClick, false);
        }
        // Linear layout manager and vertical divider lines are set only on a full rebind, because
        // they do not depend on the view model.
        if ((dirtyFlags & 0x8L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            com.xinqidian.adcommon.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.mboundView2, com.xinqidian.adcommon.binding.viewadapter.recyclerview.LineManagers.vertical());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Item ids and the view-holder factory are passed as null, so the adapter library uses
            // its defaults for both.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, baseViewModelVideoListItemBinding, baseViewModelVideoList, baseViewModelVideoAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When isHasChose is false or unavailable, the view is disabled, and its background is
            // built from the color as a drawable.
            this.mboundView3.setEnabled(baseViewModelIsHasChoseGet);
            this.mboundView3.setTextColor(baseViewModelIsHasChoseGetTextColorGetColorThisMboundView3ColorColor808080ColorColorFFFFFF);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, android.databinding.adapters.Converters.convertColorToDrawable(baseViewModelIsHasChoseGetBackgroundColorThisMboundView3ColorColorF5F5F5ColorColorFF5134));
        }
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the overload that passes the layout
        // id to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVideoListBinding>inflate(inflater, R.layout.activity_video_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the resulting root is not attached to any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.activity_video_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoListBinding bind(@NonNull View view) {
        // Same as bind(view, component) with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view from another layout, or one
        // without the tag, throws a RuntimeException instead of being mis-cast.
        if (!"layout/activity_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoListBinding(bindingComponent, view);
    }
}
