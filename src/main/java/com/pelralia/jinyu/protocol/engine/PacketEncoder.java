/*
 * Builds the byte frames the app sends to devices and servers. Each public builder writes a short
 * command body into a ByteArrayOutputStream and passes it to encodePacket along with a MAC, two
 * type bytes and a header array. encodePacket prepends a zero byte, a shared rolling sequence
 * number, the type bytes and the header, then wraps the result in an outer frame of 0xA1, a saved
 * flag, the address and a one-byte length. Most builders take these fields from a SecondaryDevice;
 * the deploy, discovery, login, heartbeat and cloud-login builders use fixed values. Bodies of the
 * form 0x01 0xED 0xE1 end with a check byte and 0x7E.
 */
package com.pelralia.jinyu.protocol.engine;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.bean.TimeSwitcher;
import com.pelralia.jinyu.protocol.constants.AppConstants;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.CommonUtils;
import com.pelralia.jinyu.utils.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PacketEncoder {
    
    /**
     * Shared by every builder and every thread; it counts from 0 to Short.MAX_VALUE (32767) and
     * then restarts at 0, guarded by sequenceLock.
     */
    private static int sequence = 0;
    private static final Object sequenceLock = new Object();
    /**
     * Two-byte header that only buildLocalDeployPacket passes to encodePacket.
     */
    private static final byte[] defaultAuthKey = {(byte) 0x92, (byte) 0xa5};

    public static byte[] buildSearchPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            os.write('#');
        }catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        // The body is the single byte '#'; a lock status of 1 becomes the 0x04 saved flag in the
        // outer frame.
        byte[] location = encodePacket(device.getLockStatus() == 1, device.getMacAddress(),
                ByteUtils.hexToByte(device.getCompanyCode()),
                ByteUtils.hexToByte(device.getDeviceType()),
                ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
        return location;
    }
    /**
     * The body is four bytes: 0x86, the lock flag as 1 or 0, then 0x84 and 0x00.
     */
    public static byte[] buildDeviceQueryPacket(SecondaryDevice device, boolean lock){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            os.write(0x86);
            os.write(lock?1:0);
            os.write(0x84);
            os.write(0x00);

        }catch (Exception ex){
        }
        byte[] cmdCode = os.toByteArray();
        byte[] location = encodePacket(device.getLockStatus()==1,device.getMacAddress(),
                ByteUtils.hexToByte(device.getCompanyCode()),
                ByteUtils.hexToByte(device.getDeviceType()),
                ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
        return location;
    }
    public static byte[] buildDeviceSetupPacket(SecondaryDevice device, boolean auth){
        ByteArrayOutputStream os=new ByteArrayOutputStream();
        try{
            os.write(0x86);
            os.write(auth ? 1:0);
            os.write(0x02);
            os.write(0x00);
        }catch (Exception e){
            // DO NOTHING
        }
        byte[] cmdCode = os.toByteArray();
        // A null company code returns null instead of a packet; no other builder checks this, so
        // callers of this one must handle null.
        if(device.getCompanyCode()==null){
            return null;
        }else {
            byte[] location = encodePacket(
                    device.getLockStatus() == 1,
                    device.getMacAddress(),
                    ByteUtils.hexToByte(device.getCompanyCode()),
                    ByteUtils.hexToByte(device.getDeviceType()),
                    ByteUtils.hexToBytes(device.getAuthCode()),
                    cmdCode);
            return location;
        }
    }
    public static byte[] buildTimerQueryPacket(SecondaryDevice device, byte value) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x01);
            os.write(0xED);
            os.write(0xE1);
            os.write(0x08);
            os.write(0x01);
            os.write(value);
            // The constants ED+E1+08+01 sum to 0x1D7, and 0xD7 is -0x29 mod 256, so the check byte
            // is the low byte of those four plus value; for example, value 0x05 gives 5 - 41 =
            // -36, and -36 & 0xFF = 0xDC.
            os.write((value - 0x29) & 0xFF);
            os.write(0x7E);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildTimerSettingPacket(SecondaryDevice device, TimeSwitcher sw){
        ByteArrayOutputStream os=new ByteArrayOutputStream();
        try {
            os.write(0x01);
            byte[] timerCmd = {(byte) 0xED, (byte) 0xE1, 0x07, 0x06};
            os.write(timerCmd);
            os.write(sw.getNum());
            os.write(sw.getFlag());
            os.write(sw.getBegin_hour());
            os.write(sw.getBegin_minute());
            os.write(sw.getOver_hour());
            os.write(sw.getOver_minute());
            // Same rule: ED+E1+07+06 sums to 0x1DB, and 0xDB is -0x25 mod 256; timer 1, flag 1,
            // 8:00 to 9:30 gives 1-37+1+8+0+9+30 = 12 = 0x0C. Each field is written with
            // write(int), so only its low 8 bits are sent.
            int check= (sw.getNum() - 0x25 + sw.getFlag() + sw.getBegin_hour() + sw.getBegin_minute() + sw.getOver_hour() + sw.getOver_minute()) & 0xFF;
            os.write(check);
            os.write(0x7E);
        }catch (Exception ex){
        }
        byte[] cmdCode=os.toByteArray();
        byte[]location=encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
        return location;

    }

    public static byte[] buildTimeSyncPacket(SecondaryDevice device, boolean open) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            os.write(0x01);
            byte[] timerEnableCmd = {(byte) 0xED, (byte) 0xE1, 0x0A, 0x01};
            os.write(timerEnableCmd);
            int temp = open ? 0x01 : 0x00;
            os.write(temp);
            // ED+E1+0A+01 sums to 0x1D9, and 0xD9 is -0x27 mod 256, so open gives (1 - 0x27) &
            // 0xFF = 0xDA and closed gives 0xD9.
            int check = (temp - 0x27) & 0xFF;
            os.write(check);
            os.write(0x7E);
        }catch(Exception ex){
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }

    public static byte[] buildModelQueryPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            os.write(0x01);
            byte[] timerClearCmd = {(byte) 0xED, (byte) 0xE1, 0x0B, 0x01};
            os.write(timerClearCmd);
            int temp = 0x01;
            os.write(temp);
            // ED+E1+0B+01 sums to 0x1DA, so the check byte is 0x01 + 0xDA = 0xDB.
            int check = (temp + 0xDA) & 0xFF;
            os.write(check);
            os.write(0x7E);
        }catch(Exception ex){
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildRawCommandPacket(SecondaryDevice device, byte[] payload) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x01);
            // The payload is copied unchanged after 0x01; unlike the other 0x01 builders, nothing
            // is appended after it.
            os.write(payload);
        } catch (Exception e){
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }

    public static byte[] buildControlPacket(SecondaryDevice device, byte[] payload) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x01);
            byte[] settingCmd = {(byte) 0xED, (byte) 0xE1, 0x02, 0x07};
            os.write(settingCmd);
            os.write(payload);
            // Java bytes are signed, so 0xED adds -19 and 0xE1 adds -31, but the & 0xFF below
            // yields the same low byte as an unsigned sum. A payload shorter than 7 bytes throws
            // here after the payload is already written; the exception is swallowed and the body
            // goes out with no check byte or 0x7E. Bytes past the seventh are sent but not summed.
            int check = settingCmd[0] + settingCmd[1] + settingCmd[2] + settingCmd[3] + payload[0] +
                    payload[1] + payload[2] + payload[3] + payload[4] + payload[5] + payload[6];
            check = check & 0xFF;
            os.write(check);
            os.write(0x7E);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }

    public static byte[] buildDeviceInfoPacket(SecondaryDevice device, boolean on) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('b');
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildFirmwareUpdatePacket(SecondaryDevice device, boolean addOrDel) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('d');
            // A null URL throws here and the exception is swallowed, leaving the body as 'd'
            // alone; write(int) keeps only the low 8 bits of the length, so a URL over 255 bytes
            // gets a wrapped length.
            byte[] bytes = device.getUrl().getBytes("UTF-8");
            os.write(bytes.length);
            os.write(bytes);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildTypeInfoPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('a');
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildStatusRequestPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x01);
            byte[] syncTimeCmd = {(byte) 0xED, (byte) 0xE1, 0x01, 0x01};
            os.write(syncTimeCmd);
            os.write(0x00);
            // The signed sum is -19 - 31 + 1 + 1 = -48, and -48 & 0xFF = 0xD0; the 0x00 data byte
            // adds nothing.
            int check = (syncTimeCmd[0] + syncTimeCmd[1] + syncTimeCmd[2] + syncTimeCmd[3]) & 0xFF;
            os.write(check);
            os.write(0x7E);
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildDeployPacket(String password, boolean on) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // The password is converted before any write, so a null password leaves an empty body.
            // Otherwise the body is 0x86, the on flag, 0x43 and the password bytes with no length
            // prefix, sent to the all-F MAC with AppConstants.statusHeader.
            byte[] bytes = password.getBytes("UTF-8");
            os.write(0x86);
            os.write(on ? 1 : 0);
            os.write(0x43);
            os.write(bytes);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(false,"FFFFFFFFFFFF", (byte) 0xF1,(byte) 0xD1,AppConstants.statusHeader,cmdCode);
    }

    public static byte[] buildDeviceStatusPacket(SecondaryDevice device, boolean on) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x83);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }
    public static byte[] buildInfoQueryPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('#');
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        // device type and company code are passed in swapped order here
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }

    public static byte[] buildWorkServerLoginPacket(String mac) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // Both values are read before the first write, so a failure here, such as a null
            // username, leaves an empty body. Otherwise the body is 0x82 followed by three
            // length-prefixed fields: the app tag, the username and the bytes of the MD5 result.
            byte[] username = UserPrefs.getUsername().getBytes("UTF-8");
            byte[] password = CommonUtils.md5(UserPrefs.getPassword()).getBytes("UTF-8");
            os.write(0x82);
            int length = AppConstants.appTagBytes.length;
            os.write(length);
            os.write(AppConstants.appTagBytes);
            os.write(username.length);
            os.write(username);
            os.write(password.length);
            os.write(password);
        } catch (Exception ex) {
        }
        return encodePacket(false,mac, (byte) 0xa1,(byte) 0xaa,AppConstants.ackCodeAlt , os.toByteArray());
    }
    public static byte[] buildDeviceRequestPacket(SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x85);
        } catch (Exception ex) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(device.getLockStatus()==1,device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()),ByteUtils.hexToByte(device.getDeviceType()),ByteUtils.hexToBytes(device.getAuthCode()),cmdCode);
    }

    public static byte[] buildHeartbeatPacket(String mac) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('a');
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(false,mac, (byte) 0xa1,(byte) 0xaa, AppConstants.ackCodeAlt, cmdCode);
    }
    public static byte[] buildCloudLoginPacket(String mac) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(0x81);
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        return encodePacket(false,mac, (byte) 0xa1,(byte) 0xaa, AppConstants.ackCodeAlt, cmdCode);
    }

    public static byte[] buildLocalDeployPacket(String mac, boolean useSavedKey) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('#');
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        // useSavedKey chooses 0xF2 or 0xF3 as the second type byte, and defaultAuthKey replaces a
        // device auth code as the header.
        return encodePacket(false,mac, (byte) 0xd2,useSavedKey ? (byte) 0xF2 : (byte) 0xF3, defaultAuthKey, cmdCode);
    }

    public static byte[] buildDiscoveryPacket() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write('#');
        } catch (Exception e) {
        }
        byte[] cmdCode = os.toByteArray();
        // Deploy and discovery both use the all-F MAC and statusHeader but pass 0xD1 and 0xF1 in
        // opposite positions, so this frame reads F1 D1 where the deploy frame reads D1 F1.
        return encodePacket(false,"FFFFFFFFFFFF", (byte) 0xD1,(byte) 0xf1,AppConstants.statusHeader,cmdCode);
    }

    public static byte[] buildStatusQueryPacket(boolean isSaved, SecondaryDevice device) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try{
            os.write('$');
        }catch (Exception ex){
        }
        byte[] cmdCode = os.toByteArray();
        // Unlike the other device builders, the saved flag comes from the isSaved argument rather
        // than from the device's lock status.
        return encodePacket(isSaved, device.getMacAddress(), ByteUtils.hexToByte(device.getCompanyCode()), ByteUtils.hexToByte(device.getDeviceType()), ByteUtils.hexToBytes(device.getAuthCode()), cmdCode);
    }

    private static byte[] encodePacket(boolean isSaved, String mac, byte ff, byte ff1, byte[] statusHeader, byte[] cmdCode) {
        // A null or empty header returns null before a sequence number is consumed, and every
        // builder hands that null back to its caller.
        if(ByteUtils.isNullOrEmpty(statusHeader)){
            return null;
        }
        byte[] address;
        address = ByteUtils.hexToBytes(mac);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write((byte) (0x00));
            byte[] sequenceBts;
            // The lock makes reading and advancing the shared counter one step, so two threads
            // never get the same number; after 32767 is used, the next packet gets 0.
            synchronized (sequenceLock) {
                sequenceBts = ByteUtils.shortToBytes((short) sequence);
                sequence = sequence < Short.MAX_VALUE ? sequence + 1 : 0;
            }
            os.write(sequenceBts);
            // The type bytes are written as ff1 then ff, which is why the callers' argument order
            // is reversed in the frame.
            os.write(ff1);
            os.write(ff);
            os.write(statusHeader);
            os.write(cmdCode);
        } catch (IOException e) {
        }

        byte[] cmdBytes = os.toByteArray();
        os = new ByteArrayOutputStream();
        try {
            os.write(0xa1);
            // 0x04 marks a saved device; most builders derive it from lock status 1.
            os.write(isSaved ? 0x04 : 0x00);
            os.write(address);
            // The inner length goes out as a single byte via write(int), so an inner block over
            // 255 bytes, such as one with a long firmware URL, gets a wrapped length.
            os.write(cmdBytes.length);
            os.write(cmdBytes);
        } catch (IOException e) {
        }

        return os.toByteArray();
    }

}
