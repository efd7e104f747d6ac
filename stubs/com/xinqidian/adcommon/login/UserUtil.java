/*
 * Stand-in for the maker's sign-in, billing, horoscope and feedback service (com.xinqidian.adcommon):
 * there is no server here. Accounts (phone and password) are registered and checked on the device;
 * the signed-in user is no member; no SMS code is sent; an order is never paid; there is no
 * horoscope data; feedback is kept on the device. Every call answers at once, so the loading
 * dialogs passed in are never shown.
 */
package com.xinqidian.adcommon.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.xinqidian.adcommon.http.ConstellationDetails;
import com.xinqidian.adcommon.util.AppContext;
import com.xinqidian.adcommon.util.LoginStateUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.List;

public class UserUtil {

    /** The accounts on this device: phone number to password. */
    private static SharedPreferences accounts() {
        return AppContext.get().getSharedPreferences("adcommon_accounts", Context.MODE_PRIVATE);
    }

    private static void signIn(String phone, String pwd) {
        SharedPreferencesUtil.setParam(SharedPreferencesUtil.IS_LOGIN, true);
        LoginStateUtil.setPhone(phone);
    }

    /** Signs in with an account of this device. */
    public static void login1(String phone, String pwd, LoginCallBack callBack, Dialog loadingDialog) {
        String password = accounts().getString(phone, null);
        if (password == null) {
            callBack.noRegist();
        } else if (!password.equals(pwd)) {
            ToastUtil.show("密码错误");
            callBack.onFail();
        } else {
            signIn(phone, pwd);
            callBack.onSuccess();
        }
    }

    /** Registers a new account and signs in with it. */
    public static void regist1(String phone, String pwd, CallBack callBack, Dialog loadingDialog) {
        if (accounts().contains(phone)) {
            ToastUtil.show("该账号已注册");
            callBack.onFail();
            return;
        }
        accounts().edit().putString(phone, pwd).apply();
        signIn(phone, pwd);
        callBack.onSuccess();
    }

    /** Sets the password of the phone's account (making the account if there is none) and signs in. */
    public static void login2(String phone, String pwd, CallBack callBack, Dialog loadingDialog) {
        accounts().edit().putString(phone, pwd).apply();
        signIn(phone, pwd);
        callBack.onSuccess();
    }

    /** Sends a verification code; no SMS can be sent here, so it answers as sent. */
    public static void getMessageCode(String phone, CallBack callBack) {
        callBack.onSuccess();
    }

    /** Sets a new password for a registered phone. */
    public static void resetPassword(String phone, String pwd, Dialog loadingDialog, CallBack callBack) {
        if (!accounts().contains(phone)) {
            ToastUtil.show("用户未注册，请先注册");
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        accounts().edit().putString(phone, pwd).apply();
        ToastUtil.show("密码已重置");
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** Deletes the signed-in account from the device; the caller then signs out. */
    public static void UserClean(CallBack callBack) {
        if (!SharedPreferencesUtil.isLogin()) {
            callBack.loginFial();
            return;
        }
        accounts().edit().remove((String) SharedPreferencesUtil.getParam(SharedPreferencesUtil.MOBILE, "")).apply();
        callBack.onSuccess();
    }

    /** Answers the signed-in user: no member (level 0, no expiry). */
    public static void getUserInfoCallBack2(Dialog loadingDialog, UserInfoCallBack2 callBack) {
        if (!SharedPreferencesUtil.isLogin()) {
            callBack.onFail("未登录");
            return;
        }
        UserModel.DataBean user = new UserModel.DataBean();
        user.mobile = (String) SharedPreferencesUtil.getParam(SharedPreferencesUtil.MOBILE, "");
        user.userLevel = 0;
        user.expireDate = "";
        callBack.onSuccess(user);
    }

    /** A WeChat Pay order; no payment can be made here, so it answers unpaid. */
    public static void wxOrder(String productName, String price, int duration, Activity activity, CallBack callBack) {
        order(callBack);
    }

    /** An Alipay order; no payment can be made here, so it answers unpaid. */
    public static void alipayOrder(String productName, String price, int duration, Activity activity, CallBack callBack) {
        order(callBack);
    }

    private static void order(CallBack callBack) {
        if (!SharedPreferencesUtil.isLogin()) {
            callBack.loginFial();
            return;
        }
        ToastUtil.show("支付未完成");
        callBack.onFail();
    }

    /** The horoscope of a constellation (1 to 12); there is no horoscope server here. */
    public static void getConstellation(int constellation, ConstellationCallBack callBack, Dialog loadingDialog) {
        ToastUtil.show("暂时无法获取星座运势");
        callBack.onFail();
    }

    /** The feedback sent so far, kept on the device: entry i is "content_i" and "contact_i". */
    private static SharedPreferences feedbacks() {
        return AppContext.get().getSharedPreferences("adcommon_feedback", Context.MODE_PRIVATE);
    }

    /** Sends a feedback text with the contact given (phone or e-mail, may be empty). */
    public static void feedBack(String content, String contact, CallBack callBack) {
        int count = feedbacks().getInt("count", 0);
        feedbacks().edit()
                .putString("content_" + count, content)
                .putString("contact_" + count, contact)
                .putInt("count", count + 1)
                .apply();
        callBack.onSuccess();
    }

    public static abstract class CallBack {
        public abstract void onSuccess();

        /** A success that carries a message or id. */
        public void onSuccess2(String msg) {
        }

        public abstract void onFail();

        /** The call needs a signed-in user. */
        public abstract void loginFial();
    }

    public interface LoginCallBack {
        void onSuccess();

        /** No account has this phone number. */
        void noRegist();

        void onFail();

        void loginFial();
    }

    public interface UserInfoCallBack2 {
        void onSuccess(UserModel.DataBean dataBean);

        void onFail(String msg);
    }

    public interface ConstellationCallBack {
        void onSuccess(List<ConstellationDetails> list);

        void onFail();

        void loginFial();
    }
}
