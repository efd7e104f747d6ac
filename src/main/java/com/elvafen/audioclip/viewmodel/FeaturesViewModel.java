/*
 * Holds the text fields the layout binds to and one LiveData event for each tappable row. Each
 * BindingCommand comes from post during field initialization, and it captures the matching event.
 * Running a command sets that event to this view model. The screen observes the events and reads
 * or writes the text fields through the view model it receives.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * View model of the feature screens; the VIP screen's layout reads nothing from it. The extract
 * screen shows its settings and file name here, and each of its rows and its start button posts
 * this view model to the matching event, which the screen observes.
 */
public class FeaturesViewModel extends BaseViewModel {

    /**
     * Nothing in this class writes these, so each stays null until the screen sets it.
     */
    public final ObservableField<String> formatText = new ObservableField<>();
    public final ObservableField<String> samplingRateText = new ObservableField<>();
    public final ObservableField<String> bitRateText = new ObservableField<>();
    public final ObservableField<String> fadeInText = new ObservableField<>();
    public final ObservableField<String> fadeOutText = new ObservableField<>();
    public final ObservableField<String> fileNameText = new ObservableField<>();

    /**
     * The payload is always this view model; observers react to the change itself. Because
     * LiveData keeps its last value, an observer added after a tap still receives that tap.
     */
    public final MutableLiveData<FeaturesViewModel> formatClick = new MutableLiveData<>();
    public final MutableLiveData<FeaturesViewModel> samplingRateClick = new MutableLiveData<>();
    public final MutableLiveData<FeaturesViewModel> bitRateClick = new MutableLiveData<>();
    public final MutableLiveData<FeaturesViewModel> fadeInClick = new MutableLiveData<>();
    public final MutableLiveData<FeaturesViewModel> fadeOutClick = new MutableLiveData<>();
    public final MutableLiveData<FeaturesViewModel> startClick = new MutableLiveData<>();

    /**
     * Relies on declaration order: these initializers run after the LiveData fields above. If they
     * were moved above them, post would capture null.
     */
    public final BindingCommand formatCommand = post(formatClick);
    public final BindingCommand samplingRateCommand = post(samplingRateClick);
    public final BindingCommand bitRateCommand = post(bitRateClick);
    public final BindingCommand fadeInCommand = post(fadeInClick);
    public final BindingCommand fadeOutCommand = post(fadeOutClick);
    public final BindingCommand startCommand = post(startClick);

    public FeaturesViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * setValue must be called on the main thread, so each command has to be run from it.
     */
    private BindingCommand post(final MutableLiveData<FeaturesViewModel> event) {
        return new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                event.setValue(FeaturesViewModel.this);
            }
        });
    }
}
