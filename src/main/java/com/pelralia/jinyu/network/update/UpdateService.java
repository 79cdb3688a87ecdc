/*
 * Downloads an APK through the system DownloadManager, over Wi-Fi only, into the app's external
 * Downloads folder as jinyu.apk. When the matching completion broadcast arrives, it opens the file
 * with a view intent. onStartCommand reads the apk_down_url extra and calls startDownload, which
 * enqueues the request, stores its id and registers a DownloadCompleteReceiver. The receiver
 * compares the broadcast's id with the stored one, makes a URI that another app can read, starts
 * the viewer and stops the service. onDestroy unregisters the receiver.
 */
package com.pelralia.jinyu.network.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.pelralia.jinyu.MyApplication;
import com.pelralia.jinyu.R;

import java.io.File;
import java.net.URI;

public class UpdateService extends Service{

    /**
     * Holds Long.MAX_VALUE until enqueue returns a real id, so a completion broadcast that arrives
     * earlier does not match.
     */
    long downloadId = Long.MAX_VALUE;
    DownloadManager downloadManager;
    DownloadCompleteReceiver completionReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Broadcasts for other downloads, including earlier downloads started by this
                // service, are ignored.
                if (downloadId == completeDownloadId) {
                    // Below Honeycomb, no file is opened and the service only stops.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(completeDownloadId);
                        String mimeTypeForDownloadedFile = downloadManager.getMimeTypeForDownloadedFile(completeDownloadId);
                        openDownloadedFile(uriForDownloadedFile, mimeTypeForDownloadedFile);
                    }
                    // Stopping leads to onDestroy, which unregisters this receiver.
                    stopSelf();
                }
            } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            }

        }
        /**
         * Turns the download's URI into one the viewer can open. A content URI is resolved to a
         * file path through the DATA column and wrapped again. A file URI is wrapped by
         * FileProvider on N and later. Any other scheme launches nothing. If the query returns
         * several rows, the last row's path wins.
         */
        protected void openDownloadedFile(Uri uri, String mimeTypeForDownloadedFile) {
            if (uri != null) {
                Log.i("updateservice1", uri.getPath() + "");
                String scheme = uri.getScheme();
                Log.i("updateservice2", scheme + "");
                if (null != scheme) {
                    if (scheme.equals("content")) {
                        // Only the DATA column is requested, and each row's value is used as a
                        // file path.
                        Cursor cursor = UpdateService.this.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (null == cursor) {
                            Log.i("updateservice3", "cursor == null");
                            return;
                        }
                        while (cursor.moveToNext()) {
                            Log.i("updateservice4", "cursor.moveToNext()");
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            Log.i("updateservice5", path + "");
                            // From N onward, file URIs can't be handed to other apps, so the path
                            // is exposed through the app's FileProvider authority instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.pelralia.jinyu.fileprovider", new File(path));
                                Log.i("updateservice6", uri + "");
                            } else {
                                uri = Uri.fromFile(new File(path));
                                Log.i("updateservice7", uri.getPath() + "");
                            }
                        }
                        cursor.close();
                    } else if (scheme.equals("file")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // URI.create turns the URI string into a java.net.URI so that File can
                            // be built from it; below N the file URI is kept as it is.
                            uri = FileProvider.getUriForFile(MyApplication.getInstance(), "com.pelralia.jinyu.fileprovider", new File(URI.create(uri.toString())));
                        }
                    } else {
                        // An unknown scheme clears the URI, so no activity is started.
                        uri = null;
                    }
                }
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Lets the receiving app read a FileProvider or content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, mimeTypeForDownloadedFile);
                    UpdateService.this.startActivity(intent);
                }
            }
        }
    }


    private void startDownload(String url) {
        downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        // A receiver left from an earlier start is unregistered first, so repeated starts never
        // leave two registered.
        if (completionReceiver != null) {
            unregisterReceiver(completionReceiver);
        }
        completionReceiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Only Wi-Fi is allowed, so the download does not run over mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setTitle("jinyu" + MyApplication.getInstance().getResources().getString(R.string.is_updating));
        request.setVisibleInDownloadsUi(true);
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
        // The same name is used every time, inside the app's own external Downloads directory.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "jinyu.apk");
        downloadId = downloadManager.enqueue(request);
        // Registered after enqueue, so downloadId already holds the new id by the time a broadcast
        // can arrive.
        registerReceiver(completionReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDestroy() {
        if (completionReceiver != null) {
            unregisterReceiver(completionReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("apk_down_url");
            if (!TextUtils.isEmpty(url)) {
                startDownload(url);
            }
        }
        // A null intent or an empty URL changes nothing, but the parent's start result is still
        // returned.
        return super.onStartCommand(intent, flags, startId);
    }
}
