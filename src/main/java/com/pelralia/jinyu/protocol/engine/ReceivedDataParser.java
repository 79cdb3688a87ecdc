/*
 * Decodes one length-framed message into device or app state and returns what it found in a map,
 * or null when the frame is too short or rejected. Both entry points follow the same path: decode
 * a frame, read the flag byte at index 1 and the six-byte MAC at indexes 2–7 of the length-field
 * copy, copy the body, and treat body bytes from index 7 on as the payload, whose first byte is
 * the command. parseFromStream serves the server connection and creates a device only for the
 * deploy command; parseFromBytes decodes a byte array and creates a device object for any MAC.
 * Devices come from DeviceManager and are changed in place; connection-wide values go into the
 * Mobile singleton. The map carries "cmdType" and "device", plus "marknew" for a device just
 * registered or "findDevice" for one already known.
 */
package com.pelralia.jinyu.protocol.engine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.jinyu.bean.Mobile;
import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.manager.DeviceManager;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.IpAddressUtils;
import com.pelralia.jinyu.utils.LengthFieldFrameDecoder;
import com.pelralia.jinyu.utils.LocationPrefs;
import com.pelralia.jinyu.utils.LogUtil;
import com.pelralia.jinyu.utils.TimeSwitchUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public final class ReceivedDataParser {

    /**
     * Returns the registered device with its new flag cleared, or a fresh device holding only the
     * MAC and flagged new. A fresh device is not registered here; callers that keep it must call
     * DeviceManager.addDevice themselves.
     */
    private static SecondaryDevice findOrCreateDevice(String mac) {
        SecondaryDevice d = DeviceManager.getInstance().getDevice(mac);
        if (d == null) {
            d = new SecondaryDevice();
            d.setMacAddress(mac);
            d.setNewAdd(true);
        } else {
            d.setNewAdd(false);
        }
        return d;
    }

    /**
     * Blocks on the stream until one frame is decoded, so each call consumes exactly one frame.
     * Devices not yet in DeviceManager are created only for the deploy command; for every other
     * command an unknown MAC leaves the device null and only Mobile fields can change.
     */
    public static Map<String, Object> parseFromStream(InputStream in, LocationPrefs region)
            throws IOException {
        Mobile mobile = Mobile.getInstance();
        Map<String, Object> map = new HashMap<String, Object>();
        LengthFieldFrameDecoder decoder = new LengthFieldFrameDecoder(ByteOrder.BIG_ENDIAN, 1024, 8, 1, 0);
        decoder.decode(in);
        // The body is copied into a fixed 256-byte buffer, and bodyLength says how much of it is
        // valid.
        byte[] buffer = new byte[256];
        decoder.copyLengthField(buffer, 0);
        // Bit 2 of the flag byte becomes the lock status (1 when set, 0 when clear) on whichever
        // device the MAC resolves to.
        boolean isWorking = ByteUtils.getBit(buffer[1], 2);
        String deviceMAC = ByteUtils.bytesToHex(Arrays.copyOfRange(buffer, 2, 8));
        int bodyLength = decoder.copyBody(buffer, 0);
        byte[] frame = Arrays.copyOfRange(buffer, 0, bodyLength);
        SecondaryDevice device;
        // The payload starts at body index 7, so a body shorter than 8 bytes has no command byte
        // and the frame is dropped.
        if (frame == null || frame.length < 8) {
            return null;
        }
        byte[] receivedData = Arrays.copyOfRange(frame, 7, bodyLength);
        Log.d("ReceivedDataParser", deviceMAC + " server receivedData:"
                + ByteUtils.joinHex(receivedData, " "));
        // The command is a signed byte, so the negative cases are the codes 0x81 to 0x86 (for
        // example -124 is 0x84).
        byte cmdType = receivedData[0];
        // only a deploy frame may introduce a device that is not known yet
        switch (cmdType) {
            // Deploy (0x43) is the only command allowed to create a device, so device is never
            // null inside the matching case below.
            case 67:
                device = findOrCreateDevice(deviceMAC);
                break;
            default:
                device = DeviceManager.getInstance().getDevice(deviceMAC);
                break;
        }
        if (device != null) {
            device.setLockStatus( isWorking ? 1 : 0 );
        }
        switch (cmdType) {
            case 67: {
                LogUtil.debug("ReceivedDataParser", "deploy:====" + ByteUtils.joinHex(receivedData, " "));
                // Type, company and auth code come from body header bytes 3, 4 and 5–6, not from
                // the payload; the IP is blanked because it comes from the server path.
                if (receivedData.length >= 2) {
                    String deviceTypeCode = ByteUtils.byteToHex(frame[3]);
                    String companyCode = ByteUtils.byteToHex(frame[4]);
                    String authCode = ByteUtils.bytesToHex(Arrays.copyOfRange(frame, 5, 7));
                    int status = isWorking ? 1 : 0;
                    device.setLockStatus( status );
                    device.setIp("");
                    device.setCompanyCode( companyCode );
                    device.setDeviceType( deviceTypeCode );
                    device.setAuthCode( authCode );
                    // A first-seen device gets a default name and the stored region, with both
                    // province and city blanked unless both are present, and is then registered; a
                    // known device is only flagged as found.
                    if (device.isNewAdd()) {
                        Log.e("tcp--deploy", ByteUtils.bytesToHex(receivedData));
                        map.put("marknew", "findnew");
                        device.setDeviceName("devicehub");
                        String province = region.getProvince();
                        String city = region.getCity();
                        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                            device.setProvince("");
                            device.setCity("");
                        } else {
                            device.setProvince(province);
                            device.setCity(city);
                        }
                        DeviceManager.getInstance().addDevice(device);
                    } else {
                        map.put("findDevice", "findDevice");
                    }
                }
                break;
            }
            case 98: {
                // Device info layout: payload[2] is the name length n, the name fills [3, 3+n),
                // payload[3+n] is the version length v, and the version fills [4+n, 4+n+v).
                if (receivedData.length >= 8 && device != null) {
                    Log.e("device--info",
                            ByteUtils.bytesToHex(receivedData) + " ");
                    byte dnLength = Arrays.copyOfRange(receivedData, 2, 3)[0];
                    // A negative length or one that leaves no room for the version-length byte
                    // stops parsing; for n = 3 the payload must have at least 7 bytes.
                    if (dnLength < 0 || dnLength + 4 > receivedData.length) {
                        break;
                    }
                    String deviceName = new String(Arrays.copyOfRange(receivedData, 3,
                            dnLength + 3));
                    byte verLength = Arrays.copyOfRange(receivedData, dnLength + 3, dnLength + 4)[0];
                    // For n = 3 and v = 2 the payload must hold at least 3 + 4 + 2 = 9 bytes.
                    if (verLength < 0 || dnLength + 4 + verLength > receivedData.length) {
                        break;
                    }
                    String socketVer = new String(Arrays.copyOfRange(receivedData, dnLength + 4,
                            dnLength + 4 + verLength));
                    // The version is always refreshed, but the name is applied and saved only
                    // while the device has none, so a name set earlier is kept.
                    device.setCurrentVersion(socketVer);
                    if (TextUtils.isEmpty(device.getDeviceName())) {
                        device.setDeviceName(deviceName);
                        DeviceManager.getInstance().updateDevice(device
                        );
                    }
                }
                break;
            }
            case -123: {
                // Upgrade info layout: payload[1] is the version length v, the version fills [2,
                // 2+v), payload[2+v] is the URL length u, and the URL fills [3+v, 3+v+u); v = 3
                // and u = 10 need 16 bytes.
                if (receivedData.length >= 5 && device != null) {
                    byte verLength = Arrays.copyOfRange(receivedData, 1, 2)[0];
                    if (verLength < 0 || verLength + 3 > receivedData.length) {
                        break;
                    }
                    String newVersion = new String(Arrays.copyOfRange(receivedData, 2, verLength + 2));
                    byte urlLength = Arrays.copyOfRange(receivedData, verLength + 2, verLength + 3)[0];
                    if (urlLength < 0 || verLength + 3 + urlLength > receivedData.length) {
                        break;
                    }
                    String url = new String(Arrays.copyOfRange(receivedData, verLength + 3,
                            verLength + 3 + urlLength));
                    // Both fields are written only after every length check passes, so a truncated
                    // frame changes nothing.
                    device.setNewVersion(newVersion);
                    device.setUrl( url);
                }
                break;
            }
            case -124: {
                // Command 0x84 carries the online flag at payload[2], while 0x83 below carries it
                // at payload[1]; only the value 0x01 means online.
                if (receivedData.length >= 3 && device != null) {
                    byte b = receivedData[2];
                    LogUtil.debug("ReceivedDataParser", "84 online========" + b);
                    boolean isTrue = b == 0x01;
                    device.setOnline(isTrue);
                }
                break;
            }
            case -125: {
                if (receivedData.length >= 2 && device != null) {
                    boolean isTrue = receivedData[1] == 0x01;
                    device.setOnline( isTrue);
                }
                break;
            }
            case -126: {
                if (receivedData.length >= 2) {
                    // This reads payload[1]; only 0x00 sets the connected flag, and no value
                    // clears it here.
                    byte command = Arrays.copyOfRange(receivedData, 1, receivedData.length)[0];
                    if (command == 0x00) {
                        mobile.connected = true;
                    }
                }
                break;
            }
            case 97: {
                // The server-side heartbeat interval goes into Mobile, not the device;
                // ServerReceiverThread later multiplies it by 1000 to get milliseconds.
                if (receivedData.length >= 3) {
                    mobile.interval =
                            ByteUtils.bytesToShort(Arrays.copyOfRange(receivedData, 1, receivedData.length));
                }
                break;
            }
            case -127:
                if (receivedData.length >= 7) {
                    // Payload bytes 1–4 are the IPv4 address and bytes 5–6 the port.
                    byte[] tempIP = Arrays.copyOfRange(receivedData, 1, 5);
                    String serverIP = IpAddressUtils.formatIpAddress(tempIP);
                    short serverPort = ByteUtils.bytesToShort(Arrays.copyOfRange(receivedData, 5, 7));
                    if (tempIP != null) {
                        mobile.workServerIp = serverIP;
                    }
                    // Masking with 0xFFFF turns a negative short back into the unsigned port, so
                    // -1 becomes 65535.
                    mobile.workServerPort = serverPort & 0xFFFF;
                }
                break;
            case -122:
                Log.e("ReceivedDataParser", ByteUtils.bytesToHex(receivedData));
                break;
            case 2:
                // Status data is routed by the stored device type string: "F1", "F2" and "F3" each
                // have their own parser, and other types are ignored.
                if (device != null && device.getDeviceType().equals("F1")) {
                    parseAirPurifierData(device, receivedData);
                }
                if (device != null && device.getDeviceType().equals("F2")) {
                    parseWasherData(device, receivedData);
                }
                if (device != null && device.getDeviceType().equals("F3")) {
                    parseWaterPurifierData(device, receivedData);
                }
                break;
            default:
                break;
        }
        // The map is returned even when device is null, so callers must check the device before
        // using it.
        map.put("cmdType", cmdType);
        map.put("device", device);
        return map;
    }

    /**
     * Unlike parseFromStream, decode failures are caught and logged and give null instead of an
     * exception.
     */
    public static Map<String, Object> parseFromBytes(byte[] bytes, LocationPrefs region) {
        Map<String, Object> map = new HashMap<String, Object>();
        LengthFieldFrameDecoder decoder = new LengthFieldFrameDecoder(ByteOrder.BIG_ENDIAN, 256, 8, 1, 0);
        try {
            decoder.decodeFrame(bytes);
        } catch (Exception e) {
            Log.e("ReceivedDataParser", e.getMessage(), e);
            return null;
        }
        byte[] buffer = new byte[256];
        decoder.copyLengthField(buffer, 0);
        // bit0 holds the whole flag byte; its bit 1 marks a broadcast reply and its bit 2 the lock
        // status.
        byte bit0 = buffer[1];
        boolean isWorking = ByteUtils.getBit(buffer[1], 2);
        String deviceMAC = ByteUtils.bytesToHex(Arrays.copyOfRange(buffer, 2, 8));
        // A device object is created for any MAC, but it is registered only by the search reply
        // below, so other commands can update an unregistered object.
        SecondaryDevice device = findOrCreateDevice(deviceMAC);
        if (device != null) {
            device.setLockStatus( isWorking ? 1 : 0 );
        }
        int bodyLength = decoder.copyBody(buffer, 0);
        byte[] frame = Arrays.copyOfRange(buffer, 0, bodyLength);
        if (frame != null && frame.length >= 8) {
            byte[] innerData = Arrays.copyOfRange(frame, 7, bodyLength);
            LogUtil.error("ReceivedDataParser", deviceMAC
                    + " local received innerData: "
                    + ByteUtils.joinHex(innerData, " "));
            byte cmdType = innerData[0];
            switch (cmdType) {
                case 36: {
                    LogUtil.error("search--device24",
                            ByteUtils.bytesToHex(innerData));
                    // A lock reply must be exactly 2 bytes; it overrides the flag-based lock
                    // status, with 0x00 meaning locked (1).
                    if (innerData.length == 2) {
                        if (ByteUtils.getBit(bit0, 1) || cmdType == -124) {
                            boolean isTrue = innerData[1] == 0x00;
                            device.setLockStatus( isTrue ? 1 : 0 );
                        } else {
                            // A non-broadcast lock reply makes the whole call return null, so
                            // callers see nothing for it.
                            return null;
                        }
                    }
                    break;
                }
                case 35: {
                    // A search reply needs at least 11 payload bytes; payload bytes 1–4 hold the
                    // device's local IPv4 address.
                    if (innerData.length >= 11) {
                        LogUtil.error(
                                "ReceivedDataParser",
                                "search_device====="
                                        + ByteUtils.joinHex(innerData, " "));
                        boolean boardCast = ByteUtils.getBit(bit0, 1);
                        if (boardCast) {
                            byte[] tempIP = Arrays.copyOfRange(innerData, 1, 5);
                            String deviceIP = IpAddressUtils.formatIpAddress(tempIP);
                            device.setIp(deviceIP);
                            LogUtil.debug("ReceivedDataParser", "23 ip=======" + deviceIP);
                            // The header fields are taken only on the first local discovery; after
                            // that only the IP is refreshed, because the local-connect flag is set
                            // here.
                            if (!device.isLocalConnect()) {
                                byte deviceTypeCode = frame[3];
                                String deviceType = ByteUtils.byteToHex(deviceTypeCode);// 设备类型
                                byte companyCode = frame[4];
                                String company = ByteUtils.byteToHex(companyCode);// 设备厂家代码
                                String authCode = ByteUtils.bytesToHex(Arrays.copyOfRange(
                                        frame, 5, 7));// 设备验证码
                                device.setLocalConnect(true);
                                device.setCompanyCode( company);
                                device.setDeviceType( deviceType);
                                device.setAuthCode( authCode);
                                // Same registration rule as the deploy path: a new device gets a
                                // default name and the stored region and is added, while a known
                                // one is flagged as found.
                                if (device.isNewAdd()) {
                                    map.put("marknew", "findnew");
                                    device.setDeviceName("devicehub");
                                    String province = region.getProvince();
                                    String city = region.getCity();
                                    if (TextUtils.isEmpty(province)
                                            || TextUtils.isEmpty(city)) {
                                        device.setProvince("");
                                        device.setCity("");
                                    } else {
                                        device.setProvince(province);
                                        device.setCity(city);
                                    }
                                    DeviceManager.getInstance().addDevice(device);
                                } else {
                                    map.put("findDevice", "findDevice");
                                }
                            }
                        } else {
                            // A search reply without the broadcast bit is rejected with null.
                            return null;
                        }
                    }
                    break;
                }
                case 97: {
                    // On the local path the interval is stored on the device rather than in
                    // Mobile, and receiving it marks the device as locally connected.
                    if (innerData.length >= 3 && device != null) {
                        short interval = ByteUtils.bytesToShort(
                                Arrays.copyOfRange(innerData, 1, 3));
                        device.setInterval( interval);
                        device.setLocalConnect(true);
                    }
                    break;
                }
                case 2: {
                    if (device != null && device.getDeviceType().equals("F1")) {
                        parseAirPurifierData(device, innerData);
                    }
                    if (device != null && device.getDeviceType().equals("F2")) {
                        parseWasherData(device, innerData);
                    }
                    if (device != null && device.getDeviceType().equals("F3")) {
                        parseWaterPurifierData(device, innerData);
                    }
                    break;
                }
                case 98: {
                    if (innerData.length >= 8 && device != null) {
                        LogUtil.error("device--info",
                                ByteUtils.joinHex(innerData, " "));
                        byte dnLength = Arrays.copyOfRange(innerData, 2, 3)[0];
                        if (dnLength < 0 || dnLength + 4 > innerData.length) {
                            break;
                        }
                        String deviceName = new String(Arrays.copyOfRange(innerData,
                                3, dnLength + 3));
                        byte verLength = Arrays.copyOfRange(innerData, dnLength + 3,
                                dnLength + 4)[0];
                        if (verLength < 0 || dnLength + 4 + verLength > innerData.length) {
                            break;
                        }
                        String socketVer = new String(Arrays.copyOfRange(innerData,
                                dnLength + 4, dnLength + 4 + verLength));
                        device.setCurrentVersion( socketVer);
                        if (TextUtils.isEmpty(device.getDeviceName())) {
                            device.setDeviceName(deviceName);
                            DeviceManager.getInstance().updateDevice(device);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            map.put("cmdType", cmdType);
            map.put("device", device);
        } else {
            // A body shorter than 8 bytes has no command byte, so the caller gets null.
            map = null;
        }
        return map;
    }

    // Checks the frame header, length and checksum, then copies the water purifier status into the device
    private static void parseWaterPurifierData(SecondaryDevice device, byte[] data) {
        // data[0] is the command byte, data[1] must be 0x49, data[2] is the packet length L, and
        // data[3] must be 1.
        if (data.length < 16) {
            LogUtil.debug("water--error", ByteUtils.joinHex(data, " "));
            return;
        } else if (!(data[0] == 0x02 && data[1] == 0x49 && data[3] == 1)) {
            LogUtil.error("water--error",
                    "wrong frame header or command code");
            return;
        }
        // The length byte is masked so values above 127 are read as 128–255 rather than as
        // negative sizes.
        byte[] packet = new byte[(int) (data[2] & 0xFF)];
        // The packet is data[1, 1+L), so data must hold at least L+1 bytes, and L must be at least
        // 14.
        if (packet.length < 14 || data.length < (packet.length + 1)) {
            LogUtil.error("water--error",
                    "incomplete command");
            return;
        }
        System.arraycopy(data, 1, packet, 0, packet.length);
        // The checksum is the byte sum of every packet byte except the last, wrapping modulo 256;
        // for example 0xF0 + 0x20 gives 0x10.
        byte sum = 0;
        for (int i = 0, len = packet.length - 1; i < len; ++i) {
            sum += packet[i];
        }
        if (sum != packet[packet.length - 1]) {
            LogUtil.error("water--error",
                    "wrong checksum " + sum + " != " + packet[packet.length - 1]);
            return;
        }
        device.setPp( packet[3]);
        device.setC1( packet[4]);
        device.setC2( packet[5]);
        device.setRo( packet[6]);
        device.setLed( packet[7]);
        device.setWash( packet[8]);
        device.setYuanTds( packet[9]);
        device.setChunTds( packet[10]);
        // A big-endian 16-bit value: bytes 0x01 and 0x2C give 300; the mask keeps a negative high
        // byte from spreading sign bits.
        device.setSumFlow( (packet[11] << 8 & 0xFF00)
                | (packet[12] & 0xFF));
        // Only packets of 18 bytes or more carry the producing-water state, stop time and fault
        // code, and the availability flag below records whether they were present.
        if (packet.length >= 18) {
            device.setProducingWater( packet[14] != 0);
            device.setStopProduceTimeMinutes( packet[15] & 0xFF);
            device.setFaultCode( packet[16] & 0xFF);
        }
        device.setProducingWaterAvailable( (packet.length >= 18));
        device.setInstantFlow( packet[13]);
    }

    /**
     * Expects the air-purifier payload without its command byte. Each valid 6-byte timer becomes a
     * TimeSwitcher, and the device's list is replaced with the result, even when every entry fails
     * the range check.
     */
    private static void parseTimeSwitchers(byte[] data, SecondaryDevice device) {
        if (device == null) {
            return;
        }
        List<TimeSwitcher> list = new ArrayList<TimeSwitcher>();
        // 6 bytes for each timer
        if ((data.length - 6) % 6 == 0) {
            // remove header and tail
            if (data.length >= 11) {
                // Dropping 4 leading and 2 trailing bytes leaves length-6 bytes, so an 18-byte
                // input gives 12 bytes, that is 2 timers.
                byte[] tsBytes = Arrays.copyOfRange(data, 4, data.length - 2);
                int numOfTS = tsBytes.length / 6;
                for (int i = 0; i < numOfTS; i++) {
                    byte[] bt = Arrays.copyOfRange(tsBytes, i * 6, (i + 1) * 6);
                    byte num = bt[0];
                    byte function = bt[1];
                    byte hh = bt[2];
                    byte mm = bt[3];
                    byte time = bt[4];
                    byte deltaTemp = bt[5];
                    // Bit 7 of the function byte is the enabled flag, stored as 1 or 0.
                    boolean isValid = ByteUtils.getBit(function, 7);
                    // Entries with an hour outside 0–24, a minute outside 0–60 or a slot number
                    // above 6 are skipped, not rejected as a whole.
                    if (hh >= 0 && hh <= 24 && mm >= 0 && mm <= 60
                            && num <= 6) {// verify data's validity
                        TimeSwitcher ts = TimeSwitchUtils
                                .parseTimeSwitcher(function, hh, mm, time, deltaTemp);
                        ts.setNum( num);
                        ts.setIsValid( isValid ? 1 : 0);
                        list.add(ts);
                    }
                }
                device.setTimeSwitcherList(list);
            }
        }
    }

    /**
     * Reads an air-purifier payload whose sub-type byte, after the command byte is removed,
     * selects sensor data (0x0C or 0x01), settings (0x0B) or timers (0x08).
     */
    private static void parseAirPurifierData(SecondaryDevice device, byte[] data) {
        if (data.length < 12) {
            Log.e("innerData--error", ByteUtils.joinHex(data, " "));
        }
        if (data.length >= 12) {
            Log.e("innerData", ByteUtils.joinHex(data, " "));
            // Removing the command byte shifts every offset by one, so result[2] is payload[3].
            byte[] result = Arrays.copyOfRange(data, 1, data.length);
            // Sub-types 0x0C and 0x01 share one layout and need 15 bytes; they differ only in how
            // the temperature byte is converted.
            if (result[2] == 0x0C && result.length >= 15) {
                Log.e("result--0C", ByteUtils.joinHex(result, " "));
                device.setPm( result[4]);
                device.setTvoc( result[5]);
                device.setTemp( result[6] & 0xff);
                device.setHumidity( result[7]);
                device.setFiltertime( Integer.parseInt(
                        ByteUtils.byteToHex(result[8]), 16));
                device.setFiltertimer( Integer.parseInt(
                        ByteUtils.byteToHex(result[9]), 16));
                device.setFiltertime_3( Integer.parseInt(
                        ByteUtils.byteToHex(result[10]), 16));
                // The start-up time is a big-endian 16-bit value, so bytes 0x01 and 0x02 give 1 *
                // 256 + 2 = 258.
                device.setStartuptime( Integer.parseInt(
                        ByteUtils.byteToHex(result[11]), 16) * 256 + Integer.parseInt(
                        ByteUtils.byteToHex(result[12]), 16) * 1);
                device.setCleansed( ByteUtils.bytesToShort(new byte[]{result[13],
                        result[14]}) & 0xffff);

            }
            if (result[2] == 0x01 && result.length >= 15) {
                Log.e("result--01", ByteUtils.joinHex(result, " "));
                device.setPm( result[4]);
                device.setTvoc( result[5]);
                device.setTemp( Integer.parseInt(
                        ByteUtils.byteToHex(result[6]), 16) * 1);
                device.setHumidity( result[7]);
                device.setFiltertime( Integer.parseInt(
                        ByteUtils.byteToHex(result[8]), 16) * 1);
                device.setFiltertimer( Integer.parseInt(
                        ByteUtils.byteToHex(result[9]), 16) * 1);
                device.setFiltertime_3( Integer.parseInt(
                        ByteUtils.byteToHex(result[10]), 16) * 1);
                device.setStartuptime( Integer.parseInt(
                        ByteUtils.byteToHex(result[11]), 16) * 256 + Integer.parseInt(
                        ByteUtils.byteToHex(result[12]), 16) * 1);
                device.setCleansed( ByteUtils.bytesToShort(new byte[]{result[13],
                        result[14]}) & 0xffff);
            }
            // The settings sub-type has no length check beyond the 12-byte minimum, which covers
            // result[10].
            if (result[2] == 0x0b) {
                Log.e("result--0B", ByteUtils.joinHex(result, " "));
                device.setModel( result[4]);
                device.setSpeed( result[5]);
                device.setSound( result[6]);
                device.setLight( result[7]);
                device.setTime( result[8]);
                device.setMonitoring( result[9]);
                device.setTrouble( result[10]);
            }
            // 时间开关
            if (result[2] == 0x08) {
                Log.e("result--08", ByteUtils.bytesToHex(result));
                parseTimeSwitchers(result, device);
            }
        }
    }

    /**
     * Reads a washer payload whose 17-byte status block starts at offset 13; anything shorter than
     * 30 bytes is ignored.
     */
    private static void parseWasherData(SecondaryDevice device, byte[] data) {
        if (device == null) {
            return;
        }
        if (data.length < 30) { // 13 + 17
            return;
        }
        byte[] pro_data = new byte[17];
        System.arraycopy(data, 13, pro_data, 0, 17);
        LogUtil.error("ReceivedDataParser", "down to up data: "
                + ByteUtils.joinHex(pro_data, " "));
        byte workMode = pro_data[0];
        byte functionNumber = pro_data[1];// 功能号
        // Left minutes and drying time are big-endian 16-bit values; bytes 0x00 and 0x5A give 90.
        int leftMinutes = (pro_data[2] << 8 & 0xFF00)
                | (pro_data[3] & 0xFF);
        byte running = pro_data[4];
        byte washTime = pro_data[5];
        byte rinseTime = pro_data[6];
        byte dehydrationTime = pro_data[7];
        byte tempSet = pro_data[8];
        byte speed = pro_data[9];
        int drayingTime = (pro_data[10] << 8 & 0xFF00) | (pro_data[11] & 0xFF);
        byte orderTime = pro_data[12];
        byte status = pro_data[13];
        byte function = pro_data[14];
        byte error = pro_data[15];
        byte closeLock = pro_data[16];
        device.setFunction( workMode);
        device.setRunningProgram( functionNumber);
        device.setLeftMins( leftMinutes);
        device.setRunningStatus( running);
        device.setWashTime( washTime);
        device.setRinseTime( rinseTime);
        device.setLoseWaterTime( dehydrationTime);
        device.setSetTemperature( tempSet);
        device.setSetSpeed( speed);
        device.setDryTime( drayingTime);
        device.setOppointmentTime( orderTime);
        // The status byte packs door open, no detergent and sterilising into bits 0–2.
        device.setDoorOpen( ByteUtils.getBit(status, 0));
        device.setNoCleanser( ByteUtils.getBit(status, 1));
        device.setDegerming( ByteUtils.getBit(status, 2));
        // The function byte packs pause, auto-add, child lock, voice off and light off into bits
        // 0–4.
        device.setPause( ByteUtils.getBit(function, 0));
        device.setAutoAdd( ByteUtils.getBit(function, 1));
        device.setChildLockOpen( ByteUtils.getBit(function, 2));
        device.setVoiceClose( ByteUtils.getBit(function, 3));
        device.setLightClose( ByteUtils.getBit(function, 4));
        device.setTroubleCode( error);
        device.setWashCloseFlow( closeLock);
    }

}
