/*
 * Binds a FileItemViewModel to the mine_tab_item row. The observed title is shown in titleText,
 * the file's size goes to sizeText, and itemCommand and thumbCommand become click handlers on
 * itemLayout and iconView. setViewModel and title changes set dirtyFlags bits and request a
 * rebind. executeBindings then applies only the parts those bits cover.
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
import com.elvafen.audioclip.model.FileModel;
import com.elvafen.audioclip.viewmodel.item.FileItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class MineTabItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // rootLayout is the view with id R.id.iv and is placed in slot 4, after the four tagged views
    // in slots 0 to 3. itemLayout is slot 0.
    sViewsWithIds.put(R.id.iv, 4);
  }
  // views
  private final LinearLayout itemLayout;
  private final TextView titleText;
  private final TextView sizeText;
  private final ImageView iconView;
  public final RelativeLayout rootLayout;
  // variables
  private FileItemViewModel viewModel;

  // Dirty Flags
  private  long dirtyFlags = -1L;
  
  public MineTabItemBinding(DataBindingComponent bindingComponent, View root) {
    // There is one observed field, the title, so onFieldChange handles only local id 0.
    super(bindingComponent, root, 1);
    
    Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.itemLayout = (LinearLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.sizeText = (TextView) bindings[2];
    this.sizeText.setTag(null);
    this.iconView = (ImageView) bindings[3];
    this.iconView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit. Both masks tested later, 0x6 and 0x7, include it.
        dirtyFlags = 0x4L;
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
    boolean variableSet = true;
      switch(variableId) {
      case 1 :
        setViewModel((FileItemViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(FileItemViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model as replaced. Nothing is redrawn until executeBindings runs.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleFieldChange((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleFieldChange(ObservableField<String> TitleField, int fieldId) {
    // Only a whole-value change (fieldId 0) sets bit 0x1. Other ids return false.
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String titleFieldGet = null;
    FileItemViewModel viewModel = this.viewModel;
    BindingCommand viewModelThumbCommand = null;
    String viewModelFileSize = null;
    BindingCommand viewModelItemCommand = null;
    FileModel viewModelFile = null;
    ObservableField<String> TitleField = null;

    // 0x7 means the title, the view model or everything changed. The title field is re-registered
    // so that the observer follows the current model's field.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.title
          TitleField = viewModel.title;
        }
        updateRegistration(0, TitleField);

        if (TitleField != null) {
          // read viewModel.title.get()
          titleFieldGet = TitleField.get();
        }
    }
    // 0x6 leaves out the title bit, so a title change alone (0x1) does not touch the commands or
    // the size. With no view model or no file, sizeText receives null.
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          // read viewModel.thumbCommand
          viewModelThumbCommand = viewModel.thumbCommand;
          // read viewModel.file
          viewModelFile = viewModel.file;
          // read viewModel.itemCommand
          viewModelItemCommand = viewModel.itemCommand;
        }

        if (viewModelFile != null) {
          // read viewModel.file.size
          viewModelFileSize = viewModelFile.getSize();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewAdapter.onClickCommand(this.itemLayout, viewModelItemCommand, false);
      TextViewBindingAdapter.setText(this.sizeText, viewModelFileSize);
      ViewAdapter.onClickCommand(this.iconView, viewModelThumbCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, titleFieldGet);
    }
  }

  /**
   * Accepts only a view tagged layout/mine_tab_item_0. Any other tag throws a RuntimeException.
   */
  public static MineTabItemBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/mine_tab_item_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MineTabItemBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): viewModel
    flag mapping end*/
}
