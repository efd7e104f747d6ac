/*
 * Carries a login state change and the phone number it concerns, both set through the constructor.
 */
package com.elvafen.audioclip.event;

public class LoginEvent {
    // true 登录成功
    // false 退出登录
    public boolean boolLogin;

    public String strPhone;

    public LoginEvent(boolean boolLogin, String strPhone) {
        this.boolLogin = boolLogin;
        this.strPhone = strPhone;
    }
}
