/*
 * Connects one merge_item row to a MergeItemViewModel, copying the model's observable values into
 * the row's text views, play/pause image and AudioEditView. The bit mask in mDirtyFlags records
 * what needs refreshing: each of the eight observable fields owns one low bit that its change
 * handler sets, setting the model sets 0x100, and invalidateAll sets 0x200. A rebind request leads
 * to executeBindings, which takes and clears the mask under the lock, re-reads only the dirty
 * values, re-registers field listeners, and pushes the results to the views. Instances come from
 * inflate or bind, which check the root tag before the constructor maps the views.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.view.AudioEditView;
import com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel;

/**
 * Holds the views of one merge_item row and keeps them in step with the bound model; all access to
 * the dirty mask is guarded by synchronized(this).
 */
public class MergeItemBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views carry an id but no bound value; they fill slots 8 to 10 of the bindings
        // array, after the eight tagged views in slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_audio_edit, 8);
        sViewsWithIds.put(R.id.seek_bar_voice, 9);
        sViewsWithIds.put(R.id.sudu_seekbar, 10);
    }

    public final AudioEditView audioEditView;
    public final TextView nameTv;
    public final RelativeLayout layoutAudioEdit;
    public final SeekBar seekBarVoice;
    public final SeekBar suduSeekbar;
    public final TextView tvEndTime;
    public final TextView tvStartTime;
    /**
     * These views receive bound values but are reached only through their bindings slots, so they
     * stay private.
     */
    private final LinearLayout boundRoot;
    private final ImageView playPauseView;
    private final TextView volumeTv;
    private final TextView speedTv;
    /**
     * Starts with every bit set and is replaced with 0x200 by the constructor's invalidateAll.
     * Bits 0x1 to 0x80 match local field ids 0 to 7, 0x100 is the model itself and 0x200 is a full
     * refresh.
     */
    private long mDirtyFlags = -1L;
    /**
     * Read once per executeBindings pass into a local. It may be null, in which case every view
     * gets its empty default.
     */
    private MergeItemViewModel mBaseViewModel;

    public MergeItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 8 tells the base class to keep eight listener slots, one per observable field id 0
        // to 7 used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 8);
        // Walks the root's view tree and fills 11 slots: tagged views by their tag index, and the
        // three id-only views through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        audioEditView = (com.elvafen.audioclip.view.AudioEditView) bindings[3];
        // Clearing the tag on each bound view drops the layout marker once the view is mapped; the
        // id-only views in slots 8 to 10 are not touched.
        this.audioEditView.setTag(null);
        layoutAudioEdit = (RelativeLayout) bindings[8];
        boundRoot = (LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        playPauseView = (ImageView) bindings[2];
        this.playPauseView.setTag(null);
        volumeTv = (TextView) bindings[6];
        this.volumeTv.setTag(null);
        speedTv = (TextView) bindings[7];
        this.speedTv.setTag(null);
        nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        seekBarVoice = (SeekBar) bindings[9];
        suduSeekbar = (SeekBar) bindings[10];
        tvEndTime = (TextView) bindings[5];
        this.tvEndTime.setTag(null);
        tvStartTime = (TextView) bindings[4];
        this.tvStartTime.setTag(null);
        // Stores this binding on the root so it can be found from the view, then invalidateAll
        // schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    public static MergeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot on to DataBindingUtil so the row gets layout params from the
     * parent. The default-component overload above forwards here.
     */
    public static MergeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MergeItemBinding>inflate(inflater, R.layout.merge_item, root, attachToRoot, bindingComponent);
    }

    public static MergeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag check
     * still applies.
     */
    public static MergeItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.merge_item, null, false), bindingComponent);
    }

    public static MergeItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag equals the expected merge_item layout tag, so
     * a view from another layout is rejected before any mapping.
     */
    public static MergeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/merge_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MergeItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setBaseViewModel((MergeItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBaseViewModel(MergeItemViewModel BaseViewModel) {
        // The field is written before the lock is taken. The 0x100 bit makes every section of
        // executeBindings rerun, which also moves the listener registrations onto the new model's
        // observables.
        this.mBaseViewModel = BaseViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies callbacks on this binding that property 1 changed, then schedules a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public MergeItemViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBaseViewModelVoiceDuration((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeBaseViewModelIsRun((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeBaseViewModelStartTime((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBaseViewModelUpdateCursorData((ObservableField<Float>) object, fieldId);
            case 4:
                return onChangeBaseViewModelVolumString((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeBaseViewModelScrollInfoData((ObservableField<AudioEditView.ScrollInfo>) object, fieldId);
            case 6:
                return onChangeBaseViewModelEndTime((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeBaseViewModelSpeedString((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x1 only for fieldId 0; any other fieldId is ignored and returns false. The other
     * seven handlers follow the same pattern with bits 0x2 to 0x80.
     */
    private boolean onChangeBaseViewModelVoiceDuration(ObservableField<Integer> BaseViewModelVoiceDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 drives the play/pause drawable.
     */
    private boolean onChangeBaseViewModelIsRun(ObservableBoolean BaseViewModelIsRun, int fieldId) {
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

    /**
     * Bit 0x4 refreshes only the tvStartTime text.
     */
    private boolean onChangeBaseViewModelStartTime(ObservableField<String> BaseViewModelStartTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the cursor on audioEditView.
     */
    private boolean onChangeBaseViewModelUpdateCursorData(ObservableField<Float> BaseViewModelUpdateCursorData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes volumeTv.
     */
    private boolean onChangeBaseViewModelVolumString(ObservableField<String> BaseViewModelVolumString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 repositions both tvEndTime and tvStartTime.
     */
    private boolean onChangeBaseViewModelScrollInfoData(ObservableField<AudioEditView.ScrollInfo> BaseViewModelScrollInfoData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 refreshes only the tvEndTime text.
     */
    private boolean onChangeBaseViewModelEndTime(ObservableField<String> BaseViewModelEndTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes speedTv.
     */
    private boolean onChangeBaseViewModelSpeedString(ObservableField<String> BaseViewModelSpeedString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change that arrives during this
        // pass sets a fresh bit and triggers the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, 0 or false, which is what the views receive when the model
        // or one of its fields is null.
        java.lang.String baseViewModelSpeedStringGet = null;
        android.databinding.ObservableField<java.lang.Integer> baseViewModelVoiceDuration = null;
        java.lang.String baseViewModelStartTimeGet = null;
        android.databinding.ObservableBoolean baseViewModelIsRun = null;
        com.elvafen.audioclip.viewmodel.itemviewmodel.MergeItemViewModel baseViewModel = mBaseViewModel;
        android.databinding.ObservableField<java.lang.String> baseViewModelEndTime = null;
        java.lang.String baseViewModelEndTimeGet = null;
        java.lang.Integer baseViewModelVoiceDurationGet = null;
        float baseViewModelUpdateCursorDataValue = 0;
        java.lang.String baseViewModelMusicInfoName = null;
        com.elvafen.audioclip.model.MusicInfo baseViewModelMusicInfo = null;
        java.lang.String baseViewModelVolumStringGet = null;
        java.lang.Float baseViewModelUpdateCursorDataGet = null;
        android.graphics.drawable.Drawable baseViewModelIsRunDrawable = null;
        com.xinqidian.adcommon.binding.command.BindingCommand baseViewModelStartClick = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelStartTime = null;
        boolean baseViewModelIsRunGet = false;
        android.databinding.ObservableField<com.elvafen.audioclip.view.AudioEditView.ScrollInfo> baseViewModelScrollInfoData = null;
        com.elvafen.audioclip.view.AudioEditView.ScrollInfo baseViewModelScrollInfoDataGet = null;
        android.databinding.ObservableField<java.lang.Float> baseViewModelUpdateCursorData = null;
        android.databinding.ObservableField<java.lang.String> baseViewModelVolumString = null;
        com.xinqidian.adcommon.binding.command.BindingCommand<com.elvafen.audioclip.view.AudioEditView.ScrollInfo> baseViewModelOnScrollCursorClick = null;
        int baseViewModelVoiceDurationValue = 0;
        android.databinding.ObservableField<java.lang.String> baseViewModelSpeedString = null;
        com.xinqidian.adcommon.binding.command.BindingCommand<com.elvafen.audioclip.view.AudioEditView.ScrollInfo> baseViewModelOnScrollThumbClick = null;

        // 0x3ff covers bits 0x1 through 0x200, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // 0x301 is the voiceDuration bit plus the model and full-refresh bits. For
                // example, mask 0x100 from setBaseViewModel enters this section and every other
                // one, while mask 0x4 enters only the startTime section.
                if ((dirtyFlags & 0x301L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.voiceDuration
                            baseViewModelVoiceDuration = baseViewModel.voiceDuration;
                        }
                        // Re-registers slot 0 on the current observable, or clears it when that is
                        // null, so later changes reach onChangeBaseViewModelVoiceDuration.
                        updateRegistration(0, baseViewModelVoiceDuration);
                        // A null field or null content leaves the Integer null, and safeUnbox then
                        // yields 0 for onSetDuration.
                        if (baseViewModelVoiceDuration != null) {
                            // read mBaseViewModel.voiceDuration.get()
                            baseViewModelVoiceDurationGet = baseViewModelVoiceDuration.get();
                        }


                        // read DynamicUtil.safeUnbox(mBaseViewModel.voiceDuration.get())
                        baseViewModelVoiceDurationValue = DynamicUtil.safeUnbox(baseViewModelVoiceDurationGet);
                }
                // isRun chooses the icon: true gives pause_icon, while false or a missing model
                // gives play_icon. Both are loaded against playPauseView's resources.
                if ((dirtyFlags & 0x302L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.isRun
                            baseViewModelIsRun = baseViewModel.isRun;
                        }
                        updateRegistration(1, baseViewModelIsRun);
                        if (baseViewModelIsRun != null) {
                            // read mBaseViewModel.isRun.get()
                            baseViewModelIsRunGet = baseViewModelIsRun.get();
                        }

                    if((dirtyFlags & 0x302L) != 0) {
                        if(baseViewModelIsRunGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read mBaseViewModel.isRun.get() ? @drawable/pause_icon : @drawable/play_icon
                        baseViewModelIsRunDrawable = baseViewModelIsRunGet ? getDrawableFromResource(playPauseView, R.drawable.pause_icon) : getDrawableFromResource(playPauseView, R.drawable.play_icon);
                }
                // musicInfo and the three commands are plain fields with no listener slot, so they
                // are re-read only on bits 0x100 or 0x200. Changing them on a live model is not
                // seen until the model is set again or invalidateAll runs.
                if ((dirtyFlags & 0x300L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.musicInfo
                            baseViewModelMusicInfo = baseViewModel.musicInfo;
                            // read mBaseViewModel.startClick
                            baseViewModelStartClick = baseViewModel.startClick;
                            // read mBaseViewModel.onScrollThumbClick
                            baseViewModelOnScrollThumbClick = baseViewModel.onScrollThumbClick;
                            // read mBaseViewModel.onScrollCursorClick
                            baseViewModelOnScrollCursorClick = baseViewModel.onScrollCursorClick;
                        }


                        // A null musicInfo leaves the name null, so nameTv gets null text.
                        if (baseViewModelMusicInfo != null) {
                            // read mBaseViewModel.musicInfo.getName()
                            baseViewModelMusicInfoName = baseViewModelMusicInfo.getName();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.startTime
                            baseViewModelStartTime = baseViewModel.startTime;
                        }
                        updateRegistration(2, baseViewModelStartTime);
                        if (baseViewModelStartTime != null) {
                            // read mBaseViewModel.startTime.get()
                            baseViewModelStartTimeGet = baseViewModelStartTime.get();
                        }
                }
                // A null cursor value unboxes to 0f before it reaches onUpdateCursor.
                if ((dirtyFlags & 0x308L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.updateCursorData
                            baseViewModelUpdateCursorData = baseViewModel.updateCursorData;
                        }
                        updateRegistration(3, baseViewModelUpdateCursorData);
                        if (baseViewModelUpdateCursorData != null) {
                            // read mBaseViewModel.updateCursorData.get()
                            baseViewModelUpdateCursorDataGet = baseViewModelUpdateCursorData.get();
                        }


                        // read DynamicUtil.safeUnbox(mBaseViewModel.updateCursorData.get())
                        baseViewModelUpdateCursorDataValue = DynamicUtil.safeUnbox(baseViewModelUpdateCursorDataGet);
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.volumString
                            baseViewModelVolumString = baseViewModel.volumString;
                        }
                        updateRegistration(4, baseViewModelVolumString);
                        if (baseViewModelVolumString != null) {
                            // read mBaseViewModel.volumString.get()
                            baseViewModelVolumStringGet = baseViewModelVolumString.get();
                        }
                }
                // One ScrollInfo value is read here and later drives the margins of both time
                // labels.
                if ((dirtyFlags & 0x320L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.scrollInfoData
                            baseViewModelScrollInfoData = baseViewModel.scrollInfoData;
                        }
                        updateRegistration(5, baseViewModelScrollInfoData);
                        if (baseViewModelScrollInfoData != null) {
                            // read mBaseViewModel.scrollInfoData.get()
                            baseViewModelScrollInfoDataGet = baseViewModelScrollInfoData.get();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.endTime
                            baseViewModelEndTime = baseViewModel.endTime;
                        }
                        updateRegistration(6, baseViewModelEndTime);
                        if (baseViewModelEndTime != null) {
                            // read mBaseViewModel.endTime.get()
                            baseViewModelEndTimeGet = baseViewModelEndTime.get();
                        }
                }
                if ((dirtyFlags & 0x380L) != 0) {
                        if (baseViewModel != null) {
                            // read mBaseViewModel.speedString
                            baseViewModelSpeedString = baseViewModel.speedString;
                        }
                        updateRegistration(7, baseViewModelSpeedString);
                        if (baseViewModelSpeedString != null) {
                            // read mBaseViewModel.speedString.get()
                            baseViewModelSpeedStringGet = baseViewModelSpeedString.get();
                        }
                }
        }
        // In the apply phase, each block uses the same mask as its read section, so a view is
        // written only when its value was just read. The cursor and duration go to audioEditView
        // through AudioEditViewAdapter.
        if ((dirtyFlags & 0x308L) != 0) {

            com.elvafen.audioclip.binding.viewadapter.AudioEditViewAdapter.onUpdateCursor(this.audioEditView, baseViewModelUpdateCursorDataValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.elvafen.audioclip.binding.viewadapter.AudioEditViewAdapter.onSetDuration(this.audioEditView, baseViewModelVoiceDurationValue);
        }
        // The scroll listeners, the click command and nameTv's text are rebound only when the
        // model itself changes or on a full refresh.
        if ((dirtyFlags & 0x300L) != 0) {

            com.elvafen.audioclip.binding.viewadapter.AudioEditViewAdapter.onAudioEditViewScrollListener(this.audioEditView, baseViewModelOnScrollThumbClick, baseViewModelOnScrollCursorClick);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.playPauseView, baseViewModelStartClick, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, baseViewModelMusicInfoName);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.playPauseView, baseViewModelIsRunDrawable);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.volumeTv, baseViewModelVolumStringGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.speedTv, baseViewModelSpeedStringGet);
        }
        // tvEndTime gets its right margin and tvStartTime its left margin from the same
        // ScrollInfo, which may be null.
        if ((dirtyFlags & 0x320L) != 0) {

            com.elvafen.audioclip.binding.viewadapter.AudioEditViewAdapter.onRightSetMargins(this.tvEndTime, baseViewModelScrollInfoDataGet);
            com.elvafen.audioclip.binding.viewadapter.AudioEditViewAdapter.onLeftSetMargins(this.tvStartTime, baseViewModelScrollInfoDataGet);
        }
        // The time labels' text is set apart from their margins, so a change of endTime alone
        // (0x40) updates the text without repositioning the label.
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, baseViewModelEndTimeGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, baseViewModelStartTimeGet);
        }
    }
}
