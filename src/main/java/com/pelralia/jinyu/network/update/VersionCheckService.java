/*
 * Asks a server for the latest app version and starts a download service when it is newer.
 * onStartCommand loads the service class named in the "download" extra and reads the installed
 * versionCode of the package named in "package". It then runs VersionCheckTask on the "urlString"
 * extra. The task fetches JSON with HttpFetcher in the background and stores versionCode and
 * versionName. On the main thread it then starts the download service with the remote version
 * name, or, if the "notification" extra asked for it, shows a no-new-version toast.
 */
package com.pelralia.jinyu.network.update;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.ToastHelper;

import org.json.JSONObject;

/**
 * 版本检查服务
 */
public class VersionCheckService extends Service {
    /**
     * 远程版本号
     */
    private int remoteVersionCode;
    private String remoteVersionName;
    private int localVersionCode;
    /**
     * 是否提示没有新版本?
     */
    private boolean notifyIfUpToDate;
    /**
     * Filled from the start intent; it stays null when the class name is not found, and then the
     * whole check is skipped.
     */
    private Class<?> downloadServiceClass;
    private int theme;

    @SuppressLint("NewApi")
    private void startDownloadService() {
        Intent intent = new Intent(getApplicationContext(), downloadServiceClass);
        // MyDownloadApkService reads this extra to build its APK URL.
        intent.putExtra("remoteVersion", remoteVersionName);
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String className = intent.getStringExtra("download");
        try {
            downloadServiceClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("VersionCheckService", e.getMessage(), e);
        }

        if (downloadServiceClass != null) {
            //获取包名
            String packageName = intent.getStringExtra("package");
            //获取服务URL
            String urlString = intent.getStringExtra("urlString");
            //没有新版本时是否提示
            notifyIfUpToDate = intent.getBooleanExtra("notification",
                    false);
            //获取主题
            theme = intent.getIntExtra("theme", 0);
            //获取版本号
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("VersionCheckService", e.getMessage(), e);
            }
            // The check runs only when the package is found; otherwise nothing further happens.
            if (packageInfo != null) {
                localVersionCode = packageInfo.versionCode;
                //获取APP最新的版本信息
                new VersionCheckTask().execute(urlString);
            }
        }
        // If the process is killed, the check is not rerun.
        return START_NOT_STICKY;
    }

    /**
     * 版本检查任务
     *
     */
    class VersionCheckTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... urlString) {
            return checkRemoteVersion(urlString);
        }

        @Override
        protected void onPostExecute(Boolean hasNewVersion) {
            // Runs on the main thread, where the download service is started or the toast is
            // shown.
            showResult(hasNewVersion);
        }

        /**
         * A failure in fetching or JSON parsing is only logged and leaves remoteVersionCode as it
         * was (0 on a fresh service), so the result is false and no download starts.
         */
        protected Boolean checkRemoteVersion(String... urlString) {
            try {
                HttpFetcher httpFetcher = new HttpFetcher();
                String jsonString = httpFetcher.fetch(urlString[0]);
                JSONObject jsonObject = new JSONObject(jsonString);
                remoteVersionCode = jsonObject.getInt("versionCode");
                remoteVersionName = jsonObject.getString("versionName");

                LogUtil.debug("VersionCheckService", "mRemoteCode:======" + remoteVersionCode + "=======mRemoteVersion:=========" + remoteVersionName);
            } catch (Exception ex) {
                Log.e("VersionCheckService", ex.getMessage(), ex);
            }
            // Example: local 12 and remote 13 give true; an equal or lower remote code gives
            // false.
            if ( localVersionCode < remoteVersionCode) {
                return true;
            }
            return false;
        }

        protected void showResult(Boolean hasNewVersion) {
            if (hasNewVersion) {
                startDownloadService();
            } else {
                if (notifyIfUpToDate) {
                    ToastHelper.showShort(getApplicationContext(), "暂时没有新版本");
                }
            }
        }
    }
}
