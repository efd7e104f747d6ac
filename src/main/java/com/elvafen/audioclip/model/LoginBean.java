package com.elvafen.audioclip.model;

/**
 * EventBus event: the user has logged in (true) or out (false).
 */
public class LoginBean {
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
