/*
 * Points the parent download service at the APK for the version named in the start intent, asks it
 * to install when done, and hands over to the parent's start logic.
 */
package com.pelralia.jinyu.network.update;

import android.content.Intent;
import android.os.Bundle;

/**
 * 下载APK的服务
 */
public class MyDownloadApkService extends DownloadFileService{

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent.getExtras();
        String remoteVersion = bundle.getString("remoteVersion");
        // For remoteVersion 2.1, the URL ends in files/jinyu-2.1.apk after the base from property
        // jinyu.download.base.
        String downloadUrl = System.getProperty("jinyu.download.base", "http://downloads.example/") + "files/jinyu-" + remoteVersion + ".apk";
        setInstallAfterDownload(true);//下完就安装
        setDownloadUrl(downloadUrl);
        setSaveDir("/jinyu/apk");
        return super.onStartCommand(intent, flags, startId);
    }

}
