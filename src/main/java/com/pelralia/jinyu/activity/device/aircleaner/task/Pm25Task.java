package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pelralia.jinyu.network.task.AbstractHttpTask;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The air quality index of a city, posted as message 22. The AQI goes under the key the dashboard
 * reads it by. A failed request posts nothing.
 */
public class Pm25Task extends AbstractHttpTask {
    private final Handler handler;
    private final String city;

    public Pm25Task(Context context, Handler handler, String city) {
        this.handler = handler;
        this.city = city;
    }

    @Override
    public void run() {
        try {
            String json = fetchJson(ApiUrl.of("api/weather/aqi", "city", city));
            if (json != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("", new JSONObject(json).getJSONObject("data").optString("aqi"));
                handler.obtainMessage(22, map).sendToTarget();
            }
        } catch (Exception e) {
            Log.e("Pm25Task", "AQI of " + city + " failed", e);
        }
    }
}
