/*
 * Connects the activity_cut_audio layout to an AudioUpdateViewModel. Five observable fields feed
 * five text views, and five image views receive the model's click commands. Each observable has
 * its own slot and dirty bit: start time 0x1, volume text 0x2, end time 0x4, name 0x8 and speed
 * text 0x10. Bit 0x20 marks a replaced model and 0x40 a full refresh. Setters and field changes
 * set bits and request a rebind. executeBindings then takes the bits and, for each group whose
 * mask they hit, re-reads the model, re-registers the observable and updates only the views that
 * depend on it; start and end times are formatted through TimerUtils.intToTime.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;

public class ActivityCutAudioBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views the binding only exposes. Slots 0 to 10, the root and the model-driven views,
     * are found by their tags instead, and the constructor clears those tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_ll, 11);
        sViewsWithIds.put(R.id.share_tv, 12);
        sViewsWithIds.put(R.id.img_play_status, 13);
        sViewsWithIds.put(R.id.layout_audio_edit, 14);
        sViewsWithIds.put(R.id.audio_edit_view, 15);
        sViewsWithIds.put(R.id.tv_start_time, 16);
        sViewsWithIds.put(R.id.tv_end_time, 17);
        sViewsWithIds.put(R.id.seek_bar_voice, 18);
        sViewsWithIds.put(R.id.sudu_seekbar, 19);
    }
    // views
    public final com.elvafen.audioclip.view.AudioEditView audioEditView;
    public final android.widget.ImageView imgPlayStatus;
    public final android.widget.RelativeLayout layoutAudioEdit;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.ImageView mboundView10;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.ImageView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.ImageView mboundView7;
    private final android.widget.ImageView mboundView8;
    private final android.widget.TextView mboundView9;
    public final android.widget.LinearLayout nextLl;
    public final android.widget.SeekBar seekBarVoice;
    public final android.widget.TextView shareTv;
    public final android.widget.SeekBar suduSeekbar;
    public final android.widget.TextView tvEndTime;
    public final android.widget.TextView tvStartTime;
    // variables
    private AudioUpdateViewModel mBaseViewModel;

    public ActivityCutAudioBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five observable slots, 0 to 4, one for each ObservableField that executeBindings
        // watches.
        super(bindingComponent, root, 5);
        // Twenty slots in total: 0 to 10 for the tagged views, 11 to 19 for the ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.audioEditView = (com.elvafen.audioclip.view.AudioEditView) bindings[15];
        this.imgPlayStatus = (android.widget.ImageView) bindings[13];
        this.layoutAudioEdit = (android.widget.RelativeLayout) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.nextLl = (android.widget.LinearLayout) bindings[11];
        this.seekBarVoice = (android.widget.SeekBar) bindings[18];
        this.shareTv = (android.widget.TextView) bindings[12];
        this.suduSeekbar = (android.widget.SeekBar) bindings[19];
        this.tvEndTime = (android.widget.TextView) bindings[17];
        this.tvStartTime = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // Replaces the all-ones initial flags with only the full-refresh bit.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every group mask (0x60, 0x61, 0x62, 0x64, 0x68, 0x70). One full
                // refresh therefore re-reads every field and rebinds every click.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Matches the id that setBaseViewModel passes to notifyPropertyChanged. Any other id
            // returns false.
            case 1:
                setBaseViewModel((AudioUpdateViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBaseViewModel(AudioUpdateViewModel BaseViewModel) {
        this.mBaseViewModel = BaseViewModel;
        synchronized(this) {
            // 0x20 is also in every group mask, so a new model, or null, is re-read in full. With
            // null, every text becomes null except the two times, which show intToTime(0).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public AudioUpdateViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number here is the one executeBindings passes to updateRegistration for that
        // field. The casts depend on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeBaseViewModelStartTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeBaseViewModelVolumString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeBaseViewModelEndTime((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeBaseViewModelChoseName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBaseViewModelSpeedString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBaseViewModelStartTime(android.databinding.ObservableField<Integer> BaseViewModelStartTime, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the bit and reports a change. The other four handlers below
            // follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBaseViewModelVolumString(android.databinding.ObservableField<String> BaseViewModelVolumString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBaseViewModelEndTime(android.databinding.ObservableField<Integer> BaseViewModelEndTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBaseViewModelChoseName(android.databinding.ObservableField<String> BaseViewModelChoseName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeBaseViewModelSpeedString(android.databinding.ObservableField<String> BaseViewModelSpeedString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, so changes that arrive mid-pass get a pass of
        // their own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer baseViewModelStartTimeGet = null;
        java.lang.String timerUtilsIntToTimeBaseViewModelStartTime = null;
        android.databinding.ObservableField<java.lang.Integer> baseViewModelStartTime = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelStartLeftClick = null;
        java.lang.String baseViewModelVolumStringGet = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelVolumString = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelEndRightClick = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelStartRightClick = null;
        java.lang.Integer baseViewModelEndTimeGet = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelEndLeftClick = null;
        android.databinding.ObservableField<java.lang.Integer> baseViewModelEndTime = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelBackClick = null;
        java.lang.String timerUtilsIntToTimeBaseViewModelEndTime = null;
        com.elvafen.audioclip.viewmodel.AudioUpdateViewModel baseViewModel = mBaseViewModel;
        java.lang.String baseViewModelChoseNameGet = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelChoseName = null;
        java.lang.String baseViewModelSpeedStringGet = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelSpeedString = null;

        // 0x7f is the union of all seven bits. With none set, the pass does nothing.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The commands are plain fields, not observables. They are read only when the model is
            // new or a full refresh is due.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (baseViewModel != null) {
                        // read BaseViewModel.startLeftClick
                        baseViewModelStartLeftClick = baseViewModel.startLeftClick;
                        // read BaseViewModel.startRightClick
                        baseViewModelStartRightClick = baseViewModel.startRightClick;
                        // read BaseViewModel.endRightClick
                        baseViewModelEndRightClick = baseViewModel.endRightClick;
                        // read BaseViewModel.endLeftClick
                        baseViewModelEndLeftClick = baseViewModel.endLeftClick;
                        // read BaseViewModel.backClick
                        baseViewModelBackClick = baseViewModel.backClick;
                    }
            }
            // Example: changing startTime sets 0x1. 0x1 & 0x61 is nonzero, so this block runs. 0x1
            // & 0x62, 0x64, 0x68 and 0x70 are all zero, so the other fields are skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                if (baseViewModel != null) {
                    // read BaseViewModel.startTime
                    baseViewModelStartTime = baseViewModel.startTime;
                }
                // Registering null when the model or the field is absent drops the listener on the
                // previous field. A new field gets the listener instead.
                updateRegistration(0, baseViewModelStartTime);


                // A missing field leaves the Integer null, and safeUnbox turns that into 0 before
                // intToTime.
                if (baseViewModelStartTime != null) {
                    // read BaseViewModel.startTime.get()
                    baseViewModelStartTimeGet = baseViewModelStartTime.get();
                }


                // read TimerUtils.intToTime(BaseViewModel.startTime.get())
                timerUtilsIntToTimeBaseViewModelStartTime = com.elvafen.audioclip.util.TimerUtils.intToTime(DynamicUtil.safeUnbox(baseViewModelStartTimeGet));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (baseViewModel != null) {
                    // read BaseViewModel.volumString
                    baseViewModelVolumString = baseViewModel.volumString;
                }
                updateRegistration(1, baseViewModelVolumString);


                if (baseViewModelVolumString != null) {
                    // read BaseViewModel.volumString.get()
                    baseViewModelVolumStringGet = baseViewModelVolumString.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (baseViewModel != null) {
                    // read BaseViewModel.endTime
                    baseViewModelEndTime = baseViewModel.endTime;
                }
                updateRegistration(2, baseViewModelEndTime);


                if (baseViewModelEndTime != null) {
                    // read BaseViewModel.endTime.get()
                    baseViewModelEndTimeGet = baseViewModelEndTime.get();
                }


                // read TimerUtils.intToTime(BaseViewModel.endTime.get())
                timerUtilsIntToTimeBaseViewModelEndTime = com.elvafen.audioclip.util.TimerUtils.intToTime(DynamicUtil.safeUnbox(baseViewModelEndTimeGet));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (baseViewModel != null) {
                    // read BaseViewModel.choseName
                    baseViewModelChoseName = baseViewModel.choseName;
                }
                updateRegistration(3, baseViewModelChoseName);


                if (baseViewModelChoseName != null) {
                    // read BaseViewModel.choseName.get()
                    baseViewModelChoseNameGet = baseViewModelChoseName.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (baseViewModel != null) {
                    // read BaseViewModel.speedString
                    baseViewModelSpeedString = baseViewModel.speedString;
                }
                updateRegistration(4, baseViewModelSpeedString);


                if (baseViewModelSpeedString != null) {
                    // read BaseViewModel.speedString.get()
                    baseViewModelSpeedStringGet = baseViewModelSpeedString.get();
                }
            }
        }
        // Binds the five clickable image views. The view in slot 1 passes false as the last
        // argument; the other four pass true.
        if ((dirtyFlags & 0x60L) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, baseViewModelBackClick, false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, baseViewModelEndRightClick, DynamicUtil.safeUnbox(true));
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, baseViewModelStartLeftClick, DynamicUtil.safeUnbox(true));
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, baseViewModelStartRightClick, DynamicUtil.safeUnbox(true));
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, baseViewModelEndLeftClick, DynamicUtil.safeUnbox(true));
        }
        // Each text view is updated under the same mask that read its value. A view is therefore
        // never set from a variable that this pass skipped and left null.
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, baseViewModelChoseNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, baseViewModelVolumStringGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, baseViewModelSpeedStringGet);
        }
        // The start and end times are set from their formatted strings, not from the raw Integers.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, timerUtilsIntToTimeBaseViewModelStartTime);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, timerUtilsIntToTimeBaseViewModelEndTime);
        }
    }

    public static ActivityCutAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCutAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCutAudioBinding>inflate(inflater, R.layout.activity_cut_audio, root, attachToRoot, bindingComponent);
    }

    public static ActivityCutAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCutAudioBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_cut_audio, null, false), bindingComponent);
    }

    public static ActivityCutAudioBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCutAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag names this layout. Otherwise it throws with the tag
        // it found.
        if (!"layout/activity_cut_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCutAudioBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
