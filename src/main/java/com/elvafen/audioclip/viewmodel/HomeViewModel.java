/*
 * Click commands for the home screen, each a fixed navigation with no state kept between taps.
 * Most open the same local-audio route and differ only in the FromPath value passed under
 * "fromPath". Audio extraction and the user's own audio list go to separate routes with no extra,
 * so any command can fire any number of times with the same effect.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.ui.activity.LocalAudioActivity;
import com.elvafen.audioclip.util.ActivityUtil;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class HomeViewModel extends BaseViewModel {

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand mine = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Uses the same route and key as audioMerge, variableSpeed, formatConversion and audioRemix;
     * only the enum value changes. A new audio tool on this route needs its own FromPath constant
     * plus a command like this.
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

    public BindingCommand audioExtraction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Unlike the audio tools, this opens a different route and passes no "fromPath" value.
            ActivityUtil.start("/shimu/AllVideoActivity");
        }
    });


    public BindingCommand variableSpeed = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath",
                    LocalAudioActivity.FromPath.FROM_VARIABLE_SPEED);
        }
    });
    public BindingCommand formatConversion = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_FORMAT_CONVERSION);
        }
    });


    public BindingCommand audioRemix = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/LocalAudioActivity", "fromPath", LocalAudioActivity.FromPath.FROM_MIX_AUDIO);
        }
    });


    public BindingCommand myAudio = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the user's audio list route with no extras, so that screen gets no mode from
            // here.
            ActivityUtil.start("/shimu/MyAudioActivity");
        }
    });

}
