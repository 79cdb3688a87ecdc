/*
 * Builds the washing-machine payloads for a secondary device. buildStatusPacket and
 * buildFullStatusPacket lay the device's settings and flags out as a raw 17-byte array and return
 * it unframed. buildCommandPacket assembles a command frame with its own sequence counter and
 * passes it to appendChecksum. appendChecksum inserts a two-byte checksum and hands the result to
 * ProtocolBuilder.buildWashPacket for the outer framing. Each public method returns null for a
 * null device.
 */
package com.pelralia.jinyu.protocol.builder;

import com.pelralia.jinyu.bean.SecondaryDevice;
import com.pelralia.jinyu.protocol.CommandCodes;
import com.pelralia.jinyu.utils.ByteUtils;
import com.pelralia.jinyu.utils.LogUtil;

/**
 * 洗衣机协议构建
 */
public class WashMachineBuilder extends ProtocolBuilder {
    
    /**
     * A counter separate from the private one in ProtocolBuilder, so command frames and wash
     * packets are numbered independently; this one also wraps to 0 after 32767.
     */
    private static int sequenceNumber = 0;
    private static final Object sequenceLock = new Object();
    
    /**
     * 构建洗衣机状态数据包
     * 完整17字节格式：
     * Byte 0: 洗涤功能选项
     * Byte 1: 当前运行程序编号
     * Byte 2-3: 剩余时间(分钟)
     * Byte 4: 当前运行状态标志
     * Byte 5: 洗涤时间设定
     * Byte 6: 漂洗时间设定
     * Byte 7: 甩水时间设定
     * Byte 8: 温度设定
     * Byte 9: 转速设定
     * Byte 10-11: 烘干时间(仅程序6和11写入，否则为0)
     * Byte 12: 预约时间设定
     * Byte 13: 状态字节1
     * Byte 14: 状态字节2
     * Byte 15: 故障提示
     * Byte 16: 洗衣机关闭流程状态字节
     */
    public static byte[] buildStatusPacket(SecondaryDevice secondaryDevice) {
        if (secondaryDevice == null) {
            return null;
        }
        // 创建17字节数组
        byte[] packet = new byte[17];
        packet[0] = secondaryDevice.getFunction(); // 功能
        packet[1] = secondaryDevice.getRunningProgram(); // 模式
        // Remaining minutes are stored big-endian, so 90 minutes gives 00 5A; only the low 16 bits
        // survive.
        packet[2] = (byte)((secondaryDevice.getLeftMins() >>> 8) & 0xFF); // 剩余时间高字节
        packet[3] = (byte)(secondaryDevice.getLeftMins() & 0xFF); // 剩余时间低字节
        packet[4] = secondaryDevice.getRunningStatus(); // 运行状态
        // Each setting is narrowed to one byte, so a value of 300 would be sent as 44.
        packet[5] = (byte)secondaryDevice.getWashTime(); // 洗涤时间
        packet[6] = (byte)secondaryDevice.getRinseTime(); // 漂洗时间
        packet[7] = (byte)secondaryDevice.getLoseWaterTime(); // 排水时间
        packet[8] = (byte)secondaryDevice.getSetTemperature(); // 设定温度
        packet[9] = (byte)secondaryDevice.getSetSpeed(); // 设定转速

        // Only programs 0x06 and 0x0B carry a dry time; for any other program bytes 10 and 11 are
        // zero even if the device reports a dry time.
        if (packet[1] != 0x06 && packet[1] != 0x0B) {
            // 无烘干时间
            packet[10] = 0;
            packet[11] = 0;
        } else {
            packet[10] = (byte)((secondaryDevice.getDryTime() >>> 8) & 0xFF);
            packet[11] = (byte)(secondaryDevice.getDryTime() & 0xFF);
        }
        packet[12] = (byte)secondaryDevice.getOppointmentTime(); // 预约时间
        packet[13] = 0; // byte13
        packet[13] = ByteUtils.setBit(packet[13], 0, secondaryDevice.isDoorOpen()); // 门状态
        packet[13] = ByteUtils.setBit(packet[13], 1, secondaryDevice.isNoCleanser()); // 缺少洗衣粉检测
        packet[13] = ByteUtils.setBit(packet[13], 2, secondaryDevice.isDegerming()); // 消毒
        packet[14] = 0; // byte14
        packet[14] = ByteUtils.setBit(packet[14], 0, secondaryDevice.isPause()); // 暂停
        packet[14] = ByteUtils.setBit(packet[14], 1, secondaryDevice.isAutoAdd()); // 自动投放
        packet[14] = ByteUtils.setBit(packet[14], 2, secondaryDevice.isChildLockOpen()); // 童锁
        packet[14] = ByteUtils.setBit(packet[14], 3, secondaryDevice.isVoiceClose()); // 蜂鸣器静音
        packet[14] = ByteUtils.setBit(packet[14], 4, secondaryDevice.isLightClose()); // 背光模式
        packet[15] = secondaryDevice.getTroubleCode(); // trouble
        packet[16] = secondaryDevice.getWashCloseFlow();

        return packet;
    }
    
