/*
 * Wraps an already-built body in the two-layer frame sent to a secondary device. The inner layer
 * is a zero byte, a two-byte sequence number, the bytes F2 D2, the device's decoded auth code and
 * the body. The outer layer is A1 00, the device id decoded from the MAC address, a length byte
 * and the inner layer. Subclasses such as WashMachineBuilder call buildWashPacket last, after
 * assembling their own payload.
 */
package com.pelralia.jinyu.protocol.builder;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 协议构建类
 * 用于构建与设备通信所需的协议数据包
 */
public class ProtocolBuilder {
    
    /**
     * Shared by every packet built through buildWashPacket; it is read and incremented under
     * sequenceLock, so concurrent builds get distinct numbers.
     */
    private static int sequenceNumber = 0;
    private static final Object sequenceLock = new Object();
    
    protected static byte[] buildWashPacket(SecondaryDevice secondaryDevice, byte[] body) {
        // Returns null before taking a sequence number when the auth code decodes to nothing, so
        // callers must handle a null packet.
        if (ByteUtils.isNullOrEmpty(ByteUtils.hexToBytes(secondaryDevice.getAuthCode()))) {
            return null;
        }
        byte[] finalDeviceId = ByteUtils.hexToBytes(secondaryDevice.getMacAddress());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(0);
            // The sequence is read before it is incremented, so the first packet carries 0.
            int seq;
            // 自增sequence
            synchronized(sequenceLock) {
                seq = sequenceNumber;
                // After Short.MAX_VALUE (32767) the counter wraps to 0, so the value always fits
                // the two-byte field.
                sequenceNumber = sequenceNumber < Short.MAX_VALUE ? sequenceNumber + 1 : 0;
            }
            bos.write(ByteUtils.shortToBytes((short) seq));
            bos.write(0xF2);
            bos.write(0xD2);
            bos.write(ByteUtils.hexToBytes(secondaryDevice.getAuthCode()));
            bos.write(body);
        } catch (IOException e) {
            // On a write failure the error is logged and the packet is still built from whatever
            // bytes were written.
            e.printStackTrace();
            LogUtil.error("ProtocolBuilder", "wash bao1: " + e.toString());
        }
        
        byte[] protocolData = bos.toByteArray();
        ByteArrayOutputStream completePacketBos = new ByteArrayOutputStream();
        try {
            completePacketBos.write(0xA1);
            completePacketBos.write(0x00);
            completePacketBos.write(finalDeviceId);
            // write(int) keeps only the low 8 bits, so the length field is one byte; an inner
            // layer of 300 bytes would be recorded as 44.
            completePacketBos.write(protocolData.length);
            completePacketBos.write(protocolData);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.error("ProtocolBuilder", "wash bao2: " + e.toString());
        }
        LogUtil.debug("ProtocolBuilder", "wash result: " + ByteUtils.joinHex(completePacketBos.toByteArray(), " "));
        return completePacketBos.toByteArray();
    }
}
