/*
 * Drives the feedback form: the layout writes the typed text and contact into the two fields, and
 * submit checks the text and passes both to UserUtil.feedBack. The screen closes only when the
 * service reports success.
 */
package com.xinqidian.adcommon.ui.activity;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * The feedback form: the text and the contact (phone or e-mail) typed are two-way bound; submit
 * hands them to the feedback service and closes the screen once it has them.
 */
public class FeedBackViewModel extends BaseViewModel {
    public ObservableField<String> inputContent = new ObservableField<>("");
    public ObservableField<String> phoneEmailContent = new ObservableField<>("");

    public FeedBackViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the screen by setting finishEvent, which the hosting activity observes.
            finish();
        }
    });

    public BindingCommand sumbitClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // TextUtils.isEmpty covers null and ""; the trim test also turns away text made only
            // of spaces, such as "   ", so no request goes out for it.
            if (TextUtils.isEmpty(inputContent.get()) || inputContent.get().trim().isEmpty()) {
                ToastUtils.show("请输入反馈内容");
                return;
            }
            // Only the text is checked, so the contact may be empty. The form stays open unless
            // onSuccess runs, which keeps the typed text when sending does not succeed.
            UserUtil.feedBack(inputContent.get(), phoneEmailContent.get(), new UserUtil.CallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("提交成功，感谢您的反馈");
                    finish();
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
}
