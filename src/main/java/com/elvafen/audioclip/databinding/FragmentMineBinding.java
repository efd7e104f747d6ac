/*
 * Wires click handling on six LinearLayout entries of the fragment_mine layout to BindingCommand
 * fields of a HomeViewModel. The constructor maps eleven views, clears tags on the tagged ones and
 * calls invalidateAll. Because no observables are registered, the only triggers for a pass are
 * setViewModel and invalidateAll, which set bits in mDirtyFlags under the instance lock.
 * executeBindings then reads all six commands from the model and passes each, with false, to
 * ViewAdapter.onClickCommand for its layout. A command reassigned on the model after a pass
 * reaches the views only once the binding is invalidated or given a model again.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class FragmentMineBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@NonNull
	private static final SparseIntArray sViewsWithIds;

	static {
		// The user-info block, the user name, the VIP icon and the stereo layout are found by id
		// into slots 7 to 10 and are not bound to anything here.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_top_user_info, 7);
		sViewsWithIds.put(R.id.tv_user_name, 8);
		sViewsWithIds.put(R.id.iv_user_vip, 9);
		sViewsWithIds.put(R.id.layout_stereo, 10);
	}

	@NonNull
	public final ImageView ivUserVip;
	@NonNull
	public final LinearLayout layoutStereo;
	@NonNull
	public final RelativeLayout layoutTopUserInfo;
	/**
	 * Slot 0 is the ScrollView root; slots 1 to 6 are the clickable entries that receive commands.
	 */
	@NonNull
	private final ScrollView mboundView0;
	@NonNull
	private final LinearLayout mboundView1;
	@NonNull
	private final LinearLayout mboundView2;
	@NonNull
	private final LinearLayout mboundView3;
	@NonNull
	private final LinearLayout mboundView4;
	@NonNull
	private final LinearLayout mboundView5;
	@NonNull
	private final LinearLayout mboundView6;
	@NonNull
	public final TextView tvUserName;
	@Nullable
	private HomeViewModel mViewModel;

	/**
	 * All bits set at start; invalidateAll in the constructor replaces this with flag 1.
	 */
	private long mDirtyFlags = -1L;

	public FragmentMineBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
		// 0 is numBindings
		super(_bindingComponent, _root, 0);

		// Eleven slots cover indices 0 to 10, matching the highest id-mapped slot above.
		final Object[] bindings = mapBindings(_bindingComponent, _root, 11, sIncludes, sViewsWithIds);
		ivUserVip = (ImageView) bindings[9];
		layoutStereo = (LinearLayout) bindings[10];
		layoutTopUserInfo = (RelativeLayout) bindings[7];
		mboundView0 = (ScrollView) bindings[0];
		mboundView0.setTag(null);

		mboundView1 = (LinearLayout) bindings[1];
		mboundView1.setTag(null);

		mboundView2 = (LinearLayout) bindings[2];
		mboundView2.setTag(null);

		mboundView3 = (LinearLayout) bindings[3];
		mboundView3.setTag(null);

		mboundView4 = (LinearLayout) bindings[4];
		mboundView4.setTag(null);

		mboundView5 = (LinearLayout) bindings[5];
		mboundView5.setTag(null);

		mboundView6 = (LinearLayout) bindings[6];
		mboundView6.setTag(null);

		tvUserName = (TextView) bindings[8];

		setRootTag(_root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Flag 1 (0x2) falls in the 0x3 mask, so the next pass reapplies all six click
			// commands.
			mDirtyFlags = 0x2L;
		}

		// trigger rebind
		requestRebind();
	}

	/**
	 * @return true if at least one variable is invalidated
	 */
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@SuppressWarnings("MagicMethod")
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Id 4 is the only one accepted; any other returns false without touching the model.
		boolean _isVarIdProcessed = false;
		switch (variableId) {
		case 4:
			setViewModel((HomeViewModel) variable);
			_isVarIdProcessed = true;
			break;
		}
		return _isVarIdProcessed;
	}

	public void setViewModel(@Nullable HomeViewModel ViewModel) {
		mViewModel = ViewModel;
		synchronized (this) {
			// Flag 0 (0x1) also falls in 0x3, so replacing the model, even with null, rebinds
			// every entry.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Nullable
	public HomeViewModel getViewModel() {
		return mViewModel;
	}

	@SuppressWarnings("MagicMethod")
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		// With no registered slots every call falls through and returns false.
		switch (localFieldId) {
		}
		return false;
	}

	@SuppressWarnings("UnsafeExpressionUsage")
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Bits are copied and cleared together under the lock so a setViewModel racing with this
		// pass sets new bits for another pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		BindingCommand viewModelAudioMerge = null;
		BindingCommand viewModelFormatConversion = null;
		BindingCommand viewModelAudioExtraction = null;
		BindingCommand viewModelAudioRemix = null;
		BindingCommand viewModelAudioCut = null;
		BindingCommand viewModelVariableSpeed = null;
		// The model is read once into a local so every command below comes from the same instance.
		HomeViewModel viewModel = mViewModel;

		// 0x3 covers both flags, so any pass triggered here reads the full set of commands; with a
		// null model every command stays null.
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				// read viewModel.audioMerge
				viewModelAudioMerge = viewModel.audioMerge;
				// read viewModel.formatConversion
				viewModelFormatConversion = viewModel.formatConversion;
				// read viewModel.audioExtraction
				viewModelAudioExtraction = viewModel.audioExtraction;
				// read viewModel.audioRemix
				viewModelAudioRemix = viewModel.audioRemix;
				// read viewModel.audioCut
				viewModelAudioCut = viewModel.audioCut;
				// read viewModel.variableSpeed
				viewModelVariableSpeed = viewModel.variableSpeed;
			}
		}
		// Entries map in slot order: 1 cut, 2 merge, 3 extraction, 4 variable speed, 5 format
		// conversion, 6 remix; null commands are passed on as they are.
		if ((dirtyFlags & 0x3L) != 0) {

			ViewAdapter.onClickCommand(this.mboundView1, viewModelAudioCut, false);
			ViewAdapter.onClickCommand(this.mboundView2, viewModelAudioMerge, false);
			ViewAdapter.onClickCommand(this.mboundView3, viewModelAudioExtraction, false);
			ViewAdapter.onClickCommand(this.mboundView4, viewModelVariableSpeed, false);
			ViewAdapter.onClickCommand(this.mboundView5, viewModelFormatConversion, false);
			ViewAdapter.onClickCommand(this.mboundView6, viewModelAudioRemix, false);
		}
	}
	@NonNull
	public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates detached from any parent and passes the result to bind for the tag check.
		return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
	}
	@NonNull
	public static FragmentMineBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry this layout's tag; otherwise a RuntimeException naming the actual
		// tag is thrown.
		if (!"layout/fragment_mine_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentMineBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): viewModel
		flag 1 (0x2L): null
    flag mapping end*/
}
