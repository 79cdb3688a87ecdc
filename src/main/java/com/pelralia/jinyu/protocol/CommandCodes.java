/*
 * Holds the 4-byte frame header and the two-byte command codes that
 * WashMachineBuilder.buildCommandPacket copies into a command frame, where the header follows a
 * leading 0x01 and the code follows the header.
 */
package com.pelralia.jinyu.protocol;

/**
 * 洗衣机协议命令码
 */
public class CommandCodes extends ProtocolConstants {
    
    // 4字节帧头
    public static final byte[] frameHeader = {
        (byte)0xA5, (byte)0xA5, (byte)0x5A, (byte)0x5A
    };
    
    public static final byte[] cmdWashStart = {0x0B, 0x01};
    public static final byte[] cmdWashStop = {0x0B, 0x02};
    public static final byte[] cmdDrain = {0x0B, 0x03};
    public static final byte[] cmdSpin = {0x0B, 0x05};
    
    public static final byte[] cmdReadStatusA = {0x03, 0x5E};
    
    public static final byte[] cmdReadStatusB = {0x03, (byte)0xA2};

    public static final byte[] cmdSetA = {0x03, (byte)0xE8};

    public static final byte[] cmdSetB = {0x03, (byte)0xE9};

    public static final byte[] cmdSetC = {0x03, (byte)0xEC};
}
