/*
 * Backs a screen whose only action is a back command. Tapping it calls BaseViewModel's finish(),
 * so how the screen closes is left entirely to the base class.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class MineViewModel extends BaseViewModel{

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand<Void> back = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
