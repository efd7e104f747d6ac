/*
 * Binds the second main screen's layout by finding its views and exposing them as public fields;
 * nothing is read from its MianViewModel. setViewModel only stores the reference and no
 * observables are registered. executeBindings just clears the dirty flags, so the pending state
 * set by the constructor's invalidation lasts only until the first pass. Wiring the views to
 * behaviour is left to the code that holds the binding.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.MianViewModel;

public class ActivityMain2Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every bound view except the root is found by resource id and gets a slot from 1 to 26;
        // the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_login, 1);
        sViewsWithIds.put(R.id.iv_login, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_vip_image, 4);
        sViewsWithIds.put(R.id.iv_vip, 5);
        sViewsWithIds.put(R.id.iv_setting, 6);
        sViewsWithIds.put(R.id.ll_jjyp, 7);
        sViewsWithIds.put(R.id.ll_tqyp, 8);
        sViewsWithIds.put(R.id.ll_hbyp, 9);
        sViewsWithIds.put(R.id.ll_bsbd, 10);
        sViewsWithIds.put(R.id.ll_gszh, 11);
        sViewsWithIds.put(R.id.ll_hy, 12);
        sViewsWithIds.put(R.id.ll_lts, 13);
        sViewsWithIds.put(R.id.ll_bztq, 14);
        sViewsWithIds.put(R.id.tv_audio_num, 15);
        sViewsWithIds.put(R.id.iv_paixu, 16);
        sViewsWithIds.put(R.id.iv_search, 17);
        sViewsWithIds.put(R.id.rlv_audio, 18);
        sViewsWithIds.put(R.id.ll_empty, 19);
        sViewsWithIds.put(R.id.iv_record, 20);
        sViewsWithIds.put(R.id.ll_sort, 21);
        sViewsWithIds.put(R.id.ll_sort_name, 22);
        sViewsWithIds.put(R.id.iv_sort_name, 23);
        sViewsWithIds.put(R.id.ll_sort_time, 24);
        sViewsWithIds.put(R.id.iv_sort_time, 25);
        sViewsWithIds.put(R.id.fab, 26);
    }

    public final FloatingActionButton fab;
    public final ImageView ivLogin;
    public final ImageView ivPaixu;
    public final ImageView ivRecord;
    public final ImageView ivSearch;
    public final ImageView ivSetting;
    public final ImageView ivSortName;
    public final ImageView ivSortTime;
    public final ImageView ivVip;
    public final ImageView ivVipImage;
    public final LinearLayout llRoot;
    public final LinearLayout llBsbd;
    public final LinearLayout llBztq;
    public final LinearLayout llEmpty;
    public final LinearLayout llGszh;
    public final LinearLayout llHbyp;
    public final LinearLayout llHy;
    public final LinearLayout llJjyp;
    public final LinearLayout llLogin;
    public final LinearLayout llLts;
    public final LinearLayout llSort;
    public final LinearLayout llSortName;
    public final LinearLayout llSortTime;
    public final LinearLayout llTqyp;
    public final RecyclerView recyclerView;
    public final TextView tvAudioNum;
    public final TextView tvName;
    private MianViewModel mViewModel;
    /**
     * Starts at -1; invalidateAll at the end of construction sets it to 0x2, the single bit this
     * binding uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityMain2Binding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching an onFieldChange that handles no field.
        super(bindingComponent, root, 0);
        // 27 slots hold the root plus the 26 id-mapped views; only the root has its tag cleared
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.fab = (FloatingActionButton) bindings[26];
        this.ivLogin = (ImageView) bindings[2];
        this.ivPaixu = (ImageView) bindings[16];
        this.ivRecord = (ImageView) bindings[20];
        this.ivSearch = (ImageView) bindings[17];
        this.ivSetting = (ImageView) bindings[6];
        this.ivSortName = (ImageView) bindings[23];
        this.ivSortTime = (ImageView) bindings[25];
        this.ivVip = (ImageView) bindings[5];
        this.ivVipImage = (ImageView) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llBsbd = (LinearLayout) bindings[10];
        this.llBztq = (LinearLayout) bindings[14];
        this.llEmpty = (LinearLayout) bindings[19];
        this.llGszh = (LinearLayout) bindings[11];
        this.llHbyp = (LinearLayout) bindings[9];
        this.llHy = (LinearLayout) bindings[12];
        this.llJjyp = (LinearLayout) bindings[7];
        this.llLogin = (LinearLayout) bindings[1];
        this.llLts = (LinearLayout) bindings[13];
        this.llSort = (LinearLayout) bindings[21];
        this.llSortName = (LinearLayout) bindings[22];
        this.llSortTime = (LinearLayout) bindings[24];
        this.llTqyp = (LinearLayout) bindings[8];
        this.recyclerView = (RecyclerView) bindings[18];
        this.tvAudioNum = (TextView) bindings[15];
        this.tvName = (TextView) bindings[3];
        setRootTag(root);
        // Queues one pass, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 1 is accepted; others return false.
            case 1:
                setViewModel((MianViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MianViewModel ViewModel) {
        // Only stored: no dirty bit is set, no rebind is requested and no view reads the value.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMain2Binding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the root's tag is missing or names another layout.
        if (!"layout/activity_main2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMain2Binding(bindingComponent, view);
    }
}
