package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.os.Handler;
import android.util.Log;

import com.pelralia.jinyu.network.task.AbstractHttpTask;

/**
 * Fetches one cleaning report of a device and posts the JSON text
 * {"data":[{"<slot>":count},...]} to the handler under the report's message code. A failed
 * request posts nothing, so the chart stays empty.
 */
abstract class ReportTask extends AbstractHttpTask {
    private final Handler handler;
    private final String url;
    private final int what;

    ReportTask(Handler handler, String mac, String period, int what) {
        this.handler = handler;
        this.url = ApiUrl.of("api/air/report/" + period, "macAddress", mac);
        this.what = what;
    }

    @Override
    public void run() {
        try {
            String json = fetchJson(url);
            if (json != null) {
                handler.obtainMessage(what, json).sendToTarget();
            }
        } catch (Exception e) {
            Log.e("ReportTask", "report failed: " + url, e);
        }
    }
}
