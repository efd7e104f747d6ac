/*
 * Keeps the extract-audio screen in step with its view model through one bitmask, mDirtyFlags.
 * setViewModel and changes to any of the six registered ObservableField<String> values set bits
 * and schedule a rebind. executeBindings takes and clears the bits under the lock, re-reads only
 * the inputs those bits cover and re-registers listeners on the fields it reads. It then pushes
 * text into the labels and commands onto the clickable rows. The back button and the video view
 * are only looked up by id and exposed, with no data bound to them.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds layout activity_extract_audio to FeaturesViewModel (variable 1): the file name and the
 * five settings are shown from its text fields, the five setting rows and the start button run its
 * commands. Dirty bits: 0x1 formatText, 0x2 samplingRateText, 0x4 bitRateText, 0x8 fadeInText,
 * 0x10 fadeOutText, 0x20 fileNameText, 0x40 viewModel, 0x80 full rebind.
 */
public class ActivityExtractAudioBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to slots after the tagged ones.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    private final LinearLayout mboundView0;
    /**
     * Text views 1, 3, 5, 7, 9 and 11 show fileNameText, formatText, samplingRateText,
     * bitRateText, fadeInText and fadeOutText. Rows 2, 4, 6, 8 and 10 and text view 12 run the
     * format, sampling rate, bit rate, fade-in, fade-out and start commands.
     */
    private final TextView mboundView1;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final LinearLayout mboundView4;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final TextView mboundView7;
    private final LinearLayout mboundView8;
    private final TextView mboundView9;
    private final LinearLayout mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    /**
     * Public, and never written by executeBindings, so any setup of these two views happens
     * outside this class.
     */
    public final TextView ivBack;
    public final IjkVideoView videoView;
    // variables
    private FeaturesViewModel mViewModel;

    static {
        // Indexes 13 and 14 follow the root and the twelve tagged views at 0 to 12.
        sViewsWithIds.put(R.id.iv_back, 13);
        sViewsWithIds.put(R.id.video_view, 14);
    }

    public ActivityExtractAudioBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots, 0 to 5: formatText, samplingRateText, bitRateText, fadeInText,
        // fadeOutText and fileNameText.
        super(bindingComponent, root, 6);
        // 15 slots: 0 to 12 are the root and the tagged views, 13 and 14 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // mapBindings finds the bound views by their binding tags, and each tag is cleared once
        // the view is stored; the two id-only views are not touched.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.ivBack = (TextView) bindings[13];
        this.videoView = (IjkVideoView) bindings[14];
        // Stores this binding on the root, so the root can later be mapped back to it.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every label and click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags here happens under this object's lock.
        synchronized (this) {
            // 0x80 is the full-rebind bit, and every mask below includes it.
            mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings for later instead of running it at once.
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

    /**
     * Only variable id 1 is known; any other id returns false and leaves the binding untouched.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setViewModel((FeaturesViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeaturesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every text mask (0xc1 to 0xe0) and in 0xc0, so a new or null view model
            // refreshes all six labels and all six click rows.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that property 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeaturesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n marks bit 1 << n; only fieldId 0 (the whole value set) counts as a change.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized (this) {
                // Example: a change in fadeInText (slot 3) sets 0x8. Of the masks in
                // executeBindings, only 0xc8 and the outer 0xff then match, so only mboundView9 is
                // read again and set.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that lands during this pass sets
        // fresh bits for the next pass rather than being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every read below yields null, so the labels are set to null text
        // and the rows get null commands.
        FeaturesViewModel viewModel = mViewModel;
        String viewModelFormatTextGet = null;
        String viewModelSamplingRateTextGet = null;
        String viewModelBitRateTextGet = null;
        String viewModelFadeInTextGet = null;
        String viewModelFadeOutTextGet = null;
        String viewModelFileNameTextGet = null;
        BindingCommand viewModelFormatCommand = null;
        BindingCommand viewModelSamplingRateCommand = null;
        BindingCommand viewModelBitRateCommand = null;
        BindingCommand viewModelFadeInCommand = null;
        BindingCommand viewModelFadeOutCommand = null;
        BindingCommand viewModelStartCommand = null;

        if ((dirtyFlags & 0xffL) != 0) {
            // Each text is re-read on its own change (bit 1 << slot), on a new view model (0x40)
            // or on a full rebind (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                // Passing null through register drops slot 0's listener, so a previous view
                // model's field stops marking this binding dirty.
                viewModelFormatTextGet = register(0, viewModel == null ? null : viewModel.formatText);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                viewModelSamplingRateTextGet = register(1, viewModel == null ? null : viewModel.samplingRateText);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                viewModelBitRateTextGet = register(2, viewModel == null ? null : viewModel.bitRateText);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                viewModelFadeInTextGet = register(3, viewModel == null ? null : viewModel.fadeInText);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                viewModelFadeOutTextGet = register(4, viewModel == null ? null : viewModel.fadeOutText);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                viewModelFileNameTextGet = register(5, viewModel == null ? null : viewModel.fileNameText);
            }
            // The commands are plain fields, re-read only for a new view model or a full rebind.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelFormatCommand = viewModel.formatCommand;
                viewModelSamplingRateCommand = viewModel.samplingRateCommand;
                viewModelBitRateCommand = viewModel.bitRateCommand;
                viewModelFadeInCommand = viewModel.fadeInCommand;
                viewModelFadeOutCommand = viewModel.fadeOutCommand;
                viewModelStartCommand = viewModel.startCommand;
            }
        }
        // Each setter uses the same mask as its read, so a label is never set from a read that was
        // skipped. Example: dirty 0x20 passes only 0xe0, so only mboundView1 changes.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelFileNameTextGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelFormatTextGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelSamplingRateTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelBitRateTextGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelFadeInTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelFadeOutTextGet);
        }
        // The commands are plain values, so the rows are rewired only on 0x40 or 0x80, never on a
        // text change.
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView2, viewModelFormatCommand, false);
            ViewAdapter.onClickCommand(this.mboundView4, viewModelSamplingRateCommand, false);
            ViewAdapter.onClickCommand(this.mboundView6, viewModelBitRateCommand, false);
            ViewAdapter.onClickCommand(this.mboundView8, viewModelFadeInCommand, false);
            ViewAdapter.onClickCommand(this.mboundView10, viewModelFadeOutCommand, false);
            ViewAdapter.onClickCommand(this.mboundView12, viewModelStartCommand, false);
        }
    }

    /**
     * Moves slot localFieldId's listener onto the field (or drops it for null) and returns the
     * field's text.
     */
    private String register(int localFieldId, ObservableField<String> field) {
        // updateRegistration moves slot localFieldId from whatever it watched before onto field; a
        // later change there comes back as onFieldChange with that slot.
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formatText
        flag 1 (0x2L): viewModel.samplingRateText
        flag 2 (0x4L): viewModel.bitRateText
        flag 3 (0x8L): viewModel.fadeInText
        flag 4 (0x10L): viewModel.fadeOutText
        flag 5 (0x20L): viewModel.fileNameText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/

    public static ActivityExtractAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityExtractAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityExtractAudioBinding>inflate(inflater, R.layout.activity_extract_audio, root, attachToRoot, bindingComponent);
    }

    public static ActivityExtractAudioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityExtractAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from activity_extract_audio. A missing or different tag
        // throws.
        if (!"layout/activity_extract_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A new binding object is created on every call.
        return new ActivityExtractAudioBinding(bindingComponent, view);
    }
}
