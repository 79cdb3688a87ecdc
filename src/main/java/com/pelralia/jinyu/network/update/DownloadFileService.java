/*
 * Downloads one file over HTTP on a background thread into a folder under external storage, shows
 * progress in a custom notification, and can open the package installer when it is done. A
 * subclass sets the URL, save folder and install flag, then calls onStartCommand, which builds the
 * notification and starts DownloadRunnable. The worker writes the response to disk and reports to
 * the main-thread handler with message codes 0 (finished, File in obj), 1 (progress changed) and 2
 * (error text in obj). Codes 0 and 2 remove the notification and stop the service. The worker
 * writes the progress field and the handler reads it.
 */
package com.pelralia.jinyu.network.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.utils.StreamUtils;
import com.pelralia.jinyu.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 可重用的APK下载服务
 */
public abstract class DownloadFileService extends Service {

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Last percentage shown, from 0 to 100; the worker raises it in jumps of at least 5 and then
     * posts message 1, and the handler draws it.
     */
    private int progress = 0;
    /***下载完成之后是否安装*/
    private boolean installAfterDownload;

    private String downloadUrl;
    private String saveDir;
    /**
     * Icon drawn in the notification's image view on every progress update; it defaults to the
     * launcher icon.
     */
    private int downloadIcon = R.mipmap.ic_launcher;
    /**
     * If empty, the worker fills it from the URL through CommonUtils.getFileName and never clears
     * it, so later starts of the same instance keep that name.
     */
    private String fileName;

    /**
     * Created while the service is constructed on the main thread, so the worker's notification
     * and toast work runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    //下载完成
                    case 0:
                        // Uses the same id as notify in onStartCommand and in message 1, so this
                        // removes the progress notification.
                        notificationManager.cancel(1415926);
                        if (isInstallAfterDownload()) {
                            // Only message 0 carries a File in obj, the path the worker just
                            // wrote.
                            File apkFile = (File) msg.obj;
                            installApk(apkFile, DownloadFileService.this);
                        }
                        stopSelf();
                        break;

                    //更新进度
                    case 1:
                        remoteViews.setImageViewResource(R.id.bugu_download_image, downloadIcon);
                        remoteViews.setTextViewText(R.id.bugu_download_text, "已下载" + progress + "%");
                        // The bar's maximum is 100, so progress is passed in directly as a
                        // percentage.
                        remoteViews.setProgressBar(R.id.bugu_download_progress, 100, progress, false);
                        // Reassigned so the notification that is posted carries the updated views.
                        notification.contentView = remoteViews;
                        notificationManager.notify(1415926, notification);
                        break;

                    //下载错误
                    case 2:
                        // Message 2 carries a String in obj, so toString gives the error text.
                        Toast.makeText(DownloadFileService.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        notificationManager.cancel(1415926);
                        stopSelf();
                        break;
                }
            }
        }
    };

    /**
     * 安装apk
     */
    private void installApk(File file, Context mContext) {
        // Opens the file with the package-archive MIME type through a plain file URI. NEW_TASK is
        // needed because the context is a service, not an activity.
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        //设置新任务栈
        installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installApkIntent.setAction(Intent.ACTION_VIEW);

        installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(installApkIntent);
    }

    /**
     * 设置下载文件的URL
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 设置是否在下载完后安装
     */
    public void setInstallAfterDownload(boolean installAfterDownload) {
        this.installAfterDownload = installAfterDownload;
    }

    public boolean isInstallAfterDownload() {
        return installAfterDownload;
    }

    /**
     * 设置下载文件所在的路径(相对于sdcard)
     */
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding throws instead of returning null.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start builds fresh views and a fresh notification and starts a new worker thread,
        // all under the same notification id.
        remoteViews = new RemoteViews(getPackageName(), R.layout.bugu_download);
        //1.创建通知、设置和显示通知
        notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = "下载文件";
        notification.when = System.currentTimeMillis();
        notification.contentView = remoteViews;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1415926, notification);

        // Draws the bar at once at the current progress (0 on a first start), before any bytes
        // arrive.
        handler.sendEmptyMessage(1);
        DownloadRunnable runnable = new DownloadRunnable();
        Thread thread = new Thread(runnable);
        thread.start();

        // If the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    //下载线程
    class DownloadRunnable implements Runnable {

        /**
         * Builds the target path, removes an old file of the same name, and streams the HTTP body
         * into it. It posts message 0 with the file on success, or message 2 on any IOException.
         */
        public void run() {
            //2.创建下载目录
            File SDCardRoot = Environment.getExternalStorageDirectory();
            // saveDir is relative to the external storage root; mkdirs also creates any missing
            // parent folders.
            File downloadDir = new File(SDCardRoot, saveDir);
            //存在下载目录则跳过创建
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            //设置下载后的文件名称
            if (TextUtils.isEmpty(fileName)) {
                fileName = CommonUtils.getFileName(downloadUrl);
            }
            // With saveDir "/jinyu/apk" and file name a.apk, this is the storage root plus
            // /jinyu/apk/a.apk.
            File file = new File(SDCardRoot, saveDir + "/" + fileName);
            //文件存在就删除
            if (file.exists()) {
                // An earlier copy is removed, so the download starts from an empty file.
                file.delete();
            }

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(downloadUrl);
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                HttpResponse response = httpClient.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status outside 200–299 becomes an IOException, so an error page is never
                // saved as the file.
                if (statusCode < 200 || statusCode >= 300) {
                    throw new IOException("HTTP status " + statusCode);
                }
                HttpEntity httpEntity = response.getEntity();
                long totalSize = httpEntity.getContentLength();
                is = httpEntity.getContent();

                //3.创建文件
                file.createNewFile();

                fos = new FileOutputStream(file);
                long downloadSize = 0;
                //一次读取1024字节的数据
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    downloadSize += length;

                    //计算下载百分比
                    double currentProgress = ((double) downloadSize / totalSize) * 100;
                    // Example: totalSize 2,000,000 and 150,000 bytes read give 7.5. Since 7 minus
                    // the stored 0 is at least 5, progress becomes 7 and one update is posted; the
                    // next comes at 12 or more.
                    if (((int) currentProgress) - progress >= 5) {
                        progress = (int) currentProgress;
                        handler.sendEmptyMessage(1);
                    }
                }
                // The file is closed before message 0 is posted, so it is complete on disk when
                // the installer opens it.
                fos.flush();
                fos.close();
                is.close();
                //发送下载完成的消息
                Message message = handler.obtainMessage(0, file);
                handler.sendMessage(message);
            } catch (IOException e) {
                Log.e("DownloadFileService", e.getMessage(), e);
                //发送下载错误的消息
                Message message = handler.obtainMessage(2, "下载失败");
                handler.sendMessage(message);
            } finally {
                // Runs on both paths. closeQuietly covers streams left open by an exception, and
                // shutdown releases the connections of the client made for this download.
                StreamUtils.closeQuietly(fos);
                StreamUtils.closeQuietly(is);
                //httpClient的连接需要关闭
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
