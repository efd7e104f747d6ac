package com.xinqidian.adcommon.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

/**
 * View model of a BaseActivity or BaseFragment screen.
 */
public class BaseViewModel extends AndroidViewModel {
    /** Observed by the host screen, which closes when it changes. */
    final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Reloads the screen's data; a view model whose data can be reloaded overrides it. */
    public void refresh() {
    }

    /** Closes the screen this view model belongs to. */
    public void finish() {
        finishEvent.setValue(true);
    }
}
