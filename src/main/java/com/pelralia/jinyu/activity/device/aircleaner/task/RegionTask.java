package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pelralia.jinyu.bean.DeviceAddress;
import com.pelralia.jinyu.network.task.AbstractHttpTask;

/**
 * The province and city list (provinces have pId "10", cities the aId of their province), posted
 * as message 6. A refused request posts 5 with a message, a network error posts 3.
 */
public class RegionTask extends AbstractHttpTask {
    private final Handler handler;

    public RegionTask(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String json = fetchJson(ApiUrl.of("api/region/list", null, null));
            if (json != null) {
                handler.obtainMessage(6, DeviceAddress.fromJson(json)).sendToTarget();
            } else {
                handler.obtainMessage(5, "获取省市列表失败").sendToTarget();
            }
        } catch (Exception e) {
            Log.e("RegionTask", "region list failed", e);
            handler.sendEmptyMessage(3);
        }
    }
}
