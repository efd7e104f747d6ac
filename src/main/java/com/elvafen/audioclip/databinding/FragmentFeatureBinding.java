/*
 * Binds the feature fragment layout. After checking the root's layout tag, it casts eleven views
 * found by id and two RelativeLayouts found without ids into fields, and it holds an optional
 * HomeViewModel. Setting the view model marks flag 0 and requests a rebind. executeBindings then
 * reads the view model's audioCut and audioMerge commands and installs them as click commands on
 * the two RelativeLayouts. The invalidate-all bit set by the constructor drives the same pass, so
 * the first bind installs the commands too, or null commands when no view model is set yet.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class FragmentFeatureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_top_feature, 3);
        sViewsWithIds.put(R.id.iv_person_avatar, 4);
        sViewsWithIds.put(R.id.tv_greet, 5);
        sViewsWithIds.put(R.id.tv_greet2, 6);
        sViewsWithIds.put(R.id.layout_watch_vip, 7);
        sViewsWithIds.put(R.id.layout_watch_ad, 8);
        sViewsWithIds.put(R.id.tv_my_music, 9);
        sViewsWithIds.put(R.id.tv_work_num, 10);
        sViewsWithIds.put(R.id.tv_cur_month, 11);
        sViewsWithIds.put(R.id.recycler_view_audio, 12);
        sViewsWithIds.put(R.id.layout_empty_data, 13);
    }
    // views
    @NonNull
    public final ImageView ivPersonAvatar;
    @NonNull
    public final LinearLayout layoutEmptyData;
    @NonNull
    public final LinearLayout layoutTopFeature;
    @NonNull
    public final FrameLayout layoutWatchAd;
    @NonNull
    public final FrameLayout layoutWatchVip;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Receives the view model's audioCut command as its click command in executeBindings.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Receives the view model's audioMerge command as its click command in executeBindings.
     */
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    public final RecyclerView recyclerViewAudio;
    @NonNull
    public final TextView tvCurMonth;
    @NonNull
    public final TextView tvGreet;
    @NonNull
    public final TextView tvGreet2;
    @NonNull
    public final TextView tvMyMusic;
    @NonNull
    public final TextView tvWorkNum;
    // variables
    @Nullable
    private HomeViewModel mViewModel;
    // runtime
    private long mDirtyFlags = -1L;

    public FragmentFeatureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivPersonAvatar = (ImageView) bindings[4];
        this.layoutEmptyData = (LinearLayout) bindings[13];
        this.layoutTopFeature = (LinearLayout) bindings[3];
        this.layoutWatchAd = (FrameLayout) bindings[8];
        this.layoutWatchVip = (FrameLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; the two RelativeLayouts below have their tags
        // cleared the same way, and setRootTag later attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerViewAudio = (RecyclerView) bindings[12];
        this.tvCurMonth = (TextView) bindings[11];
        this.tvGreet = (TextView) bindings[5];
        this.tvGreet2 = (TextView) bindings[6];
        this.tvMyMusic = (TextView) bindings[9];
        this.tvWorkNum = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with the invalidate-all bit alone, dropping any pending
            // view-model bit, which is harmless because the 0x3 mask in executeBindings treats
            // both bits the same.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Id 4 is the only variable this layout accepts; other ids return false, and a
            // non-HomeViewModel value fails the cast.
            case 4 :
                setViewModel((com.elvafen.audioclip.viewmodel.HomeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.elvafen.audioclip.viewmodel.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // OR-ing keeps any pending bit. For example, right after the constructor the flags are
        // 0x2, and this call makes them 0x3, so the next pass still counts as a full rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 4 changed, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.elvafen.audioclip.viewmodel.HomeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setViewModel call that arrives
            // after this point sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelAudioMerge = null;
        BindingCommand viewModelAudioCut = null;
        // Reads the field once, so both commands come from the same view model reference even if
        // the field is replaced during this pass.
        com.elvafen.audioclip.viewmodel.HomeViewModel viewModel = mViewModel;

        // Mask 0x3 covers flag 0 (view model set) and flag 1 (invalidate all). With either bit
        // set, such as 0x2 from the constructor, both commands are re-read; a null view model
        // leaves both of them null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.audioMerge
                    viewModelAudioMerge = viewModel.audioMerge;
                    // read viewModel.audioCut
                    viewModelAudioCut = viewModel.audioCut;
                }
        }
        // Uses the same mask, so the click commands are reapplied exactly when they were re-read,
        // including null commands when no view model is set.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(
                this.mboundView1, viewModelAudioCut, false);
            ViewAdapter.onClickCommand(
                this.mboundView2, viewModelAudioMerge, false);
        }
    }
    @NonNull
    public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate fragment_feature into the optional parent and return the
        // binding it creates for that layout.
        return DataBindingUtil.<FragmentFeatureBinding>inflate(inflater, com.elvafen.audioclip.R.layout.fragment_feature, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, so the tag
        // check below applies.
        return bind(inflater.inflate(com.elvafen.audioclip.R.layout.fragment_feature, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentFeatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentFeatureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/fragment_feature_0"; any other view throws before the
        // constructor's casts could fail on a different layout.
        if (!"layout/fragment_feature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFeatureBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