    /**
     * 构建命令数据包
     * @param secondaryDevice 二级设备
     * @param cmdBytes 命令字节数组
     * @param data 数据字节数组，可为null
     * @return 构建的协议数据包
     */
    public static byte[] buildCommandPacket(SecondaryDevice secondaryDevice, byte[] cmdBytes, byte[] data) {
        if (secondaryDevice == null) {
            return null;
        }
        
        // A null data array counts as zero length, so the frame ends after the sequence number.
        int dataLength = (data != null) ? data.length : 0;
        // The 11 bytes are the leading 0x01, the 4-byte header, a 2-byte command, the 2-byte
        // length and the 2-byte sequence. cmdBytes must therefore be exactly two bytes, as every
        // code in CommandCodes is, or the copies below run past the array.
        int packetLength = 11 + dataLength;
        
        byte[] packet = new byte[packetLength];

        byte[] temp = {0x01};
        System.arraycopy(temp, 0, packet, 0, 1);

        System.arraycopy(CommandCodes.frameHeader, 0, packet, 1, CommandCodes.frameHeader.length);

        System.arraycopy(cmdBytes, 0, packet, 1 + CommandCodes.frameHeader.length, cmdBytes.length);

        // The length field counts only the data bytes, big-endian; the header, command and
        // sequence are not included.
        byte[] lenBytes = new byte[] {
            (byte)((dataLength >>> 8) & 0xFF), // 高字节
            (byte)(dataLength & 0xFF) // 低字节
        };
        System.arraycopy(lenBytes, 0, packet, 1 + CommandCodes.frameHeader.length + cmdBytes.length, 2);

        byte[] seqBytes;
        // Reading and incrementing under the lock keeps two concurrent callers from sending the
        // same sequence number.
        synchronized (sequenceLock) {
            seqBytes = new byte[] {
                (byte)((sequenceNumber >>> 8) & 0xFF), // 高字节
                (byte)(sequenceNumber & 0xFF) // 低字节
            };
            sequenceNumber = sequenceNumber < Short.MAX_VALUE ? sequenceNumber + 1 : 0;
        }

        System.arraycopy(seqBytes, 0, packet, 1 + CommandCodes.frameHeader.length + cmdBytes.length + 2, seqBytes.length);

        // 添加数据部分，如果有的话
        if (data != null) {
            System.arraycopy(data, 0, packet, 1 + CommandCodes.frameHeader.length + cmdBytes.length + 4, data.length);
        }

        // The checksum covers this whole unframed array, so it has to be computed after the
        // sequence and data are in place.
        return appendChecksum(secondaryDevice, packet);
    }
    
