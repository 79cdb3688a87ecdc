/*
 * Requests the current weather for one city, reduces the JSON reply to three strings and hands
 * them to the Handler as one message.
 */
package com.pelralia.jinyu.activity.device.aircleaner.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.pelralia.jinyu.network.task.AbstractHttpTask;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Today's weather of a city, posted as message 1 with "city", "weather" and "temperature". A
 * failed request posts nothing, so the dashboard keeps its last texts.
 */
public class WeatherTask extends AbstractHttpTask {
    private final Handler handler;
    private final String city;

    public WeatherTask(Context context, Handler handler, String city) {
        this.handler = handler;
        this.city = city;
    }

    @Override
    public void run() {
        try {
            String json = fetchJson(ApiUrl.of("api/weather/now", "city", city));
            // A null reply is dropped silently, as an exception is.
            if (json != null) {
                // getJSONObject throws when "data" is absent, which lands in the catch and posts
                // nothing.
                JSONObject data = new JSONObject(json).getJSONObject("data");
                HashMap<String, String> map = new HashMap<>();
                // When the reply carries no city, the requested name is used instead; a missing
                // weather or temperature becomes an empty string.
                map.put("city", data.optString("city", city));
                map.put("weather", data.optString("weather"));
                map.put("temperature", data.optString("temperature"));
                handler.obtainMessage(1, map).sendToTarget();
            }
        } catch (Exception e) {
            Log.e("WeatherTask", "weather of " + city + " failed", e);
        }
    }
}
