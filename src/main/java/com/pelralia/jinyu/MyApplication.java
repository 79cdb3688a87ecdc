/*
 * Records the running Application in a static field, then starts LitePal and ShareSDK once when
 * the app process starts.
 */
package com.pelralia.jinyu;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import org.litepal.LitePal;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the libraries start, and getInstance() returns null
        // until this line has run.
        instance = this;
        //第三方库初始化
        LitePal.initialize(instance);
        ShareSDK.initSDK(this);
    }

}
