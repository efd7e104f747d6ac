/*
 * Binds the main screen, which holds an included MainButton1Binding alongside a view pager and a
 * banner container. Invalidation, pending-state checks and binding passes are all forwarded to
 * that nested binding. The MianViewModel passed in is only stored. executeBindings clears this
 * binding's own flags and then runs the nested binding's pending work.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.view.NoScrollViewPager;
import com.elvafen.audioclip.viewmodel.MianViewModel;

public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 includes the main_button1 layout at slot 1; the 4 slots in total also
        // hold the pager and banner container, which are found by id.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"main_button1"},
            new int[] {1},
            new int[] {R.layout.main_button1});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_viewpager, 2);
        sViewsWithIds.put(R.id.banner_view_container, 3);
    }

    public final FrameLayout bannerViewContainer;
    public final com.elvafen.audioclip.databinding.MainButton1Binding mainButton;
    public final NoScrollViewPager mainViewPager;
    private final LinearLayout rootLayout;

    private MianViewModel mianViewModel;

    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, which onFieldChange handles as the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bannerViewContainer = (FrameLayout) bindings[3];
        this.mainButton = (MainButton1Binding) bindings[1];
        // Registers mainButton as a child of this binding so it is bound along with it.
        this.setContainedBinding(mainButton);
        this.mainViewPager = (NoScrollViewPager) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full rebind reach the included layout's views.
        mainButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending for this one.
        if (mainButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setViewModel((MianViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MianViewModel ViewModel) {
        // Stored only; no flag is set and no rebind is requested.
        this.mianViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMainButtonChanged((MainButton1Binding) object, fieldId);
        }
        return false;
    }

    private boolean onMainButtonChanged(MainButton1Binding MainButton, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x1 records that the included binding reported a change on slot 0.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings as part of this pass; this binding sets no
        // view values itself.
        executeBindingsOn(mainButton);
    }

    public static ActivityMainBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
