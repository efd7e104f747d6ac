/*
 * Wraps the inflated webview activity layout. It checks the root view's layout tag, casts the
 * mapped child views into typed fields (a back frame, a title text, a web view and a progress bar)
 * and holds an optional WebViewViewModel. The constructor marks every binding dirty and requests a
 * rebind. executeBindings only consumes those flags, because no view here reads from the view
 * model.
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
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.WebViewViewModel;

public class ActivityWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_top_back, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }
    // views
    @NonNull
    public final FrameLayout layoutTopBack;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final WebView webView;
    // variables
    @Nullable
    private WebViewViewModel mViewModel;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutTopBack = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on the root; setRootTag then attaches this
        // binding to that root.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.titleTv = (TextView) bindings[2];
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns only the invalidate-all bit (flag 1 in the mapping below), replacing any
            // pending bits instead of OR-ing them in; requestRebind then schedules
            // executeBindings.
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
            // Variable id 4 goes to setViewModel, and a value of another type fails the cast with
            // ClassCastException. Any other id returns false, so the caller learns the variable is
            // not part of this layout.
            case 4 :
                setViewModel((com.elvafen.audioclip.viewmodel.WebViewViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.elvafen.audioclip.viewmodel.WebViewViewModel ViewModel) {
        // Only stores the reference and sets no dirty bit or rebind request, matching
        // executeBindings, which reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Nullable
    public com.elvafen.audioclip.viewmodel.WebViewViewModel getViewModel() {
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
            // Takes and clears the flags under the lock, so a later invalidation is kept for the
            // next pass; no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, com.elvafen.audioclip.R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind, so the
        // layout-tag check still applies.
        return bind(inflater.inflate(com.elvafen.audioclip.R.layout.activity_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_webview_0". A view from another layout, or
        // one without a tag, throws rather than producing fields with mismatched casts.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
