/*
 * Binds the splash screen's root FrameLayout, which has no expressions to evaluate. The
 * constructor maps the single root view and marks it dirty; executeBindings then only clears the
 * dirty flag, leaving the views untouched. The optional BaseViewModel is accepted through
 * setVariable or setViewModel and simply held for getViewModel.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvafen.audioclip.R;
import com.xinqidian.adcommon.base.BaseViewModel;

public class ActivityMySplashBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    @Nullable
    private BaseViewModel mViewModel;
    @NonNull
    private final FrameLayout rootLayout;


    public ActivityMySplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, so nothing is ever registered and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Only one view is mapped, the root, at index 0, because no other view has a tag or an id
        // entry.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only dirty bit this binding uses; setting it makes hasPendingBindings
            // true until the next executeBindings pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        switch (variableId) {
            // The same id that the feedback binding routes to its view model; any other id returns
            // false.
            case 4:
                setViewModel((BaseViewModel) variable);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void setViewModel(@Nullable BaseViewModel ViewModel) {
        // Only stores the reference, with no dirty bit and no rebind, since executeBindings reads
        // nothing from it.
        this.mViewModel = ViewModel;
    }

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock is the whole binding pass here; afterwards
            // hasPendingBindings reports false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
    @NonNull
    public static ActivityMySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMySplashBinding>inflate(inflater, R.layout.activity_my_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before wrapping the view.
        return bind(inflater.inflate(R.layout.activity_my_splash, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMySplashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not this layout's root is rejected with a RuntimeException naming the
        // tag it found.
        if (!"layout/activity_my_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMySplashBinding(bindingComponent, view);
    }

}
