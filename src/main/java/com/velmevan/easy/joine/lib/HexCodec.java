/*
 * Converts byte arrays to uppercase hexadecimal text: each byte becomes two ASCII characters, high
 * nibble first, looked up in a 16-entry table that the static initializer fills.
 */
package com.velmevan.easy.joine.lib;

/**
 * 十六进制编解码
 */
public class HexCodec {
	private static byte[] hexDecodeTable = new byte[255];
	private static byte[] hexEncodeTable = new byte[16];
	static {
		for (int i = 0; i < 255; i++) {
			hexDecodeTable[i] = -1;
		}
		for (int i = '9'; i >= '0'; i--) {
			hexDecodeTable[i] = ((byte) (i - '0'));
		}
		for (int i = 'F'; i >= 'A'; i--) {
			hexDecodeTable[i] = ((byte) (i - 'A' + 10));
		}
		for (int i = 'f'; i >= 'a'; i--) {
			hexDecodeTable[i] = ((byte) (i - 'a' + 10));
		}

		// Entries 0-9 hold '0'-'9' and entries 10-15 hold 'A'-'F', so encoded output is always
		// uppercase.
		for (int i = 0; i < 10; i++) {
			hexEncodeTable[i] = ((byte) ('0' + i));
		}

		for (int i = 10; i <= 15; i++) {
			hexEncodeTable[i] = ((byte) ('A' + i - 10));
		}
	}

    /**
     * Builds the String from the ASCII hex bytes with the platform default charset; null input
     * gives null.
     */
    public static String toHexString(byte[] data) {
        byte[] hexBytes;
        if ((hexBytes = toHexBytes(data)) != null)
            return new String(hexBytes);
        return null;
    }

    /**
     * Null input gives null and empty input gives an empty array; otherwise the result is exactly
     * twice the input length.
     */
    public static byte[] toHexBytes(byte[] data) {
        byte[] hexData = null;
        if (data != null) {
            int dataLen = data.length;
            hexData = new byte[2 * dataLen];
            for (int i = 0; i < dataLen; i++) {
                // The mask after the shift drops sign-extension bits: byte 0xA7 (-89) shifts to
                // 0xFFFFFFFA, and the mask turns that into 10, giving 'A'; its low nibble 7 gives
                // '7'.
                hexData[2 * i] = hexEncodeTable[(0xF & (data[i] >> 4))];
                hexData[2 * i + 1] = hexEncodeTable[(0xF & data[i])];
            }
        }
        return hexData;
    }
}
