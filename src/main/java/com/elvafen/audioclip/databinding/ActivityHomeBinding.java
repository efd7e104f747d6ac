/*
 * Connects the home screen layout to a HomeViewModel by attaching one of the model's eight click
 * commands to each of eight container views. The constructor finds the views in the inflated root
 * with mapBindings, then calls invalidateAll so that a first binding pass is scheduled.
 * setViewModel stores the model, sets bit 0x1 in mDirtyFlags and requests a rebind.
 * executeBindings then takes a copy of the flags, clears them and, if bit 0x1 or 0x2 is set, reads
 * the commands and attaches them. mDirtyFlags is the only state shared between the setters and the
 * binding pass, and every access to it is done under a lock on this object.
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
import com.elvafen.audioclip.viewmodel.HomeViewModel;

public class ActivityHomeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots for views that carry an id but no binding expression: tv_greet goes to slot 9 and
     * layout_stereo to slot 10. Slots 0 to 8 are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final android.widget.LinearLayout layoutStereo;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.RelativeLayout mboundView2;
    private final android.widget.RelativeLayout mboundView3;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.LinearLayout mboundView8;
    public final android.widget.TextView tvGreet;
    // variables
    private HomeViewModel mViewModel;

    static {
        sViewsWithIds.put(R.id.tv_greet, 9);
        sViewsWithIds.put(R.id.layout_stereo, 10);
    }

    /**
     * The 0 passed to super is the number of observable fields this binding tracks, and this
     * layout tracks none.
     */
    public ActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 11 slots. Slots 0 to 8 are the tagged containers and slots 9 and 10
        // come from sViewsWithIds, so the index of each cast below must match those numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.layoutStereo = (android.widget.LinearLayout) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view. Views reached only by
        // id (slots 9 and 10) do not get this call.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvGreet = (android.widget.TextView) bindings[9];
        // Records this binding on the root view.
        setRootTag(root);
        // Without this call mDirtyFlags would keep its initial value and no pass would be
        // scheduled, so the commands would never be attached until a model was set.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in. Bit 0x2 alone is enough to pass the 0x3 test in
     * executeBindings, so the commands are read again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
                setViewModel((HomeViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null model is accepted; the next pass then attaches null commands to all eight views.
     */
    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 4 before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Always returns false because no observable fields are registered (super received 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means that a setViewModel arriving
        // during this pass sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.myAudio
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelMyAudio = null;
        // viewModel.audioMerge
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelAudioMerge = null;
        // viewModel.formatConversion
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelFormatConversion = null;
        // viewModel.audioExtraction
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelAudioExtraction = null;
        // viewModel.audioRemix
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelAudioRemix = null;
        // viewModel.audioCut
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelAudioCut = null;
        // viewModel.mine
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelMine = null;
        // viewModel.variableSpeed
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelVariableSpeed = null;
        // viewModel
        com.elvafen.audioclip.viewmodel.HomeViewModel viewModel = mViewModel;



        // Mask 0x3 covers a model change (0x1) and a full refresh (0x2). After construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the commands are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all eight locals stay null, and they are still passed on
                // below.
                if (viewModel != null) {
                    // read viewModel.myAudio
                    viewModelMyAudio = viewModel.myAudio;
                    // read viewModel.audioMerge
                    viewModelAudioMerge = viewModel.audioMerge;
                    // read viewModel.formatConversion
                    viewModelFormatConversion = viewModel.formatConversion;
                    // read viewModel.audioExtraction
                    viewModelAudioExtraction = viewModel.audioExtraction;
                    // read viewModel.audioRemix
                    viewModelAudioRemix = viewModel.audioRemix;
                    // read viewModel.audioCut
                    viewModelAudioCut = viewModel.audioCut;
                    // read viewModel.mine
                    viewModelMine = viewModel.mine;
                    // read viewModel.variableSpeed
                    viewModelVariableSpeed = viewModel.variableSpeed;
                }
        }
        // The pairing is fixed: views 1 to 8 receive mine, audioCut, audioMerge, audioExtraction,
        // variableSpeed, formatConversion, audioRemix and myAudio, in that order.
        if ((dirtyFlags & 0x3L) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelMine, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelAudioCut, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelAudioMerge, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelAudioExtraction, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelVariableSpeed, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelFormatConversion, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelAudioRemix, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelMyAudio, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // These overloads fill in the default component and delegate to the full versions.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding in one call.
        return DataBindingUtil.<ActivityHomeBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so that the root tag is checked.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }

    public static ActivityHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. A view that has no tag yields "null" in
        // the message, because equals returns false for it.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
}
