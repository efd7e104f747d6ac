/*
 * Binds the settings screen to a FeaturesViewModel: iconView, titleLayout and titleView get click
 * commands from the model, and titleView's visibility follows pingLunVisible. Seven other views
 * are found by id and exposed for direct use. Bit 0x1 marks a visibility field change, 0x2 a
 * replaced model and 0x4 a full rebind; each is set in mDirtyFlags before a rebind is requested.
 * executeBindings consumes these bits and updates only the views whose masks match.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;

public class ActivitySettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final LinearLayout bannerViewContainer;
    public final RelativeLayout contactService;
    private final LinearLayout rootLayout;
    private final ImageView iconView;
    private final RelativeLayout titleLayout;
    private final TextView titleView;
    public final RelativeLayout pingluLayout;
    public final FrameLayout topContainer;
    public final RelativeLayout privacyLayout;
    public final RelativeLayout userAgreementLayout;
    public final RelativeLayout copyrightLayout;
    // variables
    private FeaturesViewModel mViewModel;

    private long mDirtyFlags = -1L;

    static {
        // These seven views have no binding expression and are found by id at the given indexes;
        // indexes 1 to 3 are reached through their binding tags instead.
        sViewsWithIds.put(R.id.top, 4);
        sViewsWithIds.put(R.id.yinsi_rel, 5);
        sViewsWithIds.put(R.id.yonghu_xieyi, 6);
        sViewsWithIds.put(R.id.lianxi_kefu, 7);
        sViewsWithIds.put(R.id.ysquanxian_rel, 8);
        sViewsWithIds.put(R.id.pinglu_rel, 9);
        sViewsWithIds.put(R.id.banner_view_container, 10);
    }

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, 0, used for pingLunVisible.
        super(bindingComponent, root, 1);
        // 11 is the root, three tagged views and seven id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (LinearLayout) bindings[10];
        this.contactService = (RelativeLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[2];
        this.titleLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.pingluLayout = (RelativeLayout) bindings[9];
        this.topContainer = (FrameLayout) bindings[4];
        this.privacyLayout = (RelativeLayout) bindings[5];
        this.userAgreementLayout = (RelativeLayout) bindings[6];
        this.copyrightLayout = (RelativeLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside every mask executeBindings tests (0x7, 0x6), so a plain
                // assignment suffices.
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
            // Bit 0x2 re-reads the three commands and the visibility field; a null model leaves
            // null commands and a GONE titleView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the visibility flag, is tracked; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onVisibleChanged(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1; other ids return false and leave the flags alone.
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
            // Snapshot and clear under the lock, so a change during the pass sets fresh bits and
            // gets its own pass.
            mDirtyFlags = 0;
        }
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelToContactServices = null;
        int viewModelVisibleGetViewVISIBLEViewGONE = 0;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelToPingLun = null;
        boolean viewModelVisibleGet = false;
        ObservableBoolean viewModelVisible = null;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelFinishClick = null;
        com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            // Mask 0x6 is model or full rebind. Example: a visibility change alone gives 0x1,
            // which misses 0x6, so the click handlers stay and only titleView's visibility is
            // applied again.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.toContactServices
                        viewModelToContactServices = viewModel.toContactServices;
                        // read viewModel.toPingLun
                        viewModelToPingLun = viewModel.toPingLun;
                        // read viewModel.finishClick
                        viewModelFinishClick = viewModel.finishClick;
                    }
            }
            // Same mask as the outer test, so the visibility field is re-read on any pending bit.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pingLunVisible
                        viewModelVisible = viewModel.pingLunVisible;
                    }
                    // Moves the slot-0 listener to the current field, or drops it when null, so
                    // later toggles reach onVisibleChanged.
                    updateRegistration(0, viewModelVisible);

                    if (viewModelVisible != null) {
                        // read viewModel.pingLunVisible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelVisibleGet) {
                            // These bits go only into the local snapshot; mDirtyFlags is not
                            // touched and no rebind follows.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read viewModel.pingLunVisible.get() ? View.VISIBLE : View.GONE
                    viewModelVisibleGetViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three handlers are replaced together whenever the model changes, even when only
            // one command differs.
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, viewModelFinishClick, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleLayout, viewModelToContactServices, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleView, viewModelToPingLun, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // titleView is both the click target for toPingLun and the view whose visibility
            // follows pingLunVisible.
            this.titleView.setVisibility(viewModelVisibleGetViewVISIBLEViewGONE);
        }
    }

    public static ActivitySettingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, throwing with the tag it
        // found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
