/*
 * Keeps four views of the variable-speed layout in step with three observables of a
 * VariableSpeedViewModel and exposes the rest of the layout's views as public fields.
 * setViewModel, or a change reported through onFieldChange, sets a bit in dirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose mask overlaps them. Progress and duration are shown as text through
 * DateFormatUtils.formatSeconds, duration is also used as the max of seekBarProgress, and
 * isPlaying picks the play icon.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.elvafen.audioclip.R;

/**
 * Binding for the layout tagged "layout/activity_variable_speed_0". It watches three observables
 * on the view model (progress, isPlaying, duration) and pushes their values into the play icon, the
 * two value labels and the max of seekBarProgress.
 */
public class ActivityVariableSpeedBinding extends ViewDataBinding{
    /**
     * Public views for callers; of these only playIv and seekBarProgress are written by
     * executeBindings, the others are exposed without any bound value.
     */
    public final android.widget.ImageView backIv;
    public final android.widget.ImageView cdIv;
    public final android.widget.ImageView playIv;
    public final android.widget.LinearLayout layoutSpeed;
    public final android.widget.FrameLayout layoutSpeedMinus;
    public final android.widget.FrameLayout layoutSpeedPlus;
    public final android.widget.LinearLayout layoutTone;
    public final android.widget.FrameLayout layoutToneMinus;
    public final android.widget.FrameLayout layoutTonePlus;
    public final android.widget.SeekBar seekBarProgress;
    public final android.widget.SeekBar seekBarSpeed;
    public final android.widget.SeekBar seekBarTone;
    public final android.widget.TextView tvNameSpeed;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvSpeed;
    public final android.widget.TextView tvTone;
    /**
     * Copied into a local once per executeBindings pass; it may be null, and then the bound views
     * get the defaults 0, false and null.
     */
    private com.elvafen.audioclip.viewmodel.VariableSpeedViewModel viewModel;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it. Bits: 0x1
     * progress, 0x2 isPlaying, 0x4 duration, 0x8 viewModel, 0x10 full refresh, 0x20/0x40 which
     * drawable branch was taken.
     */
    private long dirtyFlags = -1;
    /**
     * Private because only executeBindings uses them: the root and the two labels that receive
     * formatted progress and duration.
     */
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView tvProgressValue;
    private final android.widget.TextView tvDurationValue;
    /**
     * Null because this layout has no included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array from mapBindings; slots 0 to 4 go to the tagged,
     * bound views, so the ids here start at slot 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tv_name_speed, 6);
        sViewsWithIds.put(R.id.iv_cd, 7);
        sViewsWithIds.put(R.id.layout_speed, 8);
        sViewsWithIds.put(R.id.tv_speed, 9);
        sViewsWithIds.put(R.id.layout_speed_minus, 10);
        sViewsWithIds.put(R.id.seek_bar_speed, 11);
        sViewsWithIds.put(R.id.layout_speed_plus, 12);
        sViewsWithIds.put(R.id.layout_tone, 13);
        sViewsWithIds.put(R.id.tv_tone, 14);
        sViewsWithIds.put(R.id.layout_tone_minus, 15);
        sViewsWithIds.put(R.id.seek_bar_tone, 16);
        sViewsWithIds.put(R.id.layout_tone_plus, 17);
        sViewsWithIds.put(R.id.tv_save, 18);
    }

    /**
     * The 3 passed to super reserves one listener slot per observable: 0 progress, 1 isPlaying, 2
     * duration. The bound views, found by their tags, have the tag cleared with setTag(null) once
     * they are cached.
     */
    public ActivityVariableSpeedBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        // 19 slots, 0 to 18, cover the five tagged views plus the fourteen ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.backIv = ((android.widget.ImageView) bindings[5]);
        this.cdIv = ((android.widget.ImageView) bindings[7]);
        this.playIv = ((android.widget.ImageView) bindings[4]);
        this.playIv.setTag(null);
        this.layoutSpeed = ((android.widget.LinearLayout) bindings[8]);
        this.layoutSpeedMinus = ((android.widget.FrameLayout) bindings[10]);
        this.layoutSpeedPlus = ((android.widget.FrameLayout) bindings[12]);
        this.layoutTone = ((android.widget.LinearLayout) bindings[13]);
        this.layoutToneMinus = ((android.widget.FrameLayout) bindings[15]);
        this.layoutTonePlus = ((android.widget.FrameLayout) bindings[17]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvProgressValue = ((android.widget.TextView) bindings[1]);
        this.tvProgressValue.setTag(null);
        this.tvDurationValue = ((android.widget.TextView) bindings[3]);
        this.tvDurationValue.setTag(null);
        this.seekBarProgress = ((android.widget.SeekBar) bindings[2]);
        this.seekBarProgress.setTag(null);
        this.seekBarSpeed = ((android.widget.SeekBar) bindings[11]);
        this.seekBarTone = ((android.widget.SeekBar) bindings[16]);
        this.tvNameSpeed = ((android.widget.TextView) bindings[6]);
        this.tvSave = ((android.widget.TextView) bindings[18]);
        this.tvSpeed = ((android.widget.TextView) bindings[9]);
        this.tvTone = ((android.widget.TextView) bindings[14]);
        setRootTag(root);
        // Comes last because it requests a rebind, and executeBindings reads the view fields
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 8 :
                setViewModel((com.elvafen.audioclip.viewmodel.VariableSpeedViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
            }

            return variableSet;
            }

    /**
     * The field is written before the lock, and the rebind is requested after 0x8 is set, so the
     * pass sees the new bit. A null model is accepted and makes executeBindings drop all three
     * listeners.
     */
    public void setViewModel(com.elvafen.audioclip.viewmodel.VariableSpeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in all three masks, so a new view model re-reads progress, isPlaying and
            // duration and moves the listener registrations to its fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for progress, 1 for isPlaying,
        // 2 for duration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelDuration((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed and is the only id handled. Returning true
     * tells the base class to schedule a rebind; any other id marks nothing and returns false.
     */
    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same pattern as onChangeViewModelProgress, but bit 0x2 drives only the play icon.
     */
    private boolean onChangeViewModelIsPlaying(ObservableBoolean ViewModelIsPlaying, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same pattern again; bit 0x4 refreshes the duration label and the max of seekBarProgress.
     */
    private boolean onChangeViewModelDuration(ObservableInt ViewModelDuration, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand when the model or an observable is null: 0 for the numbers, false
        // for isPlaying, and null for the strings and the drawable.
        java.lang.String viewModelProgressFormatSeconds = null;
        android.databinding.ObservableInt viewModelProgress = null;
        int viewModelProgressGet = 0;
        boolean viewModelIsPlayingGet = false;
        com.elvafen.audioclip.viewmodel.VariableSpeedViewModel viewModel = this.viewModel;
        android.databinding.ObservableBoolean viewModelIsPlaying = null;
        android.graphics.drawable.Drawable viewModelIsPlayingGetPlayIvAndroidDrawableStop_icon222PlayIvAndroidDrawableStart_icon222 = null;
        java.lang.String viewModelDurationFormatSeconds = null;
        int viewModelDurationGet = 0;
        android.databinding.ObservableInt viewModelDuration = null;

        // 0x1f is the union of the three group masks, so no observable is read when none of their
        // bits is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                    }
                    // This runs even when viewModel is null, which unregisters the old listener in
                    // slot 0. With a null model progress reads as 0 and the formatted 0 is shown.
                    updateRegistration(0, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                    // read com.elvafen.audioclip.util.DateFormatUtils.formatSeconds(viewModel.progress.get())
                    viewModelProgressFormatSeconds = com.elvafen.audioclip.util.DateFormatUtils.formatSeconds(viewModelProgressGet);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying;
                    }
                    // Points slot 1 at the current isPlaying observable, or at nothing when the
                    // model is null, so later set calls on it reach onFieldChange.
                    updateRegistration(1, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying.get()
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
                // Records which drawable branch was taken, in the local flags only. 0x40 means
                // isPlaying is true, 0x20 means it is false.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsPlayingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isPlaying.get() ? @drawable/stop_icon222:@drawable/start_icon222
                    viewModelIsPlayingGetPlayIvAndroidDrawableStop_icon222PlayIvAndroidDrawableStart_icon222 = ((viewModelIsPlayingGet) ? (getDrawableFromResource(playIv, R.drawable.stop_icon222)) : (getDrawableFromResource(playIv, R.drawable.start_icon222)));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.duration;
                    }
                    // The value of duration is used twice: as text in tvDurationValue and as the max of
                    // seekBarProgress.
                    updateRegistration(2, viewModelDuration);


                if (viewModelDuration != null) {
                    // read viewModel.duration.get()
                    viewModelDurationGet = viewModelDuration.get();
                }


                    // read com.elvafen.audioclip.util.DateFormatUtils.formatSeconds(viewModel.duration.get())
                    viewModelDurationFormatSeconds = com.elvafen.audioclip.util.DateFormatUtils.formatSeconds(viewModelDurationGet);
            }
        }
        // Each view is written under the same mask as the block that computed its value. Without
        // that, a view whose block was skipped would be overwritten with a default such as 0 or
        // null.
        if ((dirtyFlags & 0x1aL) != 0) {

            // With a null model viewModelIsPlayingGet stays false, so start_icon222 is the
            // drawable set.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playIv, viewModelIsPlayingGetPlayIvAndroidDrawableStop_icon222PlayIvAndroidDrawableStart_icon222);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressValue, viewModelProgressFormatSeconds);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDurationValue, viewModelDurationFormatSeconds);
            // If duration is 0, for example with no view model, the tone bar's max becomes 0.
            this.seekBarProgress.setMax(viewModelDurationGet);
        }
    }

    /**
     * Accepts only a root whose tag equals the layout tag. A missing tag also fails the equals
     * check and throws RuntimeException, with the tag in its message.
     */
    public static ActivityVariableSpeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_variable_speed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVariableSpeedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.isPlaying
        flag 2 (0x4L): viewModel.duration
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isPlaying.get() ? @drawable/stop_icon222 : @drawable/start_icon222
        flag 6 (0x40L): viewModel.isPlaying.get() ? @drawable/stop_icon222 : @drawable/start_icon222
    flag mapping end*/
}
