/*
 * Attaches the seven feature commands of a FeaturesViewModel as click handlers on seven
 * LinearLayouts of the more_fetrue_dialog layout. Nothing is observed, so executeBindings is
 * triggered only by setViewModel (bit 0x1) or invalidateAll (bit 0x2). Each pass rereads all seven
 * commands and attaches them again.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.FeaturesViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class MoreFetrueDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // rootLayout is the view with id R.id.diss_view, held in slot 8. Slots 0 to 7 hold the tagged
    // feature layouts.
    sViewsWithIds.put(R.id.diss_view, 8);
  }
  // views
  private final LinearLayout featureLayout8;
  private final LinearLayout featureLayout1;
  private final LinearLayout featureLayout2;
  private final LinearLayout featureLayout3;
  private final LinearLayout featureLayout4;
  private final LinearLayout featureLayout5;
  private final LinearLayout featureLayout6;
  private final LinearLayout featureLayout7;
  public final LinearLayout rootLayout;
  // variables
  private FeaturesViewModel viewModel;

  // Dirty Flags
  private  long dirtyFlags = -1L;
  
  public MoreFetrueDialogBinding(DataBindingComponent bindingComponent, View root) {
    // There are zero observed fields, so updateRegistration is never called and onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0);
    
    Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    // The field numbers do not follow the slot order: featureLayout1 is slot 0 and featureLayout8
    // is slot 7.
    this.featureLayout8 = (LinearLayout) bindings[7];
    this.featureLayout8.setTag(null);
    this.featureLayout1 = (LinearLayout) bindings[0];
    this.featureLayout1.setTag(null);
    this.featureLayout2 = (LinearLayout) bindings[1];
    this.featureLayout2.setTag(null);
    this.featureLayout3 = (LinearLayout) bindings[2];
    this.featureLayout3.setTag(null);
    this.featureLayout4 = (LinearLayout) bindings[3];
    this.featureLayout4.setTag(null);
    this.featureLayout5 = (LinearLayout) bindings[4];
    this.featureLayout5.setTag(null);
    this.featureLayout6 = (LinearLayout) bindings[5];
    this.featureLayout6.setTag(null);
    this.featureLayout7 = (LinearLayout) bindings[6];
    this.featureLayout7.setTag(null);
    this.rootLayout = (LinearLayout) bindings[8];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit. Together with the view model bit it forms the 0x3 mask
        // tested in executeBindings.
        dirtyFlags = 0x2L;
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
    // Variable id 1 is the only one accepted. Other ids return false.
    boolean variableSet = true;
      switch(variableId) {
      case 1 :
        setViewModel((FeaturesViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Any call sets bit 0x1 and requests a rebind, even with the same model or null.
   */
  public void setViewModel(FeaturesViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is ever registered, so no field change can arrive.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BindingCommand viewModelThirdMoreFeatureCommand = null;
    BindingCommand viewModelSixthMoreFeatureCommand = null;
    BindingCommand viewModelSecondMoreFeatureCommand = null;
    BindingCommand viewModelFifthMoreFeatureCommand = null;
    FeaturesViewModel viewModel = this.viewModel;
    BindingCommand viewModelFirstMoreFeatureCommand = null;
    BindingCommand viewModelSeventhMoreFeatureCommand = null;
    BindingCommand viewModelFourthMoreFeatureCommand = null;

    // Any set bit rereads every command. A null view model leaves all seven commands null, and
    // those nulls are passed on to the layouts.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.thirdMoreFeatureCommand
          viewModelThirdMoreFeatureCommand = viewModel.thirdMoreFeatureCommand;
          // read viewModel.sixthMoreFeatureCommand
          viewModelSixthMoreFeatureCommand = viewModel.sixthMoreFeatureCommand;
          // read viewModel.secondMoreFeatureCommand
          viewModelSecondMoreFeatureCommand = viewModel.secondMoreFeatureCommand;
          // read viewModel.fifthMoreFeatureCommand
          viewModelFifthMoreFeatureCommand = viewModel.fifthMoreFeatureCommand;
          // read viewModel.firstMoreFeatureCommand
          viewModelFirstMoreFeatureCommand = viewModel.firstMoreFeatureCommand;
          // read viewModel.seventhMoreFeatureCommand
          viewModelSeventhMoreFeatureCommand = viewModel.seventhMoreFeatureCommand;
          // read viewModel.fourthMoreFeatureCommand
          viewModelFourthMoreFeatureCommand = viewModel.fourthMoreFeatureCommand;
        }
    }
    // Commands are offset by one: firstMoreFeatureCommand goes to featureLayout2 and
    // seventhMoreFeatureCommand goes to featureLayout8. featureLayout1 and rootLayout get no click
    // command here.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.onClickCommand(this.featureLayout2, viewModelFirstMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout3, viewModelSecondMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout4, viewModelThirdMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout5, viewModelFourthMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout6, viewModelFifthMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout7, viewModelSixthMoreFeatureCommand, false);
      ViewAdapter.onClickCommand(this.featureLayout8, viewModelSeventhMoreFeatureCommand, false);
    }
  }

  /**
   * Accepts only a view tagged layout/more_fetrue_dialog_0. Any other tag throws a
   * RuntimeException that names it.
   */
  public static MoreFetrueDialogBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/more_fetrue_dialog_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MoreFetrueDialogBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
    flag mapping end*/
}
