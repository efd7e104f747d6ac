/*
 * Binds one row of the item_layout_audio_common layout to a LocalAudioItemViewModel: the row's
 * click command, the track name, its formatted date and a selection icon. The view model's
 * boolSelect is observed through local field 0, so toggling it sets bit 1 and rebinds only the
 * icon. Setting a new view model (bit 2) or calling invalidateAll (bit 4) rebinds everything.
 * executeBindings snapshots and clears the bits, reads the view model only in the branches those
 * bits enable, and then writes the views. inflate and bind create instances after checking the
 * root view's layout tag.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.TimeUtil;
import com.elvafen.audioclip.viewmodel.itemviewmodel.LocalAudioItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class ItemLayoutAudioCommonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ImageView mboundView3;
    /**
     * Bit 1 means boolSelect changed, bit 2 means a new view model and bit 4 means a full
     * invalidation; mask 6 covers the last two and mask 7 covers all three.
     */
    private long mDirtyFlags;
    private LocalAudioItemViewModel mViewModel;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemLayoutAudioCommonBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, local field 0, filled with the view model's boolSelect by
        // updateRegistration in executeBindings.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Four slots: root LinearLayout at 0, two TextViews for name and date at 1 and 2, and the
        // selection ImageView at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView)bindings[3];
        this.mboundView3.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 passes both mask 6 and mask 7, so the next pass rebinds the click command,
            // both texts and the icon.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 4:
                this.setViewModel((LocalAudioItemViewModel)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(LocalAudioItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass reread musicInfo, itemClick and boolSelect from the new
            // view model; notifyPropertyChanged uses id 4, the same id setVariable accepts.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public LocalAudioItemViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Slot 0 is boolSelect; other slots are not observed and return false, so no
                // rebind follows.
                return this.onChangeViewModelBoolSelect((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelBoolSelect(ObservableBoolean ViewModelBoolSelect, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 1 alone passes mask 7 but not mask 6, so a toggle refreshes only the
                    // icon.
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing under the lock lets a toggle during binding set fresh bits for
            // the next pass.
            this.mDirtyFlags = 0L;
        }

        String viewModelMusicInfoDate = null;
        ObservableBoolean viewModelBoolSelect = null;
        MusicInfo ViewModelMusicInfo = null;
        String viewModelMusicInfoTime = null;
        String viewModelMusicInfoGetName = null;
        boolean viewModelBoolSelectGet = false;
        BindingCommand viewModelItemClick = null;
        Drawable viewModelBoolSelectDrawable = null;
        String timeUtilTIME = null;
        LocalAudioItemViewModel ViewModel = this.mViewModel;
        if((dirtyFlags & 6L) != 0L) {
            // Read only when the texts will be rebuilt, because it is used only for the date
            // format below.
            timeUtilTIME = TimeUtil.TIME;
        }

        if((dirtyFlags & 7L) != 0L) {
            if(ViewModel != null) {
                viewModelBoolSelect = ViewModel.boolSelect;
            }

            // Registering on every mask-7 pass moves the listener to the new view model's
            // boolSelect; with a null view model this registers null and drops the old listener.
            this.updateRegistration(0, viewModelBoolSelect);
            if(viewModelBoolSelect != null) {
                // A null view model or a null boolSelect leaves this false, which shows the
                // unselected icon.
                viewModelBoolSelectGet = viewModelBoolSelect.get();
            }

            if((dirtyFlags & 7L) != 0L) {
                if(viewModelBoolSelectGet) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            if(viewModelBoolSelectGet) {
                // Selected rows show select_icon_cover and unselected rows show select_icon, both
                // loaded from resources through the ImageView.
                viewModelBoolSelectDrawable = getDrawableFromResource(this.mboundView3, R.drawable.select_icon_cover);
            } else {
                viewModelBoolSelectDrawable = getDrawableFromResource(this.mboundView3, R.drawable.select_icon);
            }
        }

        if((dirtyFlags & 6L) != 0L) {
            if(ViewModel != null) {
                ViewModelMusicInfo = ViewModel.musicInfo;
                viewModelItemClick = ViewModel.itemClick;
            }

            // Without a musicInfo, name and time stay null and the name text is set to null.
            if(ViewModelMusicInfo != null) {
                viewModelMusicInfoTime = ViewModelMusicInfo.getTime();
                viewModelMusicInfoGetName = ViewModelMusicInfo.getName();
            }

            // Converts the stored time string with TimeUtil.TIME as the pattern; it is called with
            // whatever getTime returned, null included.
            viewModelMusicInfoDate = TimeUtil.timeStamp2Date(viewModelMusicInfoTime, timeUtilTIME);
        }

        if((dirtyFlags & 6L) != 0L) {
            // Attaches the view model's click command to the whole row root; a null view model
            // passes a null command.
            ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelMusicInfoGetName);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelMusicInfoDate);
        }

        if((dirtyFlags & 7L) != 0L) {
            // Example: boolSelect flips to true, so dirtyFlags is 1; 1 & 6 = 0 skips the text and
            // click block, and 1 & 7 = 1 sets the cover icon here.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelBoolSelectDrawable);
        }

    }

    public static ItemLayoutAudioCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLayoutAudioCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemLayoutAudioCommonBinding>inflate(inflater, R.layout.item_layout_audio_common, root, attachToRoot, bindingComponent);
    }

    public static ItemLayoutAudioCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLayoutAudioCommonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.item_layout_audio_common, (ViewGroup)null, false), bindingComponent);
    }

    public static ItemLayoutAudioCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemLayoutAudioCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, or none, throws with the tag
        // it found.
        if(!"layout/item_layout_audio_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemLayoutAudioCommonBinding(bindingComponent, view);
        }
    }
}
