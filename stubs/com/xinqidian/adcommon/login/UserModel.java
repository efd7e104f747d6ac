/*
 * Stand-in for the maker's sign-in service (com.xinqidian.adcommon): the signed-in user as the
 * service answers it; UserUtil fills it from the account kept on the device.
 */
package com.xinqidian.adcommon.login;

public class UserModel {

    public static class DataBean {
        String mobile;
        /** 0 not a member; 1 gold, 2 platinum, 3 diamond, 4 lifetime member. */
        int userLevel;
        /** End of the membership as a millisecond timestamp; "" when there is none. */
        String expireDate;

        public String getMobile() {
            return mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
