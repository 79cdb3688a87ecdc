/*
 * Keeps one app-wide Wi-Fi multicast lock so that multicast UDP packets are delivered to the app.
 * The acquire method creates the lock on first use and acquires it only when it is not already
 * held, and release only releases a held lock. Repeated calls therefore never stack counts on the
 * reference-counted lock. getInstance creates the single instance lazily from the application
 * context.
 */
package com.pelralia.jinyu.protocol.engine;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.pelralia.jinyu.MyApplication;

/**
 * 用来获得和释放WiFi锁，当手机接收WiFi信号的时候必须得到本WiFi锁
 */
public class NetworkManager {

	private static NetworkManager instance;

	private WifiManager wifiManager;
	private WifiManager.MulticastLock multicastLock;

	private NetworkManager() {
		wifiManager = (WifiManager) MyApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
	}

	public static NetworkManager getInstance() {
		if(instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}


	public void acquireMulticastLock() {
		if (multicastLock == null) {
			multicastLock = wifiManager.createMulticastLock("wifi multicast");
		}
		if (multicastLock != null && !multicastLock.isHeld()) {
			multicastLock.acquire();
			Log.d("NetworkManager", "acquire wifi multicast lock.");
		}
	}

	public void releaseMulticastLock() {
		if (multicastLock != null && multicastLock.isHeld()) {
			multicastLock.release();
			Log.d("NetworkManager", "release wifi multicast lock.");
		}
	}

}
