/*
 * Ties the feedback screen's views to a FeedBackViewModel in both directions. The constructor
 * finds six views, builds two inverse listeners and marks everything dirty. After that,
 * setViewModel and changes to observed fields set bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads and clears those bits to push view-model text and click commands
 * into the views. Text typed into the two EditTexts flows back through the inverse listeners into
 * the view model's ObservableFields. mDirtyFlags is the shared state and is always read or written
 * under the instance lock.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;
import com.xinqidian.adcommon.ui.activity.FeedBackViewModel;

public class ActivityMyFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final EditText etInputDescribe;
    public final FrameLayout layoutTopBack;
    // Dirty bits: 1 phoneEmailContent, 2 inputContent, 4 viewModel, 8 text watchers
    private long mDirtyFlags;
    /**
     * Runs when the description box's text changes and copies it into viewModel.inputContent;
     * nothing happens if the view model or that field is null.
     */
    private InverseBindingListener etInputDescribeTextAttrChanged;
    private InverseBindingListener phoneInputTextAttrChanged;
    @Nullable
    private FeedBackViewModel mViewModel;
    public final EditText phoneInput;
    public final TextView titleTv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button sumbitButton;


    public ActivityMyFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots: slot 0 holds phoneEmailContent and slot 1 holds
        // inputContent, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);

        etInputDescribeTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityMyFeedbackBinding.this.etInputDescribe);
                FeedBackViewModel viewModel = ActivityMyFeedbackBinding.this.mViewModel;
                boolean viewModelNotNull = viewModel != null;

                if (viewModelNotNull) {
                    ObservableField<String> viewModelInputContent = viewModel.inputContent;
                    boolean inputContentNotNull = viewModelInputContent != null;
                    if (inputContentNotNull) {
                        viewModelInputContent.set(callbackArg_0);
                    }
                }

            }
        };
        // Same pattern as the description listener, writing the contact box's text into
        // viewModel.phoneEmailContent.
        phoneInputTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(ActivityMyFeedbackBinding.this.phoneInput);
                FeedBackViewModel viewModel = ActivityMyFeedbackBinding.this.mViewModel;
                boolean viewModelNotNull = viewModel != null;

                if (viewModelNotNull) {
                    ObservableField<String> viewModelPhoneEmailContent = viewModel.phoneEmailContent;
                    boolean phoneEmailContentNotNull = viewModelPhoneEmailContent != null;
                    if (phoneEmailContentNotNull) {
                        viewModelPhoneEmailContent.set(callbackArg_0);
                    }
                }

            }
        };
        // Marks every bit dirty during construction; invalidateAll below replaces this with bit 8.
        mDirtyFlags = -1L;
        // 6 is the size of the view array: indices 0 to 4 come from view tags, and index 5 comes
        // from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etInputDescribe = (EditText) bindings[2];
        // The tag used to locate the view is cleared once the view is mapped.
        this.etInputDescribe.setTag(null);
        this.layoutTopBack = (FrameLayout) bindings[1];
        this.layoutTopBack.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sumbitButton = (Button) bindings[4];
        this.sumbitButton.setTag(null);
        this.phoneInput = (EditText) bindings[3];
        this.phoneInput.setTag(null);
        // The title is found by id, so its tag is left as it is.
        this.titleTv = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside every mask checked in executeBindings (0xc, 0xd, 0xe, 0xf), so
            // one full invalidate refreshes both texts and both click commands. It is also the
            // only bit that installs the text watchers.
            mDirtyFlags = 8L;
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
            // Any other id returns false so the caller knows the variable was not handled here.
            case 4:
                setViewModel((FeedBackViewModel) variable);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void setViewModel(@Nullable FeedBackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 lies inside masks 0xc, 0xd and 0xe, so swapping the view model re-reads its
            // commands and both fields and re-registers the field observers, but does not
            // reinstall the watchers.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public FeedBackViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called by the framework when an observable registered through updateRegistration changes;
     * localFieldId is the slot number given there.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhoneEmailContent((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelInputContent((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPhoneEmailContent(ObservableField<String> ViewModelPhoneEmailContent, int fieldId) {
        switch (fieldId) {
            // fieldId 0 signals that the whole observable changed, which is what
            // ObservableField.set reports. Returning true tells the framework to schedule a
            // rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelInputContent(ObservableField<String> ViewModelInputContent, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String viewModelPhoneEmailContentGet = null;
        BindingCommand viewModelSumbitClick = null;
        ObservableField<String> viewModelPhoneEmailContent = null;
        String viewModelInputContentGet = null;
        BindingCommand viewModelBackClick = null;
        ObservableField<String> viewModelInputContent = null;
        FeedBackViewModel viewModel = mViewModel;

        if ((0xfL & dirtyFlags) != 0L) {
            // 0xc covers bits 4 and 8: the click commands depend only on which view model is set,
            // not on field values.
            if ((0xcL & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelSumbitClick = viewModel.sumbitClick;
                    viewModelBackClick = viewModel.backClick;
                }
            }

            // 0xd covers bits 1, 4 and 8. For example, setViewModel leaves flags = 4, and 4 & 0xd
            // = 4, so the contact field is re-read.
            if ((0xdL & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelPhoneEmailContent = viewModel.phoneEmailContent;
                }
                // Moves slot 0's observer to the current field, or drops it when the field is
                // null, so later set() calls reach onFieldChange case 0.
                updateRegistration(0, viewModelPhoneEmailContent);
                if (viewModelPhoneEmailContent != null) {
                    viewModelPhoneEmailContentGet = viewModelPhoneEmailContent.get();
                }
            }

            // 0xe covers bits 2, 4 and 8, the triggers for re-reading inputContent.
            if ((0xeL & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelInputContent = viewModel.inputContent;
                }
                updateRegistration(1, viewModelInputContent);
                if (viewModelInputContent != null) {
                    viewModelInputContentGet = viewModelInputContent.get();
                }
            }
        }

        // Checked again outside the block that reads values; with no view model the text is set to
        // null.
        if ((0xeL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.etInputDescribe, viewModelInputContentGet);
        }
        // Only bit 8 attaches the watchers that feed the inverse listeners.
        if ((8L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etInputDescribe, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etInputDescribeTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneInputTextAttrChanged);
        }
        if ((0xcL & dirtyFlags) != 0L) {
            ViewAdapter.onClickCommand(this.layoutTopBack, viewModelBackClick, false);
            ViewAdapter.onClickCommand(this.sumbitButton, viewModelSumbitClick, false);
        }
        // Uses the same 0xd mask that decided whether viewModelPhoneEmailContentGet was read, so a
        // stale null is never written.
        if ((0xdL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneEmailContentGet);
        }
    }
    @NonNull
    public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyFeedbackBinding>inflate(inflater, R.layout.activity_my_feedback, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, and bind then checks that the result is this layout's root.
        return bind(inflater.inflate(R.layout.activity_my_feedback, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; any other view throws rather than being mapped to
        // the wrong indices.
        if (!"layout/activity_my_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyFeedbackBinding(bindingComponent, view);
    }
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the title view at index 5 of the array built by mapBindings.
        sViewsWithIds.put(R.id.title_tv, 5);
    }

}
