package com.elvafen.audioclip.app;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.common.UserInfoHolder;
import com.elvafen.audioclip.dbhelp.MyDBManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.update.UpdateUtil;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;

/**
 * The application: sets up routing and the local database at start, keeps the application context,
 * the WeChat API, the plan prices and the signed-in user's data for the screens.
 */
public class AdApplcation extends Application {
    /** No WeChat app id belongs to this build. */
    private static final String WX_APP_ID = "";

    private static Context context;
    private static IWXAPI api;

    /** Plan prices shown on the VIP screen and sent with the order: lifetime, one year, one month. */
    public static String mYj = "88";
    public static String mNian = "38";
    public static String mYue = "18";

    /** Set once a recording has been saved. */
    public static boolean soundRecording;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ARouter.init(this);
        MyDBManager.getInstace(this).getDevOpenHelper("searchhistory");
        if (SharedPreferencesUtil.isLogin()) {
            getUserInfo();
        }
        // The update check asked for from a screen ("updateApp").
        LiveDataBus.get().with("updateApp", Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean check) {
                UpdateUtil.checkUpdate();
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static IWXAPI getWXapi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            api.registerApp(WX_APP_ID);
        }
        return api;
    }

    /**
     * Reloads the signed-in user's data (level, expiry, phone) into the holders the screens read.
     */
    public static void getUserInfo() {
        UserUtil.getUserInfoCallBack2(null, new UserUtil.UserInfoCallBack2() {
            @Override
            public void onSuccess(UserModel.DataBean dataBean) {
                UserInfoHolder.userInfo = dataBean;
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }
}
