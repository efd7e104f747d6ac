/*
 * Two tap commands open the same local-audio route through ActivityUtil. Each puts a different
 * FromPath value under the "fromPath" key, so one activity can serve both cutting and merging.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class Home1ViewModel extends BaseViewModel {

    public Home1ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fires on a bound click. The FROM_CUT_AUDIO value is the only thing that differs from
     * audioMerge below.
     */
    public BindingCommand audioCut = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_CUT_AUDIO);
        }
    });


    public BindingCommand audioMerge = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_MERGE_AUDIO);
        }
    });

}
