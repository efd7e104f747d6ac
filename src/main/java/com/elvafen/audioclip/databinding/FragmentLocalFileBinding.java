/*
 * Binds the fragment_local_file layout to a LocalFileViewModel, driving only the progress bar's
 * visibility from its boolShowProgressBar ObservableBoolean. Construction maps the four views,
 * clears the tags of the tagged ones and calls invalidateAll. setViewModel and value changes on
 * the registered observable set bits in mDirtyFlags, guarded by synchronized(this), and request a
 * rebind. executeBindings then takes and clears the bits, re-registers slot 0 on the current
 * observable and sets the progress bar to VISIBLE or GONE. The current-directory text view and the
 * file list are only exposed as fields and get no values here.
 */
package com.elvafen.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.LocalFileViewModel;

public class FragmentLocalFileBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@NonNull
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Both of these views are found by id rather than by tag, so their slots (2 and 3) come
		// from this table and their tags are left as they are.
		sViewsWithIds.put(R.id.tv_cur_dir, 2);
		sViewsWithIds.put(R.id.recycler_view_file, 3);
	}

	@NonNull
	private final FrameLayout mboundView0;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView recyclerViewFile;
	@NonNull
	public final TextView tvCurDir;
	@Nullable
	private LocalFileViewModel mViewModel;

	/**
	 * Starts with every bit set; the constructor's invalidateAll narrows it to flag 2 before any
	 * pass runs.
	 */
	private long mDirtyFlags = -1L;

	public FragmentLocalFileBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
		// 1 is numBindings
		super(_bindingComponent, _root, 1);

		final Object[] bindings = mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds);
		mboundView0 = (FrameLayout) bindings[0];
		mboundView0.setTag(null);

		progressBar = (ProgressBar) bindings[1];
		progressBar.setTag(null);

		recyclerViewFile = (RecyclerView) bindings[3];

		tvCurDir = (TextView) bindings[2];

		setRootTag(_root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Flag 2 (0x4) lies inside the 0x7 mask, so the whole progress-bar branch runs on the
			// next pass.
			mDirtyFlags = 0x4L;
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
		// Only id 4 is accepted and routed to setViewModel; other ids return false, and a value of
		// the wrong type fails the cast.
		boolean _isVarIdProcessed = false;
		switch (variableId) {
		case 4:
			setViewModel((LocalFileViewModel) variable);
			_isVarIdProcessed = true;
			break;
		}
		return _isVarIdProcessed;
	}

	public void setViewModel(@Nullable LocalFileViewModel ViewModel) {
		mViewModel = ViewModel;
		synchronized (this) {
			// Flag 1 (0x2) is inside 0x7, so the new model's observable is read and registered; a
			// null model drops the registration and hides the progress bar.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Nullable
	public LocalFileViewModel getViewModel() {
		return mViewModel;
	}

	@SuppressWarnings("MagicMethod")
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		// Only slot 0 exists here; any other localFieldId returns false and causes no rebind.
		switch (localFieldId) {
		case 0:
			return onChangeViewModelBoolShowProgressBar(
					(ObservableBoolean) object,
					fieldId
			);
		}
		return false;
	}

	private boolean onChangeViewModelBoolShowProgressBar(@Nullable ObservableBoolean ViewModelBoolShowProgressBar, int fieldId) {
		// fieldId 0 marks flag 0 and returns true; other ids are ignored.
		switch (fieldId) {
		case 0:
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("UnsafeExpressionUsage")
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// The snapshot and reset happen under the lock so a change that arrives mid-pass leaves
		// its bit set for the following pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean viewModelBoolShowProgressBarGet = false;
		int viewModelBoolShowProgressBarViewVISIBLEViewGONE = 0;
		LocalFileViewModel viewModel = mViewModel;
		ObservableBoolean viewModelBoolShowProgressBar = null;

		// 0x7 is flags 0 to 2, so a value change, a new model or a full invalidation all lead
		// here.
		if ((dirtyFlags & 0x7L) != 0) {

					if (viewModel != null) {
						// read viewModel.boolShowProgressBar
						viewModelBoolShowProgressBar = viewModel.boolShowProgressBar;
					}
				// Keeps exactly one listener, on whichever observable the current model holds;
				// later value changes come back through onFieldChange slot 0.
				updateRegistration(0, viewModelBoolShowProgressBar);

					if (viewModelBoolShowProgressBar != null) {
						// read viewModel.boolShowProgressBar.get()
						viewModelBoolShowProgressBarGet = viewModelBoolShowProgressBar.get();
					}
				if ((dirtyFlags & 0x7L) != 0) {
					if (viewModelBoolShowProgressBarGet) {
							dirtyFlags |= 0x10L;
					}
					else {
							dirtyFlags |= 0x8L;
					}
				}

					// With a null model or observable the value stays false, giving View.GONE.
					viewModelBoolShowProgressBarViewVISIBLEViewGONE = ((viewModelBoolShowProgressBarGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		// The mask is checked again because the computed visibility is only meaningful when the
		// branch above ran.
		if ((dirtyFlags & 0x7L) != 0) {

			this.progressBar.setVisibility(viewModelBoolShowProgressBarViewVISIBLEViewGONE);
		}
	}
	@NonNull
	public static FragmentLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentLocalFileBinding>inflate(inflater, R.layout.fragment_local_file, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static FragmentLocalFileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflating with a null parent and attachToRoot false returns the layout root itself,
		// which bind then checks.
		return bind(inflater.inflate(R.layout.fragment_local_file, null, false), bindingComponent);
	}
	@NonNull
	public static FragmentLocalFileBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Only a root carrying this layout's tag is accepted; anything else throws before the
		// constructor runs.
		if (!"layout/fragment_local_file_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentLocalFileBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): viewModel.boolShowProgressBar
		flag 1 (0x2L): viewModel
		flag 2 (0x4L): null
		flag 3 (0x8L): viewModel.boolShowProgressBar.get() ? View.VISIBLE : View.GONE
		flag 4 (0x10L): viewModel.boolShowProgressBar.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
