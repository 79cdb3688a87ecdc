/*
 * Models a district entry with its own ID, its parent city ID and its name, and parses a JSON list
 * of such entries. fromJson expects an object whose list key holds an array of objects and turns
 * each object into a DeviceAddress, keeping array order. It always returns a list, never null.
 */
package com.pelralia.jinyu.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAddress {
    private String aId;//区ID
    private String pId;//城市ID
    private String name;//区名

    public String getName() {
        return name;
    }

    public String getaId() {
        return aId;
    }

    public String getpId() {
        return pId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * Null or empty input, or a missing or non-array list key, gives an empty list. For example,
     * {'list':[{'aId':'1','pId':'2','name':'x'}]} in JSON form yields one entry with aId 1, pId 2
     * and name x.
     */
    public static List<DeviceAddress> fromJson(String json) {
        List<DeviceAddress> result = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws if an element is not an object. The catch below
                        // then ends the loop, and the entries added before it stay in the result.
                        JSONObject jo = array.getJSONObject(i);
                        DeviceAddress pr = new DeviceAddress();
                        // optString gives an empty string for a missing key, so absent fields
                        // become empty rather than null.
                        pr.setaId(jo.optString("aId"));//区ID
                        pr.setpId(jo.optString("pId"));//城市ID
                        pr.setName(jo.optString("name"));//区名
                        result.add(pr);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }
}
