/*
 * Defines byte constants inherited by CommandCodes; queryHeader, ackCode and appTagAlt hold the
 * same bytes as AppConstants.statusHeader, ackCodeAlt and appTagBytes, so changing one copy leaves
 * the other as it was.
 */
package com.pelralia.jinyu.protocol;

/**
 * 协议常量
 */
public class ProtocolConstants extends ProtocolBase {
    
    public static final byte[] queryHeader = { (byte) 0x34, (byte) 0x12 };

    public static final byte[] appTag = { 
        (byte)0x6A,
        (byte)0x69,
        (byte)0x6E,
        (byte)0x79,
        (byte)0x75,
        (byte)0x6C
    };
    
    public static final byte[] ackCode = { (byte) 0x71, (byte) 0x50 };

    public static final byte[] appTagAlt = {
        (byte)0x75,
        (byte)0x79,
        (byte)0x6E,
        (byte)0x69,
        (byte)0x6A,
        (byte)0x6E
    };
}