    /**
     * 构建状态数据包，烘干时间始终写入
     * @return 完整的17字节状态命令
     */
    public static byte[] buildFullStatusPacket(SecondaryDevice secondaryDevice) {
        if (secondaryDevice == null) {
            return null;
        }

        byte[] packet = new byte[17];
        packet[0] = secondaryDevice.getFunction(); // 功能
        packet[1] = secondaryDevice.getRunningProgram(); // 模式
        packet[2] = (byte)((secondaryDevice.getLeftMins() >>> 8) & 0xFF); // 剩余时间高字节
        packet[3] = (byte)(secondaryDevice.getLeftMins() & 0xFF); // 剩余时间低字节
        packet[4] = secondaryDevice.getRunningStatus(); // 运行状态
        packet[5] = (byte)secondaryDevice.getWashTime(); // 洗涤时间
        packet[6] = (byte)secondaryDevice.getRinseTime(); // 漂洗时间
        packet[7] = (byte)secondaryDevice.getLoseWaterTime(); // 排水时间
        packet[8] = (byte)secondaryDevice.getSetTemperature(); // 设定温度
        packet[9] = (byte)secondaryDevice.getSetSpeed(); // 设定转速
        // Unlike buildStatusPacket, this method writes the dry time whatever the running program
        // is.
        packet[10] = (byte)((secondaryDevice.getDryTime() >>> 8) & 0xFF); // 烘干时间高字节
        packet[11] = (byte)(secondaryDevice.getDryTime() & 0xFF); // 烘干时间低字节
        packet[12] = (byte)secondaryDevice.getOppointmentTime(); // 预约时间

        packet[13] = 0; // byte13
        packet[13] = ByteUtils.setBit(packet[13], 0, secondaryDevice.isDoorOpen()); // 门状态
        packet[13] = ByteUtils.setBit(packet[13], 1, secondaryDevice.isNoCleanser()); // 缺少洗衣粉检测
        packet[13] = ByteUtils.setBit(packet[13], 2, secondaryDevice.isDegerming()); // 消毒
        packet[14] = 0; // byte14
        packet[14] = ByteUtils.setBit(packet[14], 0, secondaryDevice.isPause()); // 暂停
        packet[14] = ByteUtils.setBit(packet[14], 1, secondaryDevice.isAutoAdd()); // 自动投放
        packet[14] = ByteUtils.setBit(packet[14], 2, secondaryDevice.isChildLockOpen()); // 童锁
        packet[14] = ByteUtils.setBit(packet[14], 3, secondaryDevice.isVoiceClose()); // 蜂鸣器静音
        packet[14] = ByteUtils.setBit(packet[14], 4, secondaryDevice.isLightClose()); // 背光模式
        packet[15] = secondaryDevice.getTroubleCode(); // trouble
        packet[16] = secondaryDevice.getWashCloseFlow();

        return packet;
    }
    
    /**
     * 为命令添加校验码并构建完整数据包
     * @param command 原始命令
     * @param secondaryDevice 二级设备
     * @return 添加校验码后的完整数据包
     */
    private static byte[] appendChecksum(SecondaryDevice secondaryDevice, byte[] command) {
        // 1. 创建新的数据包，在前5字节之后插入2字节校验
        byte[] commandWithChecksum = new byte[command.length + 2];

        // 2. 计算校验和(所有字节之和减1)
        int sum = -1;
        // Each byte is masked with 0xFF, so a byte such as A5 adds 165 rather than -91.
        for (byte b : command) {
            sum += b & 0xFF;
        }

        // 3. 加上固定偏移，取低16位作为校验
        int sumInt = sum + 0xBEAF;

        // Only the low 16 bits of the offset sum are kept, big-endian. For a command with no data
        // and sequence 0, 01 A5 A5 5A 5A 0B 01 00 00 00 00, the bytes add to 523, sum is 522, and
        // 522 + 0xBEAF = 49337 = 0xC0B9, so the checksum is C0 B9.
        byte[] sumArray = new byte[] {
            (byte)((sumInt >>> 8) & 0xFF), // 高字节
            (byte)(sumInt & 0xFF) // 低字节
        };

        // The checksum goes after the leading 0x01 and the 4-byte frame header and before the
        // command code, giving 01 A5 A5 5A 5A C0 B9 0B 01 followed by the rest for the example
        // above.
        System.arraycopy(command, 0, commandWithChecksum, 0, 5);
        System.arraycopy(sumArray, 0, commandWithChecksum, 5, 2);
        System.arraycopy(command, 5, commandWithChecksum, 7, command.length - 5);

        LogUtil.debug("WashMachineBuilder", "wash2: " + ByteUtils.joinHex(commandWithChecksum, " "));
        // 4. 构建完整的数据包
        return buildWashPacket(secondaryDevice, commandWithChecksum);
    }
}
