/*
 * Fills one row of the video list from a VideoListItemViewModel. The model's song supplies the
 * thumbnail path, the duration and a formatted time. Its observed path field feeds pathText, and
 * itemClick is attached to both playIcon and rootLayout. setViewModel and path changes set bits in
 * dirtyFlags and request a rebind, and executeBindings then refreshes only the parts those bits
 * cover. A second variable, selected, can be set by id through setVariable.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.MusicInfo;
import com.elvafen.audioclip.util.DateFormatUtils;
import com.elvafen.audioclip.util.ImageBindingAdapter;
import com.elvafen.audioclip.viewmodel.itemviewmodel.VideoListItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds a VideoListItemViewModel to the video list row. Dirty bits: 0x1 path field, 0x2 viewModel, 0x8
 * rebind everything.
 */
public class VideoListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // thumbnailLayout is looked up by R.id.iv into slot 6. Slots 0 to 5 hold the tagged views.
    sViewsWithIds.put(R.id.iv, 6);
  }
  // views
  private final ImageView thumbnailImage;
  private final TextView durationText;
  public final ImageView playIcon;
  public final RelativeLayout thumbnailLayout;
  private final LinearLayout rootLayout;
  public final TextView pathText;
  public final TextView timeText;
  // variables
  private Boolean selected;
  private VideoListItemViewModel viewModel;

  // Dirty Flags
  private  long dirtyFlags = -1L;
  
  public VideoListItemBinding(DataBindingComponent bindingComponent, View root) {
    // There is one observed field, the view model's path, which is registered as local id 0.
    super(bindingComponent, root, 1);
    
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.thumbnailImage = (ImageView) bindings[1];
    this.thumbnailImage.setTag(null);
    this.durationText = (TextView) bindings[2];
    this.durationText.setTag(null);
    this.playIcon = (ImageView) bindings[3];
    this.playIcon.setTag(null);
    this.thumbnailLayout = (RelativeLayout) bindings[6];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pathText = (TextView) bindings[4];
    this.pathText.setTag(null);
    this.timeText = (TextView) bindings[5];
    this.timeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is contained in both masks tested later, 0xa and 0xb, so a full invalidation
        // refreshes every view.
        dirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, Object variable)  {
    // Id 1 sets the view model and id 6 sets selected. Any other id returns false.
    boolean variableSet = true;
      switch(variableId) {
      case 1 :
        setViewModel((VideoListItemViewModel) variable);
        break;
      case 6 :
        setSelected((Boolean) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(VideoListItemViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setSelected(Boolean Selected) {
        this.selected = Selected;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the path field registered in executeBindings. Nothing else is observed.
    switch (localFieldId) {
      case 0 :
        return onPathFieldChange((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onPathFieldChange(ObservableField<String> PathField, int fieldId) {
    // Only a whole-value change (fieldId 0) sets bit 0x1.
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a path change that arrives during this
    // pass is kept for the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String pathFieldGet = null;
    String formattedTime = null;
    String mediaInfoTime = null;
    VideoListItemViewModel viewModel = this.viewModel;
    ObservableField<String> PathField = null;
    String datePattern = null;
    BindingCommand viewModelItemClick = null;
    MusicInfo viewModelSong = null;
    String mediaInfoDuration = null;
    String mediaInfoPath = null;

    // 0xa means the view model changed or everything was invalidated, and the song is reread only
    // then. For example, after setViewModel dirtyFlags is 0x2, which matches both 0xa and 0xb, so
    // every view is updated.
    if ((dirtyFlags & 0xaL) != 0) {

            // read DateFormatUtils.DEFAULT_PATTERN
            datePattern = DateFormatUtils.DEFAULT_PATTERN;

            if (viewModel != null) {
              // read viewModel.song
              viewModelSong = viewModel.song;
              // read viewModel.itemClick
              viewModelItemClick = viewModel.itemClick;
            }

            // A null media leaves path, duration and time null. The null time is still passed to
            // formatTimestamp together with the pattern.
            if (viewModelSong != null) {
              // read viewModel.song.path
              mediaInfoPath = viewModelSong.getPath();
              // read viewModel.song.duration
              mediaInfoDuration = viewModelSong.getDuration();
              // read viewModel.song.time
              mediaInfoTime = viewModelSong.getTime();
            }

            // read DateFormatUtils.formatTimestamp(mediaInfoTime, DateFormatUtils.DEFAULT_PATTERN)
            formattedTime = DateFormatUtils.formatTimestamp(mediaInfoTime, datePattern);
    }
    // 0xb adds the path bit, so a path change alone (0x1) fails the 0xa test and rereads only this
    // field. The registration is refreshed so that the current model's path field is the one
    // observed.
    if ((dirtyFlags & 0xbL) != 0) {

        if (viewModel != null) {
          // read viewModel.path
          PathField = viewModel.path;
        }
        updateRegistration(0, PathField);

        if (PathField != null) {
          // read viewModel.path.get()
          pathFieldGet = PathField.get();
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // The item click command goes to playIcon and rootLayout. The
      // rounded image from the media path is loaded into thumbnailImage.
      ViewAdapter.onClickCommand(this.playIcon, viewModelItemClick, false);
      ViewAdapter.onClickCommand(this.rootLayout, viewModelItemClick, false);
      ImageBindingAdapter.loadRoundImage(this.thumbnailImage, mediaInfoPath);
      TextViewBindingAdapter.setText(this.durationText, mediaInfoDuration);
      TextViewBindingAdapter.setText(this.timeText, formattedTime);
    }
    // pathText follows the observed path field rather than song.path, so it can change without a
    // new view model being set.
    if ((dirtyFlags & 0xbL) != 0) {
      TextViewBindingAdapter.setText(this.pathText, pathFieldGet);
    }
  }

  /**
   * Accepts only a view tagged layout/video_list_item_0. Any other tag, including null, throws a
   * RuntimeException.
   */
  public static VideoListItemBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/video_list_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new VideoListItemBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): path
      flag 1 (0x2L): viewModel
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
