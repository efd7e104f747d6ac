/*
 * Binds the activity_mine layout to a set of typed view references and a MineViewModel slot, and
 * evaluates no expressions. Both inflate and bind end in the constructor, which walks the inflated
 * hierarchy once through mapBindings and casts each array slot to its field. The dirty-flag word
 * is the only mutable state shared by invalidateAll, hasPendingBindings and executeBindings, and
 * each of them touches it only under the instance lock. executeBindings writes to no view, so a
 * binding pass only clears that word.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;

public class ActivityMineBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slots 0 and 1 are
     * absent because the root and content layouts are found by their binding tags rather than by
     * id. The highest slot, 29, is why the constructor asks for 30 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_layout, 2);
        sViewsWithIds.put(R.id.layout_top_user_info, 3);
        sViewsWithIds.put(R.id.iv_mine_finish, 4);
        sViewsWithIds.put(R.id.iv_user_avatar, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.layout_user_level, 7);
        sViewsWithIds.put(R.id.iv_user_level, 8);
        sViewsWithIds.put(R.id.tv_user_level, 9);
        sViewsWithIds.put(R.id.tv_vip_expire, 10);
        sViewsWithIds.put(R.id.layout_vip, 11);
        sViewsWithIds.put(R.id.layout_vip_discount, 12);
        sViewsWithIds.put(R.id.layout_my_works, 13);
        sViewsWithIds.put(R.id.layout_online_service, 14);
        sViewsWithIds.put(R.id.layout_feedback, 15);
        sViewsWithIds.put(R.id.layout_share_app, 16);
        sViewsWithIds.put(R.id.layout_rate_us, 17);
        sViewsWithIds.put(R.id.layout_user_agreement, 18);
        sViewsWithIds.put(R.id.layout_privacy_policy, 19);
        sViewsWithIds.put(R.id.layout_system_permission, 20);
        sViewsWithIds.put(R.id.layout_use_times, 21);
        sViewsWithIds.put(R.id.tv_use_times, 22);
        sViewsWithIds.put(R.id.layout_increase_times, 23);
        sViewsWithIds.put(R.id.layout_versio_update, 24);
        sViewsWithIds.put(R.id.layout_current_version, 25);
        sViewsWithIds.put(R.id.tv_current_version, 26);
        sViewsWithIds.put(R.id.tv_logout, 27);
        sViewsWithIds.put(R.id.rl_layout_title, 28);
        sViewsWithIds.put(R.id.iv_mine_finish1, 29);
    }
    // views
    public final android.widget.ImageView ivMineFinish;
    public final android.widget.ImageView ivMineFinish1;
    public final android.widget.ImageView ivUserAvatar;
    public final android.widget.ImageView ivUserLevel;
    public final android.widget.LinearLayout layoutCurrentVersion;
    public final android.widget.LinearLayout layoutFeedback;
    public final android.widget.LinearLayout layoutIncreaseTimes;
    public final android.widget.LinearLayout layoutMyWorks;
    public final android.widget.LinearLayout layoutOnlineService;
    public final android.widget.LinearLayout layoutPrivacyPolicy;
    public final android.widget.LinearLayout layoutRateUs;
    public final android.widget.LinearLayout layoutShareApp;
    public final android.widget.LinearLayout layoutSystemPermission;
    public final android.widget.LinearLayout layoutTopUserInfo;
    public final android.widget.LinearLayout layoutUseTimes;
    public final android.widget.LinearLayout layoutUserAgreement;
    public final android.widget.LinearLayout layoutUserLevel;
    public final android.widget.LinearLayout layoutVersioUpdate;
    public final android.widget.RelativeLayout layoutVip;
    public final android.widget.LinearLayout layoutVipDiscount;
    // variables
    private com.elvafen.audioclip.viewmodel.MineViewModel mViewModel;

    private final android.widget.RelativeLayout layoutRoot;
    private final android.widget.LinearLayout layoutContent;
    public final android.widget.RelativeLayout rlLayoutTitle;
    public final com.elvafen.audioclip.view.GradationScrollView svLayout;
    public final android.widget.TextView tvCurrentVersion;
    public final android.widget.TextView tvLogout;
    public final android.widget.TextView tvUseTimes;
    public final android.widget.TextView tvUserLevel;
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvVipExpire;

    public ActivityMineBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 30 must exceed the highest slot number (29). Each cast below relies on the
        // layout declaring that view with the matching widget type, and a mismatch throws
        // ClassCastException here.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.ivMineFinish = (android.widget.ImageView) bindings[4];
        this.ivMineFinish1 = (android.widget.ImageView) bindings[29];
        this.ivUserAvatar = (android.widget.ImageView) bindings[5];
        this.ivUserLevel = (android.widget.ImageView) bindings[8];
        this.layoutCurrentVersion = (android.widget.LinearLayout) bindings[25];
        this.layoutFeedback = (android.widget.LinearLayout) bindings[15];
        this.layoutIncreaseTimes = (android.widget.LinearLayout) bindings[23];
        this.layoutMyWorks = (android.widget.LinearLayout) bindings[13];
        this.layoutOnlineService = (android.widget.LinearLayout) bindings[14];
        this.layoutPrivacyPolicy = (android.widget.LinearLayout) bindings[19];
        this.layoutRateUs = (android.widget.LinearLayout) bindings[17];
        this.layoutShareApp = (android.widget.LinearLayout) bindings[16];
        this.layoutSystemPermission = (android.widget.LinearLayout) bindings[20];
        this.layoutTopUserInfo = (android.widget.LinearLayout) bindings[3];
        this.layoutUseTimes = (android.widget.LinearLayout) bindings[21];
        this.layoutUserAgreement = (android.widget.LinearLayout) bindings[18];
        this.layoutUserLevel = (android.widget.LinearLayout) bindings[7];
        this.layoutVersioUpdate = (android.widget.LinearLayout) bindings[24];
        this.layoutVip = (android.widget.RelativeLayout) bindings[11];
        this.layoutVipDiscount = (android.widget.LinearLayout) bindings[12];
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapping read from this view; the content layout at slot 1
        // gets the same treatment.
        this.layoutRoot.setTag(null);
        this.layoutContent = (android.widget.LinearLayout) bindings[1];
        this.layoutContent.setTag(null);
        this.rlLayoutTitle = (android.widget.RelativeLayout) bindings[28];
        this.svLayout = (com.elvafen.audioclip.view.GradationScrollView) bindings[2];
        this.tvCurrentVersion = (android.widget.TextView) bindings[26];
        this.tvLogout = (android.widget.TextView) bindings[27];
        this.tvUseTimes = (android.widget.TextView) bindings[22];
        this.tvUserLevel = (android.widget.TextView) bindings[9];
        this.tvUserName = (android.widget.TextView) bindings[6];
        this.tvVipExpire = (android.widget.TextView) bindings[10];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view, then requests the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment replaces the all-ones value left by the field initializer, which runs
        // before the constructor body, with the single invalidate-all bit 0x2.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until an executeBindings pass resets the word to 0, because
        // invalidateAll always leaves 0x2 set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable accepted, and the cast throws if the object is not a
        // MineViewModel. Any other id returns false and leaves state unchanged.
        switch (variableId) {
            case 4 :
                setViewModel((com.elvafen.audioclip.viewmodel.MineViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the reference for getViewModel. No view in this layout reads it, so no dirty bit
     * is set and no rebind is requested.
     */
    public void setViewModel(com.elvafen.audioclip.viewmodel.MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public com.elvafen.audioclip.viewmodel.MineViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The constructor passes 0 observable slots to super, so no field change can lead to a rebind
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Reads and resets the flags together under the lock, so a flag raised during this pass
        // stays set for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component pass DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches the result to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityMineBinding>inflate(inflater, R.layout.activity_mine, root, attachToRoot, bindingComponent);
    }

    public static ActivityMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout parameters apply,
        // then checks the root tag and builds the binding.
        return bind(inflater.inflate(R.layout.activity_mine, null, false), bindingComponent);
    }

    public static ActivityMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMineBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals "layout/activity_mine_0" is accepted. A view from another
        // layout, or one with a null tag, fails equals and gets a RuntimeException naming the tag
        // instead of a binding.
        if (!"layout/activity_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
