/*
 * Holds the views of the show_file_dialog layout without binding any data. inputText (id
 * R.id.input_ed) and sureText (id R.id.sure_tv) are found by id and exposed as fields, and
 * executeBindings only clears the dirty flags.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;

public class ShowFileDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.input_ed, 1);
    sViewsWithIds.put(R.id.sure_tv, 2);
  }
  // views
  public final TextView inputText;
  private final LinearLayout rootLayout;
  public final TextView sureText;

  // Dirty Flags
  private  long dirtyFlags = -1L;
  
  /**
   * The three slots are the tagged root in slot 0 and the two id-mapped views. Only the root has
   * its tag cleared.
   */
  public ShowFileDialogBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.inputText = (TextView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sureText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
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
    // The layout has no variables, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate. Resetting the flags to 0 is what makes
    // hasPendingBindings return false afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  /**
   * Accepts only a view tagged layout/show_file_dialog_0. Any other tag throws a RuntimeException.
   */
  public static ShowFileDialogBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/show_file_dialog_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ShowFileDialogBinding(bindingComponent, view);
  }
}
