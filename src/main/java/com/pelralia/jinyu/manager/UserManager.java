/*
 * Holds the current login information in one static HttpLogin shared across the app, reached
 * through a lazily created singleton.
 */
package com.pelralia.jinyu.manager;

import com.pelralia.jinyu.bean.HttpLogin;

public class UserManager {

    private static UserManager instance;
    private static HttpLogin loginInfo;

    private UserManager(){
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it replaces the shared info without going through getInstance.
     */
    public static void setLoginInfo(HttpLogin info){
        loginInfo = info;
    }
    /**
     * Never returns null. When nothing was set, or setLoginInfo was given null, it creates and
     * keeps an empty HttpLogin that later calls share.
     */
    public HttpLogin getUser() {
        if (loginInfo == null) {
            synchronized (HttpLogin.class) {
                if (loginInfo == null) {
                    loginInfo = new HttpLogin();
                }
            }
        }
        return loginInfo;
    }
}
