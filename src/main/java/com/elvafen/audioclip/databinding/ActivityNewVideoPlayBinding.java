/*
 * Binds the video play screen to a FeaturesViewModel: the title text follows the model's title
 * field, the player container is shown or hidden from playerVisible, and the icon runs
 * finishClick. Observable changes, model replacement and full invalidation each set a bit in
 * mDirtyFlags and request a rebind. Bit 0x1 is the title, 0x2 visibility, 0x4 the model and 0x8 a
 * full rebind. executeBindings consumes the bits and touches only views whose masks match.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;

public class ActivityNewVideoPlayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    private final RelativeLayout rootLayout;
    private final ImageView iconView;
    private final TextView titleText;
    public final IjkVideoView player;
    public final FrameLayout playerContainer;
    // variables
    private FeaturesViewModel mViewModel;

    private long mDirtyFlags = -1L;

    static {
        // The player has no binding expression, so mapBindings finds it by id and stores it at
        // index 4; unlike the other views its tag is not cleared.
        sViewsWithIds.put(R.id.player, 4);
    }

    public ActivityNewVideoPlayBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the title field, 1 for playerVisible.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.player = (IjkVideoView) bindings[4];
        this.playerContainer = (FrameLayout) bindings[1];
        this.playerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone falls inside every mask executeBindings tests, so nothing else needs to be
            // kept.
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
        switch(variableId) {
            case 1:
                setViewModel((com.elvafen.audioclip.viewmodel.FeaturesViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.elvafen.audioclip.viewmodel.FeaturesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 re-reads title, visibility and finishClick; a null model ends with a null
            // title, a GONE container and a null click command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title field and slot 1 the visibility flag, as registered in
        // executeBindings; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts; other ids return false and leave the flags unchanged.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableBoolean ViewModelVisible, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving mid-pass set new bits and are
            // bound on the next pass.
            mDirtyFlags = 0;
        }
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelFinishClick = null;
        ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        int viewModelVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelVisibleGet = false;
        ObservableBoolean viewModelVisible = null;
        com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd covers title change, model replacement and full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // Example: a visibility change alone gives 0x2, which matches 0xe but misses 0xd and
            // 0xc, so only the container's visibility is applied again.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playerVisible
                        viewModelVisible = viewModel.playerVisible;
                    }
                    updateRegistration(1, viewModelVisible);

                    // A null model or null field leaves viewModelVisibleGet false, which maps to
                    // GONE below.
                    if (viewModelVisible != null) {
                        // read viewModel.playerVisible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelVisibleGet) {
                            // These bits go only into the local snapshot; mDirtyFlags is not
                            // touched and no further rebind is requested.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.playerVisible.get() ? View.VISIBLE : View.GONE
                    viewModelVisibleGetViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.finishClick
                        viewModelFinishClick = viewModel.finishClick;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The icon's handler is replaced only when the model changes or on a full rebind.
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, viewModelFinishClick, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.playerContainer.setVisibility(viewModelVisibleGetViewVISIBLEViewGONE);
        }
    }

    public static ActivityNewVideoPlayBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, throwing with the tag it
        // found.
        if (!"layout/activity_new_video_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewVideoPlayBinding(bindingComponent, view);
    }
}
