/*
 * Keeps the views of the fragment_local_audio layout in step with a LocalAudioFragmentViewModel,
 * showing or hiding the progress bar and the empty-data layout from two ObservableBoolean fields.
 * The inflate and bind factories check the root tag and then construct the binding, which maps the
 * views and calls invalidateAll to schedule a first pass. setViewModel and changes to the watched
 * observables (reported through onFieldChange) each set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the instance lock, re-reads only the affected
 * observables, moves its listeners onto them and applies the visibility. All dirty-bit access is
 * synchronized on this.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.viewmodel.LocalAudioFragmentViewModel;

public class FragmentLocalAudioBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots in the bindings array for views that carry no binding tag, so the
	 * recycler view lands at index 3 by id while the other views are found by tag.
	 */
	@NonNull
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.recycler_view_audio, 3);
	}

	@NonNull
	public final LinearLayout layoutEmptyData;
	@NonNull
	private final FrameLayout mboundView0;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView recyclerViewAudio;
	@Nullable
	private LocalAudioFragmentViewModel mViewModel;

	/**
	 * Bit positions follow the flag mapping at the end of the class; the starting value -1L (every
	 * bit set) is replaced by invalidateAll before the constructor returns.
	 */
	private long mDirtyFlags = -1L;

	/**
	 * The 2 reserves two observable slots, 0 and 1, which updateRegistration fills and
	 * onFieldChange reports back as localFieldId.
	 */
	public FragmentLocalAudioBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
		// 2 is numBindings
		super(_bindingComponent, _root, 2);

		// Four slots cover indices 0 to 3; views found by tag have their tags cleared below once
		// mapped, while the recycler view, found by id, keeps its tag.
		final Object[] bindings = mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds);
		layoutEmptyData = (LinearLayout) bindings[2];
		layoutEmptyData.setTag(null);

		mboundView0 = (FrameLayout) bindings[0];
		mboundView0.setTag(null);

		progressBar = (ProgressBar) bindings[1];
		progressBar.setTag(null);

		recyclerViewAudio = (RecyclerView) bindings[3];

		setRootTag(_root);
		// Runs last so the first scheduled pass sees every final view field already assigned.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Only flag 3 is set, but it falls inside both masks used by executeBindings (0x8 &
			// 0xd = 0x8 and 0x8 & 0xe = 0x8), so both views are refreshed.
			mDirtyFlags = 0x8L;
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
		// Only variable id 4 is taken and cast to the view model type; any other id returns false
		// and leaves the binding unchanged.
		boolean _isVarIdProcessed = false;
		switch (variableId) {
		case 4:
			setViewModel((LocalAudioFragmentViewModel) variable);
			_isVarIdProcessed = true;
			break;
		}
		return _isVarIdProcessed;
	}

	public void setViewModel(@Nullable LocalAudioFragmentViewModel ViewModel) {
		mViewModel = ViewModel;
		synchronized (this) {
			// Flag 2 (0x4) is in both 0xd and 0xe, so a new or null model makes both observables
			// be re-read and re-registered; with a null model both views end up GONE.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Nullable
	public LocalAudioFragmentViewModel getViewModel() {
		return mViewModel;
	}

	@SuppressWarnings("MagicMethod")
	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration: 0 is boolShowProgressBar, 1 is
		// boolShowEmptyUI; any other slot returns false and schedules nothing.
		switch (localFieldId) {
		case 0:
			return onChangeViewModelBoolShowProgressBar(
					(ObservableBoolean) object,
					fieldId
			);
		case 1:
			return onChangeViewModelBoolShowEmptyUI(
					(ObservableBoolean) object,
					fieldId
			);
		}
		return false;
	}

	private boolean onChangeViewModelBoolShowProgressBar(@Nullable ObservableBoolean ViewModelBoolShowProgressBar, int fieldId) {
		// Only fieldId 0, a change of the observable's value, marks flag 0; other ids return false
		// so no rebind follows.
		switch (fieldId) {
		case 0:
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelBoolShowEmptyUI(@Nullable ObservableBoolean ViewModelBoolShowEmptyUI, int fieldId) {
		switch (fieldId) {
		case 0:
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("UnsafeExpressionUsage")
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Taking and zeroing the bits under the lock means a change that arrives during this pass
		// sets fresh bits and leads to another pass instead of being cleared unseen.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// These defaults are used only inside the dirty branches, where a missing model or
		// observable leaves the value false and the view GONE.
		boolean viewModelBoolShowProgressBarGet = false;
		boolean viewModelBoolShowEmptyUIGet = false;
		ObservableBoolean viewModelBoolShowProgressBar = null;
		LocalAudioFragmentViewModel viewModel = mViewModel;
		int viewModelBoolShowEmptyUIViewVISIBLEViewGONE = 0;
		int viewModelBoolShowProgressBarViewVISIBLEViewGONE = 0;
		ObservableBoolean viewModelBoolShowEmptyUI = null;

		if ((dirtyFlags & 0xfL) != 0) {

			// 0xd covers flags 0, 2 and 3: the progress observable changed, the model was
			// replaced, or everything was invalidated.
			if ((dirtyFlags & 0xdL) != 0) {

				if (viewModel != null) {
					// read viewModel.boolShowProgressBar
					viewModelBoolShowProgressBar = viewModel.boolShowProgressBar;
				}
				// Moves the slot-0 listener onto the current observable, or drops it when null, so
				// later value changes come back through onFieldChange with localFieldId 0.
				updateRegistration(0, viewModelBoolShowProgressBar);

				if (viewModelBoolShowProgressBar != null) {
					// read viewModel.boolShowProgressBar.get()
					viewModelBoolShowProgressBarGet = viewModelBoolShowProgressBar.get();
				}
			if ((dirtyFlags & 0xdL) != 0) {
				if (viewModelBoolShowProgressBarGet) {
						dirtyFlags |= 0x20L;
				}
				else {
						dirtyFlags |= 0x10L;
				}
			}

				// For example a true value gives View.VISIBLE and false gives View.GONE.
				viewModelBoolShowProgressBarViewVISIBLEViewGONE = ((viewModelBoolShowProgressBarGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			}
			// 0xe covers flags 1, 2 and 3, the empty-UI counterpart of the mask above.
			if ((dirtyFlags & 0xeL) != 0) {

					if (viewModel != null) {
						// read viewModel.boolShowEmptyUI
						viewModelBoolShowEmptyUI = viewModel.boolShowEmptyUI;
					}
				updateRegistration(1, viewModelBoolShowEmptyUI);

					if (viewModelBoolShowEmptyUI != null) {
						// read viewModel.boolShowEmptyUI.get()
						viewModelBoolShowEmptyUIGet = viewModelBoolShowEmptyUI.get();
					}
				if ((dirtyFlags & 0xeL) != 0) {
					if (viewModelBoolShowEmptyUIGet) {
							dirtyFlags |= 0x80L;
					}
					else {
							dirtyFlags |= 0x40L;
					}
				}

					viewModelBoolShowEmptyUIViewVISIBLEViewGONE = ((viewModelBoolShowEmptyUIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			}
		}
		// Views are touched only when their bits are dirty: with only 0x1 set, 0x1 & 0xe = 0, so
		// the empty layout keeps its visibility.
		if ((dirtyFlags & 0xeL) != 0) {

			this.layoutEmptyData.setVisibility(viewModelBoolShowEmptyUIViewVISIBLEViewGONE);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			this.progressBar.setVisibility(viewModelBoolShowProgressBarViewVISIBLEViewGONE);
		}
	}
	@NonNull
	public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentLocalAudioBinding>inflate(inflater, R.layout.fragment_local_audio, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent and hands the root to bind, which checks its tag.
		return bind(inflater.inflate(R.layout.fragment_local_audio, null, false), bindingComponent);
	}
	@NonNull
	public static FragmentLocalAudioBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentLocalAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view inflated from another layout carries a different root tag and is rejected with a
		// RuntimeException before any field mapping.
		if (!"layout/fragment_local_audio_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentLocalAudioBinding(bindingComponent, view);
	}
	/* flag mapping
		flag 0 (0x1L): viewModel.boolShowProgressBar
		flag 1 (0x2L): viewModel.boolShowEmptyUI
		flag 2 (0x4L): viewModel
		flag 3 (0x8L): null
		flag 4 (0x10L): viewModel.boolShowProgressBar.get() ? View.VISIBLE : View.GONE
		flag 5 (0x20L): viewModel.boolShowProgressBar.get() ? View.VISIBLE : View.GONE
		flag 6 (0x40L): viewModel.boolShowEmptyUI.get() ? View.VISIBLE : View.GONE
		flag 7 (0x80L): viewModel.boolShowEmptyUI.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
