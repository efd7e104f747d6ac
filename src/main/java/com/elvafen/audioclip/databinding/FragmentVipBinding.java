/*
 * Holds direct references to the 28 id-bearing views of the fragment_vip layout, under a
 * ScrollView root, for code that fills them itself. No view model values are bound: setVariable
 * stores a VipViewModel for variable id 4, onFieldChange observes nothing, and executeBindings
 * only takes and clears the dirty bits. The static sViewsWithIds table maps each view id to a slot
 * of the array that mapBindings fills, and the constructor casts each slot to its public field. A
 * slot number in the table and the index read in the constructor must therefore agree. inflate and
 * bind create instances after checking the root view's layout tag.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.VipViewModel;

public class FragmentVipBinding extends ViewDataBinding {
    /**
     * Left null because the layout pulls in no included layouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each public view field is final and assigned once in the constructor from the slot the id
     * table gives it.
     */
    public final ImageView ivPersonAvatar;
    public final ImageView ivUserLevel;
    public final LinearLayout layoutPersonInfo;
    public final LinearLayout layoutUserLevel;
    public final LinearLayout layoutVip1;
    public final LinearLayout layoutVip2;
    public final LinearLayout layoutVip3;
    public final TextView tvPersonFirst;
    public final TextView tvPersonSecond;
    public final TextView tvSubscribe;
    public final TextView tvTopTitle;
    public final TextView tvUserLevel;
    public final TextView tvVip1DayPrice;
    public final TextView tvVip1DefaultPrice;
    public final TextView tvVip1RealPrice;
    public final TextView tvVip1Symbol;
    public final TextView tvVip1Time;
    public final TextView tvVip2DayPrice;
    public final TextView tvVip2DefaultPrice;
    public final TextView tvVip2RealPrice;
    public final TextView tvVip2Symbol;
    public final TextView tvVip2Time;
    public final TextView tvVip3DayPrice;
    public final TextView tvVip3DefaultPrice;
    public final TextView tvVip3RealPrice;
    public final TextView tvVip3Symbol;
    public final TextView tvVip3Time;
    public final TextView tvVipExpire;
    /**
     * Only bit 2 is ever set, by invalidateAll, and executeBindings clears it without writing any
     * view.
     */
    private long mDirtyFlags;
    private VipViewModel mViewModel;
    private final ScrollView mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, for example R.id.tv_vip1_time to
        // slot 11, which the constructor stores in tvVip1Time; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_top_title, 1);
        sViewsWithIds.put(R.id.layout_person_info, 2);
        sViewsWithIds.put(R.id.iv_person_avatar, 3);
        sViewsWithIds.put(R.id.tv_person_first, 4);
        sViewsWithIds.put(R.id.tv_person_second, 5);
        sViewsWithIds.put(R.id.layout_user_level, 6);
        sViewsWithIds.put(R.id.iv_user_level, 7);
        sViewsWithIds.put(R.id.tv_user_level, 8);
        sViewsWithIds.put(R.id.tv_vip_expire, 9);
        sViewsWithIds.put(R.id.layout_vip1, 10);
        sViewsWithIds.put(R.id.tv_vip1_time, 11);
        sViewsWithIds.put(R.id.tv_vip1_day_price, 12);
        sViewsWithIds.put(R.id.tv_vip1_symbol, 13);
        sViewsWithIds.put(R.id.tv_vip1_real_price, 14);
        sViewsWithIds.put(R.id.tv_vip1_default_price, 15);
        sViewsWithIds.put(R.id.layout_vip2, 16);
        sViewsWithIds.put(R.id.tv_vip2_time, 17);
        sViewsWithIds.put(R.id.tv_vip2_day_price, 18);
        sViewsWithIds.put(R.id.tv_vip2_symbol, 19);
        sViewsWithIds.put(R.id.tv_vip2_real_price, 20);
        sViewsWithIds.put(R.id.tv_vip2_default_price, 21);
        sViewsWithIds.put(R.id.layout_vip3, 22);
        sViewsWithIds.put(R.id.tv_vip3_time, 23);
        sViewsWithIds.put(R.id.tv_vip3_day_price, 24);
        sViewsWithIds.put(R.id.tv_vip3_symbol, 25);
        sViewsWithIds.put(R.id.tv_vip3_real_price, 26);
        sViewsWithIds.put(R.id.tv_vip3_default_price, 27);
        sViewsWithIds.put(R.id.tv_subscribe, 28);
    }

    public FragmentVipBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which matches onFieldChange returning false for every field.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count of 29 is the root at slot 0 plus the 28 ids listed in the table, so adding a
        // view to the table means raising this count too.
        Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout at that id, or construction fails with
        // a ClassCastException.
        this.ivPersonAvatar = (ImageView)bindings[3];
        this.ivUserLevel = (ImageView)bindings[7];
        this.layoutPersonInfo = (LinearLayout)bindings[2];
        this.layoutUserLevel = (LinearLayout)bindings[6];
        this.layoutVip1 = (LinearLayout)bindings[10];
        this.layoutVip2 = (LinearLayout)bindings[16];
        this.layoutVip3 = (LinearLayout)bindings[22];
        this.mboundView0 = (ScrollView)bindings[0];
        // Only the root has its tag cleared; the other views are found by id through the table
        // rather than by a binding tag.
        this.mboundView0.setTag(null);
        this.tvPersonFirst = (TextView)bindings[4];
        this.tvPersonSecond = (TextView)bindings[5];
        this.tvSubscribe = (TextView)bindings[28];
        this.tvTopTitle = (TextView)bindings[1];
        this.tvUserLevel = (TextView)bindings[8];
        this.tvVip1DayPrice = (TextView)bindings[12];
        this.tvVip1DefaultPrice = (TextView)bindings[15];
        this.tvVip1RealPrice = (TextView)bindings[14];
        this.tvVip1Symbol = (TextView)bindings[13];
        this.tvVip1Time = (TextView)bindings[11];
        this.tvVip2DayPrice = (TextView)bindings[18];
        this.tvVip2DefaultPrice = (TextView)bindings[21];
        this.tvVip2RealPrice = (TextView)bindings[20];
        this.tvVip2Symbol = (TextView)bindings[19];
        this.tvVip2Time = (TextView)bindings[17];
        this.tvVip3DayPrice = (TextView)bindings[24];
        this.tvVip3DefaultPrice = (TextView)bindings[27];
        this.tvVip3RealPrice = (TextView)bindings[26];
        this.tvVip3Symbol = (TextView)bindings[25];
        this.tvVip3Time = (TextView)bindings[23];
        // tvVipExpire takes slot 9, between the user level views and the first plan block,
        // matching the order of the table.
        this.tvVipExpire = (TextView)bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 2 and requests a rebind; that rebind does not change any view here.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings clears the bits.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 4 is the only one accepted; any other id returns false and leaves
            // mViewModel unchanged.
            case 4:
                this.setViewModel((VipViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(VipViewModel ViewModel) {
        // Only stores the reference: no dirty bit, no property notification and no rebind, and
        // executeBindings never reads it, so views never change from this call.
        this.mViewModel = ViewModel;
    }

    public VipViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined and never
        // triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot is taken and the bits cleared, but no branch follows, so
            // hasPendingBindings turns false with no view written.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    public static FragmentVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument form inflates through
        // DataBindingUtil with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentVipBinding>inflate(inflater, R.layout.fragment_vip, root, attachToRoot, bindingComponent);
    }

    public static FragmentVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVipBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.fragment_vip, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentVipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVipBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, or none, throws with the tag
        // it found.
        if(!"layout/fragment_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentVipBinding(bindingComponent, view);
        }
    }
}
