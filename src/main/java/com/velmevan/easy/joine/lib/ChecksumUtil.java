package com.velmevan.easy.joine.lib;

/**
 * 配网数据校验和
 */
public class ChecksumUtil {

    /**
     * Sum of the bytes taken unsigned; callers keep the low 8 bits, the same rule as the
     * device's A0 B0 reply.
     */
    public static int calculate(byte[] data) {
        int checksum = 0;
        for (byte b : data) {
            checksum += b & 0xff;
        }
        return checksum;
    }
}
