package com.elvafen.audioclip.model;

/**
 * EventBus event posted by the VIP screen after a payment has come back, so other screens reload
 * the user's membership.
 */
public class LoginBean2 {
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
