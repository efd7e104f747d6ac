/*
 * Keeps a two-field form in sync with a FeaturesViewModel in both directions. The viewModel's
 * first and second ObservableField<String> values are written into etFirst and etSecond, and each
 * edit in those fields is written back through an InverseBindingListener. The viewModel's
 * iconCommand and labelCommand become click actions of the icon and label. mDirtyFlags records
 * what changed; executeBindings consumes it to update only the affected views and attaches the
 * text watchers only on a full invalidation. bind checks the root's layout tag first.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.viewmodel.FeaturesViewModel;

public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id map, every bound view is found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText etFirst;
    public final EditText etSecond;
    public final ImageView ivIcon;
    public final TextView tvLabel;
    private final LinearLayout mboundView0;
    private FeaturesViewModel mViewModel;
    /**
     * Bits: 0x1 second changed, 0x2 first changed, 0x4 viewModel replaced, 0x8 full invalidation.
     * The constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Runs after each text change in etSecond and copies the text into viewModel.second; when the
     * viewModel or its second field is null, the edit stays only in the view.
     */
    private InverseBindingListener etSecondandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.second
            //         is viewModel.second.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etSecond);
            // viewModel
            com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.second != null
            boolean viewModelSecondJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondJavaLangObjectNull = (viewModel.second) != (null);
                if (viewModelSecondJavaLangObjectNull) {




                    // Writing back fires onSecondFieldChanged and a later setText on etSecond with
                    // the same string. The round trip ends there because
                    // TextViewBindingAdapter.setText leaves the view alone when its text already
                    // matches.
                    viewModel.second.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for etFirst and viewModel.first.
     */
    private InverseBindingListener etFirstandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.first
            //         is viewModel.first.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etFirst);
            // viewModel
            com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.first != null
            boolean viewModelFirstJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstJavaLangObjectNull = (viewModel.first) != (null);
                if (viewModelFirstJavaLangObjectNull) {




                    viewModel.first.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: slot 0 is viewModel.second and slot 1 is viewModel.first, as
        // registered in executeBindings.
        super(bindingComponent, root, 2);
        // Five slots: root 0, icon 1, first field 2, second field 3, label 4. Each view's tag is
        // cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etFirst = (EditText) bindings[2];
        this.etFirst.setTag(null);
        this.etSecond = (EditText) bindings[3];
        this.etSecond.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLabel = (TextView) bindings[4];
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask in executeBindings, and it is the only bit that attaches
            // the text watchers.
            mDirtyFlags = 0x8L;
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
                setViewModel((FeaturesViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FeaturesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 reruns every viewModel-dependent branch. With a null viewModel both fields
            // get null text, both click commands become null and both observables are
            // unregistered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cases follow the updateRegistration slots: 0 for second, 1 for first.
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onSecondFieldChanged(ObservableField<String> ViewModelSecond, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks second dirty and returns true to request a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFirstFieldChanged(ObservableField<String> ViewModelFirst, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes arriving during the pass set new bits for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSecondGet = null;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelLabelCommand = null;
        android.databinding.ObservableField<java.lang.String> viewModelFirst = null;
        android.databinding.ObservableField<java.lang.String> viewModelSecond = null;
        com.elvafen.audioclip.viewmodel.FeaturesViewModel viewModel = mViewModel;
        com.xinqidian.adcommon.binding.command.BindingCommand viewModelIconCommand = null;
        java.lang.String viewModelFirstGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: typing in etFirst writes viewModel.first, setting 0x2. 0x2 & 0xd is zero,
            // so etSecond is untouched; 0x2 & 0xc is zero, so the commands are not rebound; 0x2 &
            // 0xe is nonzero, so etFirst gets the value.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.second
                    viewModelSecond = viewModel.second;
                }
                updateRegistration(0, viewModelSecond);


                if (viewModelSecond != null) {
                    // read viewModel.second.get()
                    viewModelSecondGet = viewModelSecond.get();
                }
            }
            // The commands are plain fields without observation, so they are reread only when the
            // viewModel is replaced or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {


                if (viewModel != null) {
                    // read viewModel.labelCommand
                    viewModelLabelCommand = viewModel.labelCommand;
                    // read viewModel.iconCommand
                    viewModelIconCommand = viewModel.iconCommand;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.first
                    viewModelFirst = viewModel.first;
                }
                updateRegistration(1, viewModelFirst);


                if (viewModelFirst != null) {
                    // read viewModel.first.get()
                    viewModelFirstGet = viewModelFirst.get();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivIcon, viewModelIconCommand, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel, viewModelLabelCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etFirst, viewModelFirstGet);
        }
        // Each listener reads mViewModel when an edit happens, so replacing the viewModel does not
        // require reattaching the watchers.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirst, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFirstandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSecond, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSecondandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etSecond, viewModelSecondGet);
        }
    }

    public static ActivityLoginBinding bind(View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the root's tag is missing or names another layout.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
