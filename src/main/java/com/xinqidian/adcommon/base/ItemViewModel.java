package com.xinqidian.adcommon.base;

import android.support.annotation.NonNull;

/**
 * View model of one list item, with the view model of the list it belongs to.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
