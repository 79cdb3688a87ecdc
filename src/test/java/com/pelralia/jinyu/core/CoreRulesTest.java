/*
 * Checks core rules without any screen: DeviceManager finds a device by MAC address whatever its
 * letter case, refuses a second entry for the same address, marks every device offline, and
 * replaces a listed device in place with a single list change event. It also checks that
 * SignUtil's signature ignores map order and any existing "sign" entry but changes when another
 * value changes. Each test builds its own DeviceManager, so no state carries from one test to the
 * next.
 */
package com.pelralia.jinyu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.databinding.ObservableList;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	/**
	 * Sets only the MAC address and the online flag, which is all the manager rules below need.
	 */
	private static SecondaryDevice device(String mac, boolean online) {
		SecondaryDevice d = new SecondaryDevice();
		d.setMacAddress(mac);
		d.setOnline(online);
		return d;
	}

	@Test
	public void deviceManagerFindsByMacIgnoringCaseDropsDuplicatesAndMarksAllOffline() {
		DeviceManager manager = new DeviceManager();
		SecondaryDevice washer = device("AABBCCDDEEFF", true);
		manager.addDeviceSilently(washer);
		// Same address as the washer but in lower case: the count of 2 shows this one is dropped,
		// and assertSame shows the original object is the one kept.
		manager.addDeviceSilently(device("aabbccddeeff", true));
		manager.addDeviceSilently(device("112233445566", true));
		assertEquals(2, manager.getDevices().size());
		assertSame(washer, manager.getDevice("aabbccddeeff"));
		assertNull(manager.getDevice("000000000000"));

		manager.setAllOffline();
		for (SecondaryDevice d : manager.getDevices()) {
			assertFalse(d.isOnline());
		}
	}

	@Test
	public void updateDeviceReplacesTheListedOneAndTellsTheListListeners() {
		DeviceManager manager = new DeviceManager();
		manager.addDeviceSilently(device("AABBCCDDEEFF", false));
		// A one-slot array lets the anonymous callback change the count, because an inner class
		// can only capture effectively final locals.
		final int[] changed = new int[1];
		// Every callback kind bumps the same counter, so the final count of 1 shows updateDevice
		// raises exactly one event of any kind, not a remove followed by an insert.
		manager.getDevices().addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<SecondaryDevice>>() {
			@Override public void onChanged(ObservableList<SecondaryDevice> sender) { changed[0]++; }
			@Override public void onItemRangeChanged(ObservableList<SecondaryDevice> sender, int start, int count) { changed[0]++; }
			@Override public void onItemRangeInserted(ObservableList<SecondaryDevice> sender, int start, int count) { changed[0]++; }
			@Override public void onItemRangeMoved(ObservableList<SecondaryDevice> sender, int from, int to, int count) { changed[0]++; }
			@Override public void onItemRangeRemoved(ObservableList<SecondaryDevice> sender, int start, int count) { changed[0]++; }
		});
		// Same address as the listed device but in lower case and online: updateDevice must match
		// it regardless of case and swap in this object rather than append it.
		SecondaryDevice report = device("aabbccddeeff", true);
		manager.updateDevice(report);
		assertEquals(1, manager.getDevices().size());
		assertSame(report, manager.getDevice("AABBCCDDEEFF"));
		assertEquals(1, changed[0]);
	}

	@Test
	public void signatureCoversEveryParameterButSignInKeyOrder() {
		// Map a keeps the insertion order token, accessKey. Map b is a HashMap with the same pairs
		// plus a stale sign, so equal signatures show that order does not matter and that sign is
		// left out of the signed input.
		Map<String, String> a = new LinkedHashMap<>();
		a.put("token", "t1");
		a.put("accessKey", "k");
		Map<String, String> b = new HashMap<>();
		b.put("accessKey", "k");
		b.put("token", "t1");
		b.put("sign", "old");
		SignUtil.addSignature(a);
		assertEquals(a.get("sign"), SignUtil.signParams(b));
		// Changing one value must change the signature, so each parameter's value feeds into it.
		b.put("token", "t2");
		assertNotEquals(a.get("sign"), SignUtil.signParams(b));
	}
}
