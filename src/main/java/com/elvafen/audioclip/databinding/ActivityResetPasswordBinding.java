/*
 * Binds the password-reset screen's views to a LoginViewModel in both directions. Changes to the
 * model's observables mark bits in a shared dirty mask, and executeBindings later pushes only the
 * affected values into the views. Edits typed into the three EditTexts go back into the model
 * through text-watcher listeners. Instances come from the static inflate and bind factories, which
 * go through the constructor; it maps the views and schedules a first full pass.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Holds one final field per mapped view and keeps all pending-update state in mDirtyFlags, which
 * is guarded by synchronizing on the instance.
 */
public class ActivityResetPasswordBinding extends ViewDataBinding {
	
	/**
	 * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps resource ids to slots in the bindings array for views that are found by id rather than
	 * by a binding tag.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	public final EditText etInputPhone;
	public final EditText etInputPwd;
	public final TextView getCode;
	public final ImageView ivTopBg;
	public final FrameLayout layoutShowPwd;
	public final FrameLayout layoutTopBack;
	/**
	 * The mboundView fields are views without an id that this class still writes to; mboundView4
	 * carries viewModel.code and mboundView6 shows the password-visibility drawable.
	 */
	private final RelativeLayout mboundView0;
	private final LinearLayout mboundView1;
	private final EditText mboundView4;
	private final ImageView mboundView6;
	public final TextView tvLogin;
	/**
	 * These listeners read mViewModel each time they fire, so replacing the view model needs no
	 * new text watcher.
	 */
	private InverseBindingListener etInputPhoneListener;
	private InverseBindingListener etInputPwdListener;
	private LoginViewModel mViewModel;
	private InverseBindingListener mboundView4androidTextAttrChanged;
	/**
	 * Bits 0 to 4 mark the five observables, bit 5 (32) a new view model and bit 6 (64) a full
	 * refresh; the flag mapping before inflate lists them.
	 */
	private long mDirtyFlags;
	
	static {
		sIncludes = null;
		// Slots 8 to 10 are looked up by id; because no binding tag is involved, the constructor
		// never clears their tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_top_bg, 8);
		sViewsWithIds.put(R.id.layout_top_back, 9);
		sViewsWithIds.put(R.id.layout_show_pwd, 10);
	}
	
