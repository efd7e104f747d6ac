/*
 * Binds one list row, holding a title text, a date text, a selection image and an extra image, to
 * a ResourceVideoItemViewModel. Setting the model, or a change in its isHasChose observable, sets
 * bits in a dirty-flag mask and schedules a rebind. executeBindings later takes and clears that
 * mask, then updates only the views whose bits are set. The model's song supplies the name and a
 * time formatted through TimeUtil.timeStamp2Date, its itemClick command goes on the row root, and
 * isHasChose picks one of two drawables. The static inflate and bind factories build the binding
 * from the resource_video_item layout.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.itemviewmodel.ResourceVideoItemViewModel;

public class ResourceVideoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // iv has no binding expression, so it is found by id and placed in slot 4 of the five-slot
        // array that mapBindings fills; slots 0 to 3 hold the bound views.
        sViewsWithIds.put(R.id.iv, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView iv;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // variables
    @Nullable
    private ResourceVideoItemViewModel mBaseViewModel;

    /**
     * Pending-work mask, decoded in the flag mapping at the end of the class: 0x1 means isHasChose
     * changed, 0x2 means the model was replaced, 0x4 means refresh everything.
     */
    private long mDirtyFlags = -1L;

    public ResourceVideoItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding can track; it matches the single
        // local field id 0 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iv = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass so every view is filled before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 and the 0x7 masks tested in executeBindings, so
                // every branch runs on the next pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id setBaseViewModel reports through
        // notifyPropertyChanged; any other id returns false to tell the caller this binding does
        // not own that variable.
        switch (variableId) {
            case 1 :
                setBaseViewModel((com.elvafen.audioclip.viewmodel.itemviewmodel.ResourceVideoItemViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setBaseViewModel(@Nullable ResourceVideoItemViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        synchronized(this) {
            // 0x2 lies in both the 0x6 and 0x7 masks, so replacing the model refreshes the texts,
            // the click command and the drawable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ResourceVideoItemViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, by updateRegistration in executeBindings;
        // returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseViewModelIsHasChose((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseViewModelIsHasChose(android.databinding.ObservableBoolean BaseViewModelIsHasChose, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 lies in 0x7 but not in 0x6, so toggling isHasChose redraws only the
                        // selection image and leaves the texts and click command alone.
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
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean baseViewModelIsHasChoseGet = false;
        com.elvafen.audioclip.model.MusicInfo baseViewModelSong = null;
        java.lang.String timeUtilTimeStamp2DateBaseViewModelSongTimeTimeUtilTIME = null;
        java.lang.String baseViewModelSongName = null;
        android.databinding.ObservableBoolean baseViewModelIsHasChose = null;
        java.lang.String baseViewModelSongTime = null;
        java.lang.String timeUtilTIME = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelItemClick = null;
        com.elvafen.audioclip.viewmodel.itemviewmodel.ResourceVideoItemViewModel baseViewModel = mBaseViewModel;
        android.graphics.drawable.Drawable baseViewModelIsHasChoseMboundView3AndroidDrawableSelectIconCoverMboundView3AndroidDrawableSelectIcon = null;

        if ((dirtyFlags & 0x6L) != 0) {
            // read TimeUtil.TIME
            timeUtilTIME = com.elvafen.audioclip.util.TimeUtil.TIME;
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // Song and itemClick are plain fields, not observables, so they are read again only
            // when the model is replaced or everything is refreshed.
            if ((dirtyFlags & 0x6L) != 0) {

                if (baseViewModel != null) {
                    // read baseViewModel.song
                    baseViewModelSong = baseViewModel.song;
                    // read baseViewModel.itemClick
                    baseViewModelItemClick = baseViewModel.itemClick;
                }


                // With a null model or a null song, the name and time stay null; the null time is
                // still passed to timeStamp2Date.
                if (baseViewModelSong != null) {
                    // read baseViewModelSong.getName()
                    baseViewModelSongName = baseViewModelSong.getName();
                    // read baseViewModelSong.getTime()
                    baseViewModelSongTime = baseViewModelSong.getTime();
                }

                // read com.elvafen.audioclip.util.TimeUtil.timeStamp2Date(baseViewModelSongTime, TimeUtil.TIME)
                timeUtilTimeStamp2DateBaseViewModelSongTimeTimeUtilTIME = com.elvafen.audioclip.util.TimeUtil.timeStamp2Date(baseViewModelSongTime, timeUtilTIME);
            }
            if (baseViewModel != null) {
                // read baseViewModel.isHasChose
                baseViewModelIsHasChose = baseViewModel.isHasChose;
            }
            // Points the field-0 listener at the current model's isHasChose and drops the listener
            // on the previous one; a null model leaves nothing observed.
            updateRegistration(0, baseViewModelIsHasChose);


            if (baseViewModelIsHasChose != null) {
                // read baseViewModel.isHasChose.get()
                baseViewModelIsHasChoseGet = baseViewModelIsHasChose.get();
            }
        if((dirtyFlags & 0x7L) != 0) {
                // get() is read only when isHasChose is non-null, so a missing model or observable
                // gives false and shows select_icon; true shows select_icon_cover.
                if(baseViewModelIsHasChoseGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }


                // read baseViewModel.isHasChose.get() ? @drawable/select_icon_cover : @drawable/select_icon
                baseViewModelIsHasChoseMboundView3AndroidDrawableSelectIconCoverMboundView3AndroidDrawableSelectIcon = baseViewModelIsHasChoseGet ? getDrawableFromResource(mboundView3, R.drawable.select_icon_cover) : getDrawableFromResource(mboundView3, R.drawable.select_icon);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Guarded by 0x6, so these three updates run only when the model was replaced or a
            // full refresh is pending.
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, baseViewModelItemClick, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, baseViewModelSongName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, timeUtilTimeStamp2DateBaseViewModelSongTimeTimeUtilTIME);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Guarded by 0x7, so the image also updates when only isHasChose changed.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, baseViewModelIsHasChoseMboundView3AndroidDrawableSelectIconCoverMboundView3AndroidDrawableSelectIcon);
        }
    }

    @NonNull
    public static ResourceVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResourceVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it when
        // attachToRoot is true.
        return DataBindingUtil.<ResourceVideoItemBinding>inflate(inflater, R.layout.resource_video_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ResourceVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResourceVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is not attached and layout params from a parent are
        // not applied, then wraps it through bind.
        return bind(inflater.inflate(R.layout.resource_video_item, null, false), bindingComponent);
    }

    @NonNull
    public static ResourceVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResourceVideoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the layout this view came from; any other tag, including null,
        // throws with the actual tag in the message instead of building a binding over the wrong
        // views.
        if (!"layout/resource_video_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResourceVideoItemBinding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): baseViewModel.isHasChose
        flag 1 (0x2L): baseViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): baseViewModel.isHasChose.get() ? @drawable/select_icon_cover : @drawable/select_icon
        flag 4 (0x10L): baseViewModel.isHasChose.get() ? @drawable/select_icon_cover : @drawable/select_icon
    flag mapping end*/
}
