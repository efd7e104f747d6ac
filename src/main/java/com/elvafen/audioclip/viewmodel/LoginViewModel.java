/*
 * Login-screen state: phone, password and code fields bound to inputs, plus commands that hand
 * those values to UserUtil. A code request reports success by posting this view model to
 * codeLiveData, which the screen can observe. A password reset reads the phone and password at
 * click time and passes whatever LoadingDialog the screen has stored, or null if none.
 */
package com.elvafen.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.elvafen.audioclip.dialog.LoadingDialog;
import com.elvafen.audioclip.util.ActivityUtil;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.login.UserUtil;

public class LoginViewModel extends BaseViewModel {

    public final ObservableField<String> strPhone = new ObservableField<>("");
    public final ObservableField<String> strPwd = new ObservableField<>("");

    public final ObservableBoolean boolShowPwd = new ObservableBoolean(false);
    public final ObservableBoolean boolClick = new ObservableBoolean(false);

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }


    public BindingCommand toResetpasswordClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ActivityUtil.start("/shimu/ResetPasswordActivity");
        }
    });

    /**
     * Carries no data of its own; posting the view model itself only signals that the code request
     * succeeded. postValue is used because it is allowed from any thread the callback may run on.
     */
    public MutableLiveData<LoginViewModel> codeLiveData = new MutableLiveData<>();
    public BindingCommand getCodeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The phone is read when the button is tapped and is "" if the field was never edited.
            // Only onSuccess acts; the other callbacks are empty, so a failure leaves codeLiveData
            // unchanged.
            UserUtil.getMessageCode(strPhone.get(),new UserUtil.CallBack(){
                @Override
                public void onSuccess() {
                    codeLiveData.postValue(LoginViewModel.this);
                }
                @Override
                public void onSuccess2(String msg) {

                }

                @Override
                public void onFail() {

                }

                @Override
                public void loginFial() {

                }
            });
        }
    });

    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<LoadingDialog> loadingDialogObservableField = new ObservableField<>();
    public BindingCommand resetPasswordClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The final null is the callback argument, so this command learns nothing of the
            // outcome. The dialog comes from loadingDialogObservableField and is null until the
            // screen sets it.
            UserUtil.resetPassword(strPhone.get(),strPwd.get(),loadingDialogObservableField.get(),null);
        }
    });



}