	public ActivityResetPasswordBinding(DataBindingComponent bindingComponent,
			View root) {
		// The 5 reserves observable-listener slots 0 to 4, the localFieldId values that
		// onFieldChange and updateRegistration use.
		super(bindingComponent, root, 5);
		// Copies the phone EditText's text into viewModel.strPhone; if either the model or that
		// field is null, the typed text is silently dropped.
		this.etInputPhoneListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String etInputPhoneGetTextString = TextViewBindingAdapter
						.getTextString(ActivityResetPasswordBinding.this.etInputPhone);
				LoginViewModel viewModel = ActivityResetPasswordBinding.this.mViewModel;
				boolean viewModelJavaLangObjectNull = false;
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					ObservableField<String> strPhone = viewModel.strPhone;
					boolean strPhoneJavaLangObjectNull = false;
					strPhoneJavaLangObjectNull = (strPhone) != (null);
					if (strPhoneJavaLangObjectNull) {
						strPhone.set(etInputPhoneGetTextString);
					}
				}
			}
		};
		this.etInputPwdListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String etInputPwdGetTextString = TextViewBindingAdapter
						.getTextString(ActivityResetPasswordBinding.this.etInputPwd);
				LoginViewModel viewModel = ActivityResetPasswordBinding.this.mViewModel;
				boolean viewModelJavaLangObjectNull = false;
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					ObservableField<String> strPwd = viewModel.strPwd;
					boolean strPwdJavaLangObjectNull = false;
					strPwdJavaLangObjectNull = (strPwd) != (null);
					if (strPwdJavaLangObjectNull) {
						strPwd.set(etInputPwdGetTextString);
					}
				}
			}
		};
		this.mboundView4androidTextAttrChanged = new InverseBindingListener() {
			@Override
			public void onChange() {
				String mboundView4GetTextString = TextViewBindingAdapter
						.getTextString(ActivityResetPasswordBinding.this.mboundView4);
				LoginViewModel viewModel = ActivityResetPasswordBinding.this.mViewModel;
				boolean viewModelJavaLangObjectNull = false;
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {
					ObservableField<String> code = viewModel.code;
					boolean codeJavaLangObjectNull = false;
					codeJavaLangObjectNull = (code) != (null);
					if (codeJavaLangObjectNull) {
						code.set(mboundView4GetTextString);
					}
				}
			}
		};
		// Set to -1 while the views are mapped; invalidateAll at the end replaces it with the
		// single full-refresh bit.
		this.mDirtyFlags = -1;
		// Builds an 11-entry array where tagged views land at their tag index and the
		// sViewsWithIds views at 8, 9 and 10.
		Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes,
				sViewsWithIds);
		this.etInputPhone = (EditText) bindings[2];
		// Clearing the binding tag after mapping leaves the view's tag free for other code.
		this.etInputPhone.setTag(null);
		this.etInputPwd = (EditText) bindings[5];
		this.etInputPwd.setTag(null);
		this.getCode = (TextView) bindings[3];
		this.getCode.setTag(null);
		this.ivTopBg = (ImageView) bindings[8];
		this.layoutShowPwd = (FrameLayout) bindings[10];
		this.layoutTopBack = (FrameLayout) bindings[9];
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (LinearLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.mboundView4 = (EditText) bindings[4];
		this.mboundView4.setTag(null);
		this.mboundView6 = (ImageView) bindings[6];
		this.mboundView6.setTag(null);
		this.tvLogin = (TextView) bindings[7];
		this.tvLogin.setTag(null);
		// Tags the root so that a later bind or getBinding call on it finds this instance.
		setRootTag(root);
		// Ensures the first executeBindings runs every branch, including the one-time text-watcher
		// setup.
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigning 64 rather than OR-ing it is enough, since every branch mask in
			// executeBindings includes 64.
			this.mDirtyFlags = 64;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case 4:
				setViewModel((LoginViewModel) variable);
				return true;
		}
		return false;
	}
	
	/**
	 * Bit 32 takes part in every model-reading branch, so a new model refreshes all values and
	 * re-registers all five observables.
	 */
	public void setViewModel(LoginViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 32;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}
	
	public LoginViewModel getViewModel() {
		return mViewModel;
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object,
			int fieldId) {
		// Routes an observable's callback by the slot it was registered in; each handler sets its
		// own bit only when fieldId is 0, which is the whole-object change that ObservableField
		// and ObservableBoolean send on set.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelCode(
						(ObservableField<String>) object, fieldId);
			case 1:
				return onChangeViewModelStrPwd(
						(ObservableField<String>) object, fieldId);
			case 2:
				return onChangeViewModelBoolShowPwd(
						(ObservableBoolean) object, fieldId);
			case 3:
				return onChangeViewModelBoolClick(
						(ObservableBoolean) object, fieldId);
			case 4:
				return onChangeViewModelStrPhone(
						(ObservableField<String>) object, fieldId);
		}
		return false;
	}
	
	private boolean onChangeViewModelCode(
			ObservableField<String> viewModelCode, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.mDirtyFlags |= 1;
				}
				return true;
		}
		return false;
	}
	
	private boolean onChangeViewModelStrPwd(
			ObservableField<String> viewModelStrPwd, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.mDirtyFlags |= 2;
				}
				return true;
		}
		return false;
	}
	
	private boolean onChangeViewModelBoolShowPwd(
			ObservableBoolean viewModelBoolShowPwd, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.mDirtyFlags |= 4;
				}
				return true;
		}
		return false;
	}
	
	private boolean onChangeViewModelBoolClick(
			ObservableBoolean viewModelBoolClick, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.mDirtyFlags |= 8;
				}
				return true;
		}
		return false;
	}
	
	private boolean onChangeViewModelStrPhone(
			ObservableField<String> viewModelStrPhone, int fieldId) {
		switch (fieldId) {
			case 0:
				synchronized (this) {
					this.mDirtyFlags |= 16;
				}
				return true;
		}
		return false;
	}
	
	/**
	 * Reads model values only for dirty groups and writes only to affected views; for example, if
	 * only strPwd changes, the mask is 2, which passes the 98 test (reread strPwd, set etInputPwd)
	 * and fails 97, 100, 104 and 112.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		Drawable viewModelBoolShowPwdJavaLangObjectNullMboundView6AndroidDrawableDrawableXianshiXianshi1IconMboundView6AndroidDrawableDrawableBuxianshi1Icon = null;
		boolean viewModelBoolShowPwd = false;
		boolean viewModelBoolClick = false;
		ObservableBoolean viewModelBoolShowPwdObservable = null;
		ObservableBoolean viewModelBoolClickObservable = null;
		BindingCommand viewModelGetCodeClick = null;
		java.lang.String viewModelCodeGet = null;
		ObservableField<String> viewModelCode = null;
		java.lang.String viewModelStrPhoneGet = null;
		ObservableField<String> viewModelStrPwd = null;
		java.lang.String viewModelStrPwdGet = null;
		ObservableField<String> viewModelStrPhone = null;
		// Takes and clears the mask under the lock so that changes arriving during this pass set
		// fresh bits and trigger another pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		LoginViewModel viewModel = mViewModel;
		// 127 covers bits 0 to 6, so a pass with only bits 7 or 8 set skips every model read.
		if ((dirtyFlags & 127) != 0) {
			// 97 is 64, 32 and 1: a full refresh, a new model or a change to code.
			if ((dirtyFlags & 97) != 0) {
				
				if (viewModel != null) {
					// read viewModel.code
					viewModelCode = viewModel.code;
					
				}
				// Passing null when the model is absent drops any listener still held in slot 0
				// from an earlier model.
				updateRegistration(0, viewModelCode);
				
				if (viewModelCode != null) {
					// read viewModel.code.get()
					viewModelCodeGet = viewModelCode.get();
				}
			}
			if ((dirtyFlags & 98) != 0) {
				
				if (viewModel != null) {
					// read viewModel.strPwd
					viewModelStrPwd = viewModel.strPwd;
				}
				updateRegistration(1, viewModelStrPwd);
				
				if (viewModelStrPwd != null) {
					// read viewModel.strPwd.get()
					viewModelStrPwdGet = viewModelStrPwd.get();
				}
			}
			// getCodeClick is a plain field rather than an observable, so it is reread only when
			// the model or the full-refresh bit changes.
			if ((dirtyFlags & 96) != 0) {
				
				if (viewModel != null) {
					// read viewModel.getCodeClick
					viewModelGetCodeClick = viewModel.getCodeClick;
				}
			}
			// A null model or a null boolShowPwd leaves the value false, so mboundView6 then gets
			// buxianshi1_icon; true selects xianshi1_icon.
			if ((dirtyFlags & 100) != 0) {
				
				if (viewModel != null) {
					// read viewModel.boolShowPwd
					viewModelBoolShowPwdObservable = viewModel.boolShowPwd;
				}
				updateRegistration(2, viewModelBoolShowPwdObservable);
				
				if (viewModelBoolShowPwdObservable != null) {
					// read viewModel.boolShowPwd.get()
					viewModelBoolShowPwd = viewModelBoolShowPwdObservable
							.get();
				}
				if ((dirtyFlags & 100) != 0) {
					if (viewModelBoolShowPwd) {
						dirtyFlags |= 256;
					} else {
						dirtyFlags |= 128;
					}
				}
				
				// read viewModel.boolShowPwd.get() ?
				// @drawable/xianshi1_icon :
				// @drawable/buxianshi1_icon
				viewModelBoolShowPwdJavaLangObjectNullMboundView6AndroidDrawableDrawableXianshiXianshi1IconMboundView6AndroidDrawableDrawableBuxianshi1Icon = viewModelBoolShowPwd ? getDrawableFromResource(
						mboundView6, R.drawable.xianshi1_icon)
						: getDrawableFromResource(mboundView6,
								R.drawable.buxianshi1_icon);
			}
			// With no model, boolClick stays false, so tvLogin below is disabled.
			if ((dirtyFlags & 104) != 0) {
				
				if (viewModel != null) {
					// read viewModel.boolClick
					viewModelBoolClickObservable = viewModel.boolClick;
				}
				updateRegistration(3, viewModelBoolClickObservable);
				
				if (viewModelBoolClickObservable != null) {
					// read viewModel.boolClick.get()
					viewModelBoolClick = viewModelBoolClickObservable.get();
				}
			}
			if ((dirtyFlags & 112) != 0) {
				
				if (viewModel != null) {
					// read viewModel.strPhone
					viewModelStrPhone = viewModel.strPhone;
				}
				updateRegistration(4, viewModelStrPhone);
				
				if (viewModelStrPhone != null) {
					// read viewModel.strPhone.get()
					viewModelStrPhoneGet = viewModelStrPhone.get();
				}
			}
		}
		// batch finished
		if ((dirtyFlags & 112) != 0) {
			// api target 1
			
			TextViewBindingAdapter.setText(this.etInputPhone,
					viewModelStrPhoneGet);
		}
		// Only the full-refresh bit installs the watchers, so they are attached once and not again
		// when the model is replaced.
		if ((dirtyFlags & 64) != 0) {
			// api target 1
			
			TextViewBindingAdapter.setTextWatcher(this.etInputPhone,
					(TextViewBindingAdapter.BeforeTextChanged) null,
					(TextViewBindingAdapter.OnTextChanged) null,
					(TextViewBindingAdapter.AfterTextChanged) null,
					this.etInputPhoneListener);
			TextViewBindingAdapter.setTextWatcher(this.etInputPwd,
					(TextViewBindingAdapter.BeforeTextChanged) null,
					(TextViewBindingAdapter.OnTextChanged) null,
					(TextViewBindingAdapter.AfterTextChanged) null,
					this.etInputPwdListener);
			TextViewBindingAdapter.setTextWatcher(this.mboundView4,
					(TextViewBindingAdapter.BeforeTextChanged) null,
					(TextViewBindingAdapter.OnTextChanged) null,
					(TextViewBindingAdapter.AfterTextChanged) null,
					this.mboundView4androidTextAttrChanged);
		}
		// Runs for bits 2, 32 or 64, the same mask used to read strPwd, so viewModelStrPwdGet is
		// always fresh here.
		if ((dirtyFlags & 98) != 0) {
			// api target 1
			
			TextViewBindingAdapter.setText(this.etInputPwd, viewModelStrPwdGet);
		}
		// A null model passes a null command, and ViewAdapter.onClickCommand is called with false
		// as its last argument.
		if ((dirtyFlags & 96) != 0) {
			// api target 1
			
			ViewAdapter.onClickCommand(this.getCode, viewModelGetCodeClick,
					false);
		}
		if ((dirtyFlags & 97) != 0) {
			// api target 1
			
			TextViewBindingAdapter.setText(this.mboundView4, viewModelCodeGet);
		}
		// Runs under the same 100 mask as the drawable choice above, so the chosen drawable is
		// always set.
		if ((dirtyFlags & 100) != 0) {
			// api target 1
			
			ImageViewBindingAdapter.setImageDrawable(this.mboundView6,
					viewModelBoolShowPwdJavaLangObjectNullMboundView6AndroidDrawableDrawableXianshiXianshi1IconMboundView6AndroidDrawableDrawableBuxianshi1Icon);
		}
		// Mask 104 is 64, 32 and 8, matching the boolClick read.
		if ((dirtyFlags & 104) != 0) {
			// api target 1
			
			this.tvLogin.setEnabled(viewModelBoolClick);
		}
	}
	
	// flag mapping
	// flag 0 (0x1L): viewModel.code
	// flag 1 (0x2L): viewModel.strPwd
	// flag 2 (0x4L): viewModel.boolShowPwd
	// flag 3 (0x8L): viewModel.boolClick
	// flag 4 (0x10L): viewModel.strPhone
	// flag 5 (0x20L): viewModel
	// flag 6 (0x40L): null
	// flag 7 (0x80L): viewModel.boolShowPwd.get() ?
	// @drawable/xianshi1_icon :
	// @drawable/buxianshi1_icon
	// flag 8 (0x100L): viewModel.boolShowPwd.get() ?
	// @drawable/xianshi1_icon :
	// @drawable/buxianshi1_icon
	public static ActivityResetPasswordBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default DataBindingComponent, which may be null if none was set.
		return inflate(inflater, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
	
	public static ActivityResetPasswordBinding inflate(LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates activity_reset_password and builds the binding through its own
		// lookup, optionally attaching the result to root.
		return DataBindingUtil.<ActivityResetPasswordBinding>inflate(inflater,
				R.layout.activity_reset_password, root, attachToRoot,
				bindingComponent);
	}
	
	public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	public static ActivityResetPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflates with no parent, so the root's layout params from the XML are not applied, then
		// binds the result.
		return bind(inflater.inflate(R.layout.activity_reset_password, null,
				false), bindingComponent);
	}
	
	public static ActivityResetPasswordBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	public static ActivityResetPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
		// The root tag must be exactly the layout marker string; a view from any other layout, or
		// one with its tag already cleared, throws before any field is mapped.
		if (!"layout/activity_reset_password_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:"
					+ view.getTag());
		}
		return new ActivityResetPasswordBinding(bindingComponent, view);
	}
}
