/*
 * Keeps the current user's data in one static field shared across the app.
 */
package com.elvafen.audioclip.global;

import com.xinqidian.adcommon.login.UserModel;

public class GlobalUserData {
    //用户信息
    public static UserModel.DataBean userData;
}
