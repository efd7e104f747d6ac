/*
 * Connects the acctivity_audition layout to an AudioUpdateViewModel, refreshing only the views
 * whose inputs changed. The constructor locates 23 views. After that, setViewModel and changes to
 * three observed values set bits in dirtyFlags and request a rebind. executeBindings later reads
 * those bits and updates only the affected views. statusText drives nameText, inputText drives
 * savePathText, and isVisible picks the play or stop drawables for both start icons. Three click
 * commands are attached to conserveLayout, startIcon and seekLayout. The views listed in
 * sViewsWithIds are exposed as fields but receive no bound values in this class.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.AudioUpdateViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

import jaygoo.widget.wlv.WaveLineView;

public class AcctivityAuditionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array for views that are found by id rather than by
   * binding tag. These fill slots 7 to 22, after the seven tagged views in slots 0 to 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_back, 7);
    sViewsWithIds.put(R.id.share, 8);
    sViewsWithIds.put(R.id.conserve, 9);
    sViewsWithIds.put(R.id.iv, 10);
    sViewsWithIds.put(R.id.seek_bar, 11);
    sViewsWithIds.put(R.id.text_switcher, 12);
    sViewsWithIds.put(R.id.waveLineView, 13);
    sViewsWithIds.put(R.id.sound_speed, 14);
    sViewsWithIds.put(R.id.sound_speed_jian, 15);
    sViewsWithIds.put(R.id.sound_speed_sb, 16);
    sViewsWithIds.put(R.id.sound_speed_jia, 17);
    sViewsWithIds.put(R.id.tone, 18);
    sViewsWithIds.put(R.id.tone_jian, 19);
    sViewsWithIds.put(R.id.tone_sb, 20);
    sViewsWithIds.put(R.id.tone_jia, 21);
    sViewsWithIds.put(R.id.jianji, 22);
  }
  // views
  private final LinearLayout conserveLayout;
  private final ImageView startIcon;
  private final ImageView startIconSmall;
  private final LinearLayout seekLayout;
  public final ImageView discImage;
  /**
   * nameText is slot 1 and savePathText is slot 6. Both are private because only executeBindings
   * writes to them.
   */
  private final TextView nameText;
  private final LinearLayout rootLayout;
  public final TextView soundSpeedText;
  public final ImageView soundSpeedAdd;
  public final ImageView soundSpeedMinus;
  public final ImageView backIcon;
  public final TextView shareText;
  public final ImageView toneAdd;
  public final ImageView toneMinus;
  private final TextView savePathText;
  public final SeekBar toneSeekBar;
  public final LinearLayout jianjiLayout;
  public final SeekBar soundSpeedSeekBar;
  public final SeekBar seekBar;
  public final ImageView shareButton;
  public final TextSwitcher textSwitcher;
  public final TextView toneText;
  public final WaveLineView waveLineView;
  // variables
  private AudioUpdateViewModel viewModel;

  // Dirty Flags
  private  long dirtyFlags = -1L;
  
  /**
   * The 3 passed to super is the number of observed local fields. It matches the ids 0 to 2 used
   * by updateRegistration and onFieldChange.
   */
  public AcctivityAuditionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 3);
    
    // mapBindings fills a 23-slot array: tagged views go to slots 0 to 6 and id-mapped views to
    // slots 7 to 22. Only the tagged views have their tag cleared afterwards.
    Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    this.conserveLayout = (LinearLayout) bindings[2];
    this.conserveLayout.setTag(null);
    this.startIcon = (ImageView) bindings[3];
    this.startIcon.setTag(null);
    this.startIconSmall = (ImageView) bindings[4];
    this.startIconSmall.setTag(null);
    this.seekLayout = (LinearLayout) bindings[5];
    this.seekLayout.setTag(null);
    // The ids come from the static table: discImage is R.id.iv, shareText is R.id.conserve,
    // shareButton is R.id.share and backIcon is R.id.iv_back.
    this.discImage = (ImageView) bindings[10];
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.soundSpeedText = (TextView) bindings[14];
    this.soundSpeedAdd = (ImageView) bindings[17];
    this.soundSpeedMinus = (ImageView) bindings[15];
    this.backIcon = (ImageView) bindings[7];
    this.shareText = (TextView) bindings[9];
    this.toneAdd = (ImageView) bindings[21];
    this.toneMinus = (ImageView) bindings[19];
    this.savePathText = (TextView) bindings[6];
    this.savePathText.setTag(null);
    this.toneSeekBar = (SeekBar) bindings[20];
    this.jianjiLayout = (LinearLayout) bindings[22];
    this.soundSpeedSeekBar = (SeekBar) bindings[16];
    this.seekBar = (SeekBar) bindings[11];
    this.shareButton = (ImageView) bindings[8];
    this.textSwitcher = (TextSwitcher) bindings[12];
    this.toneText = (TextView) bindings[18];
    this.waveLineView = (WaveLineView) bindings[13];
    // The root is tagged with this binding. invalidateAll then schedules the first full pass,
    // which gives every bound view its initial value.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only the invalidate-all bit 0x10 is enough, because every mask tested in
        // executeBindings (0x18, 0x19, 0x1a, 0x1c) contains it.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the initial -1L.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Only variable id 1, the view model, is accepted. Any other id returns false and stores
    // nothing.
    boolean variableSet = true;
      switch(variableId) {
      case 1 :
        setViewModel((AudioUpdateViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference, then sets bit 0x8 under the lock. The views change only when
   * executeBindings runs after requestRebind, not inside this call.
   */
  public void setViewModel(AudioUpdateViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateRegistration: 0 is statusText, 1 is inputText and 2
    // is isVisible. Any other index returns false.
    switch (localFieldId) {
      case 0 :
        return onTitleFieldChange((ObservableField<String>) object, fieldId);
      case 1 :
        return onPathFieldChange((ObservableField<String>) object, fieldId);
      case 2 :
        return onPlayingFieldChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onTitleFieldChange(ObservableField<String> TitleField, int fieldId) {
    // Only fieldId 0, a change of the whole value, sets bit 0x1. Other property ids return false
    // and leave the flags unchanged.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Same rule as the title handler, but it sets bit 0x2 for inputText.
   */
  private boolean onPathFieldChange(ObservableField<String> PathField, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Sets bit 0x4 for isVisible, again only for fieldId 0.
   */
  private boolean onPlayingFieldChange(ObservableBoolean Playing, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset under the lock, so a change that arrives while views are
    // being updated sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String titleFieldGet = null;
    String viewModelInputTextSavePathTextAndroidStringSavePathPathFieldGet = null;
    Drawable PlayingBooleanStartIconAndroidDrawableStopIcon222StartIconAndroidDrawableStartIcon222 = null;
    AudioUpdateViewModel viewModel = this.viewModel;
    boolean PlayingFieldGet = false;
    ObservableBoolean PlayingField = null;
    Drawable PlayingBooleanStartIconSmallAndroidDrawableStopIconStartIconSmallAndroidDrawableStartIcon = null;
    BindingCommand viewModelSaveCommand = null;
    BindingCommand viewModelSubmitCommand = null;
    ObservableField<String> TitleField = null;
    BindingCommand viewModelNoopCommand = null;
    ObservableField<String> PathField = null;
    String PathFieldGet = null;

    // 0x1f covers all five flag bits. If none is set, nothing is read or written.
    if ((dirtyFlags & 0x1fL) != 0) {

        // 0x18 means the view model itself changed or everything was invalidated. The commands are
        // plain fields, so they are reread only in that case.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                  // read viewModel.saveCommand
                  viewModelSaveCommand = viewModel.saveCommand;
                  // read viewModel.submitCommand
                  viewModelSubmitCommand = viewModel.submitCommand;
                  // read viewModel.noopCommand
                  viewModelNoopCommand = viewModel.noopCommand;
                }
        }
        // 0x19 adds the statusText bit. For example, a dirtyFlags value of 0x1 matches 0x19 but
        // not 0x18, 0x1a or 0x1c, so only nameText is refreshed.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                  // read viewModel.statusText
                  TitleField = viewModel.statusText;
                }
                // The registration is refreshed on every pass so that, after a new view model is
                // set, its statusText is the field whose changes reach onTitleFieldChange.
                updateRegistration(0, TitleField);

                if (TitleField != null) {
                  // read viewModel.statusText.get()
                  titleFieldGet = TitleField.get();
                }
        }
        // If the view model or the inputText value is null, PathFieldGet stays null, and Java
        // string concatenation appends the text null after the save_path string.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                  // read viewModel.inputText
                  PathField = viewModel.inputText;
                }
                updateRegistration(1, PathField);

                if (PathField != null) {
                  // read viewModel.inputText.get()
                  PathFieldGet = PathField.get();
                }

                // read savePathText.getResources().getString(R.string.save_path) + viewModel.inputText.get()
                viewModelInputTextSavePathTextAndroidStringSavePathPathFieldGet = (savePathText.getResources().getString(R.string.save_path)) + (PathFieldGet);
        }
        // With no view model, PlayingFieldGet stays false, so both icons show their start
        // drawables. A true value switches startIcon to stop_icon222 and startIconSmall to
        // stop_icon.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                  // read viewModel.isVisible
                  PlayingField = viewModel.isVisible;
                }
                updateRegistration(2, PlayingField);

                if (PlayingField != null) {
                  // read viewModel.isVisible.get()
                  PlayingFieldGet = PlayingField.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (PlayingFieldGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                // read Playing ? @drawable/stop_icon222 : @drawable/start_icon222
                PlayingBooleanStartIconAndroidDrawableStopIcon222StartIconAndroidDrawableStartIcon222 = PlayingFieldGet
                        ? getDrawableFromResource(startIcon, R.drawable.stop_icon222)
                        : getDrawableFromResource(startIcon, R.drawable.start_icon222);
                // read Playing ? @drawable/stop_icon : @drawable/start_icon
                PlayingBooleanStartIconSmallAndroidDrawableStopIconStartIconSmallAndroidDrawableStartIcon = PlayingFieldGet
                        ? getDrawableFromResource(startIconSmall, R.drawable.stop_icon)
                        : getDrawableFromResource(startIconSmall, R.drawable.start_icon);
        }
    }
    // Click commands are applied only on 0x18, so a field change alone never rebinds the
    // listeners. A null view model passes null commands.
    if ((dirtyFlags & 0x18L) != 0) {
      ViewAdapter.onClickCommand(this.conserveLayout, viewModelSubmitCommand, false);
      ViewAdapter.onClickCommand(this.startIcon, viewModelSaveCommand, false);
      ViewAdapter.onClickCommand(this.seekLayout, viewModelNoopCommand, false);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // nameText shows statusText, not inputText.
      TextViewBindingAdapter.setText(this.nameText, titleFieldGet);
    }
    // Both icons are set in the same step, so they always reflect the same isVisible value.
    if ((dirtyFlags & 0x1cL) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.startIcon, PlayingBooleanStartIconAndroidDrawableStopIcon222StartIconAndroidDrawableStartIcon222);
      ImageViewBindingAdapter.setImageDrawable(this.startIconSmall, PlayingBooleanStartIconSmallAndroidDrawableStopIconStartIconSmallAndroidDrawableStartIcon);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // savePathText shows the save_path string followed by inputText.
      TextViewBindingAdapter.setText(this.savePathText, viewModelInputTextSavePathTextAndroidStringSavePathPathFieldGet);
    }
  }

  /**
   * Accepts only a view whose tag is the string layout/acctivity_audition_0. Any other tag,
   * including null, throws a RuntimeException that names the tag.
   */
  public static AcctivityAuditionBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/acctivity_audition_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new AcctivityAuditionBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.statusText
      flag 1 (0x2L): viewModel.inputText
      flag 2 (0x4L): viewModel.isVisible
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidate all
    flag mapping end*/
}
