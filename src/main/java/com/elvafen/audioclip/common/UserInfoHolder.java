package com.elvafen.audioclip.common;

import com.xinqidian.adcommon.login.UserModel;

/**
 * The one holder of the signed-in user's data (level, expiry, phone) as the sign-in service last
 * answered it; null until it has answered, and after logout. Every screen reads and writes this
 * field.
 */
public class UserInfoHolder {
    public static UserModel.DataBean userInfo;
}
