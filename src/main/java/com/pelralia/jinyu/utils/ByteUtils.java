/*
 * Static helpers for device bytes. They convert shorts and hex strings to and from big-endian
 * bytes and read or write single bits through an eight-character binary string. Switch tables map
 * screen indexes or levels to device codes and back, and each table returns its own default for
 * values it does not list.
 */
package com.pelralia.jinyu.utils;

import android.text.TextUtils;

public final class ByteUtils {
	
	/**
	 * Big-endian: 0x1234 gives {0x12, 0x34}.
	 */
	public static byte[] shortToBytes(short n){
		byte[] b = new byte[2];
		b[0] = (byte) ((n >> 8) & 0xff);
		b[1] = (byte) (n & 0xff);
		return b;
	}
	
	/**
	 * @param b 2 bytes
	 */
	public static short bytesToShort(byte[] b){
		// Reads the first two bytes big-endian, and += narrows back to short, so {0xFF, 0x00}
		// gives -256. Fewer than two bytes throws ArrayIndexOutOfBoundsException.
		short s = 0;
		for(int i=0; i<2; i++){
			s += (b[i] & 0xff) << ((1-i)*8);
		}
		return s;
	}
	
	public static String bytesToHex(byte[] bytes){
		return joinHex(bytes, "");
	}
	
	public static String byteToHex(byte b){
        // Masking with 0xff stops sign extension, so -1 gives "ff" rather than eight f's. A single
        // digit gets a leading zero, e.g. 10 gives "0A".
        String hexStr = Integer.toHexString(b & 0xff);
        if(hexStr.length() < 2){
            hexStr = "0" + hexStr;
        }
        return hexStr.toUpperCase();
    }
	
	public static byte[] hexToBytes(String string){
		byte[] result = null;
		// Null, empty or odd-length input returns null. Each character pair becomes one byte, and
		// a non-hex pair makes parseInt throw NumberFormatException.
		if(!TextUtils.isEmpty(string)){
			int length = string.length();
			if(length % 2 == 0){
				int size = length / 2;
				result = new byte[size];
				for(int i=0; i<size; i++){
					String temp = string.substring(2*i, 2*i+2);
					byte b = hexToByte(temp);
					result[i] = b;
				}
			}
		}
		return result;
	}
	
	public static byte hexToByte(String string){
		if(TextUtils.isEmpty(string)){
			return 0;
		}else{
			// Values above 0x7F wrap when narrowed, e.g. "FF" parses as 255 and returns -1.
			return (byte) Integer.parseInt(string, 16);
		}
	}
	
	public static String joinHex(byte[] bytes, String separator){
		String result = null;
		// The separator follows every byte including the last, so {0x0A, 0xFF} with ":" gives
		// "0A:FF:".
		if(!isNullOrEmpty(bytes)){
			StringBuilder builder = new StringBuilder();
			for(byte b : bytes){
				builder.append(byteToHex(b)).append(separator);
			}
			result = builder.toString();
		}
		return result;
	}
	
	public static boolean isNullOrEmpty(byte[] bytes){
		boolean result = false;
		if((bytes == null) || (bytes.length == 0)){
			result = true;
		}
		return result;
	}
	
	/**
	 * Set the bit to 1 or 0.
	 * "true" is 1, "false" is 0.
	 */
	public static byte setBit(byte b, int index, boolean bit) {
		int i = index;
		// Only indexes 0..7 fall inside a byte: (byte)(1 << 8) is 0, which leaves b unchanged
		// whether setting or clearing.
		byte mask = (byte) (1 << i);
		if (bit) {
			b |= mask;
		} else {
			mask = (byte) ~mask;
			b &= mask;
		}
		return b;
	}
	
	/**
	 * Get the bit is 1 or 0.
	 * @return "true" is 1, "false" is 0.
	 */
	public static boolean getBit(byte b, int index) {
		String binaryStr = byteToBinaryString(b);
		// Index 0 is the least significant bit, the last of the eight characters. An index outside
		// 0..7 throws StringIndexOutOfBoundsException.
		char charAt = binaryStr.charAt(7-index);
		return charAt == '1';
	}
	
	public static String byteToBinaryString(byte b){
		int value = b & 0xFF;
		String binaryStr = Integer.toBinaryString(value);
		int length = binaryStr.length();
		if(length < 8){
			int supple = 8 - length;
			for(int i=0; i<supple; i++){
				binaryStr = "0" + binaryStr;
			}
		}
		return binaryStr;
	}
	
	public static byte binaryStringToByte(String binaryStr){
        // A leading 1 in eight digits exceeds 127 and wraps, e.g. "10000001" gives -127.
        return (byte) Integer.parseInt(binaryStr, 2);
    }
	
	
	public static int[] getAllowedCodes(){
		return new int[]{0xE1, 0xE2, 0xE4, 0xE8, 0xE6, 0xE7, 0xF2, 
				0xF3, 0xF4, 0xFA, 0xFC, 0xEA, 0xEB, 0xEC, 0xED, 
				0xEE, 0xF8, 0xF7, 0xF9};
	}
	
	
	public static String indexToTempLimit(int index){
		// Unlisted indexes return "0". tempToDisplayString accepts these same values and shows 0
		// or any unlisted value as 常温.
		String temp = "0";
		switch(index){
		case 0:
			temp = "0";
			break;
		case 1:
			temp = "30";
			break;
		case 2:
			temp = "40";
			break;
		case 3:
			temp = "60";
			break;
		case 4:
			temp = "95";
			break;
		}
		return temp;
	}
	
	/**
	 * 根据温度值获得该温度的显示字符串
	 */
	public static String tempToDisplayString(int temp){
		String display = "常温";
		switch(temp){
		case 0:
			display = "常温";
			break;
		case 30:
			display = "30℃";
			break;
		case 40:
			display = "40℃";
			break;
		case 60:
			display = "60℃";
			break;
		case 95:
			display = "95℃";
			break;
		}
		return display;
	}
	
	/**
	 * 温度档位到温度值的映射
	 */
	public static byte indexToTempCode(int index){
		// Unlisted indexes give 0x00. tempCodeToIndex returns -1 for codes it does not list.
		int code = 0x00;
		switch(index){
		case 0:
			code = 0x3C;//60
			break;
		case 1:
			code = 0x46;//70
			break;
		case 2:
			code = 0x4B;//75
			break;
		}
		return (byte) code;
	}
	
	public static int tempCodeToIndex(int code){
		int index = -1;
		switch(code){
		case 0x3C:
			index = 0;
			break;
		case 0x46:
			index = 1;
			break;
		case 0x4B:
			index = 2;
			break;
		}
		return index;
	}
	
	
	
	/**
	 * 温度挡位在机器上的映射
	 */
	public static byte appointmentProgramIndexToCode(int index){
		int code = 0x00;
		switch(index){
		case 0:
			code = 0x02;
			break;
		case 1:
			code = 0x07;
			break;
		case 2:
			code = 0x08;
			break;
		case 3:
			code = 0x04;
			break;
		case 4:
			code = 0x09;
			break;
		}
		return (byte) code;
	}
	
	/**
	 * 将温度档位转化为温度
	 * Transform warmer level value into temperate string. 
	 * (e.g: 0 => 60, 1 => 90, 2 => 120, 3 => 150)
	 */
	public static int dryIndexToMinutes(int index){
		int minutes = 0;
		// Indexes 0..4 give 60, 90, 120, 150 or 180 minutes; anything else returns 0.
		if(index>=0 && index<=4){
			minutes = index*30 + 60;
		}
		return minutes;
	}
	
	/**
	 * 转速在机器上的映射(2/4/6/9)
	 * Map speed grade to device constant.
	 * ( 0 => 0x02, 1 => 0x04, 2 => 0x06, 3 => 0x09)
	 */
	public static int spinTimeIndexToCode(int index){
		// Unknown indexes fall back to 0x04, the same as index 1. spinTimeCodeToIndex does the
		// reverse with the same default.
		int constant = 0x04;
		switch(index){
		case 0:
			constant = 0x02;
			break;
		case 1:
			constant = 0x04;
			break;
		case 2:
			constant = 0x06;
			break;
		case 3:
			constant = 0x09;
			break;
		}
		return constant;
	}
	
	public static int spinTimeCodeToIndex(int code){
		int index = 1;
		switch(code){
		case 2:
			index = 0;
			break;
		case 4:
			index = 1;
			break;
		case 6:
			index = 2;
			break;
		case 9:
			index = 3;
			break;
		}
		return index;
	}
	
	/**
	 * 模式在机器上的映射(2/4/6/9)
	 */
	public static int mapModeToCode(int level){
		// Level 2 and every unlisted level share code 6. mapCodeToModeIndex returns -1 for
		// unlisted codes.
		int code = 6;
		switch(level){
		case 0:
			code = 2;
			break;
		case 1:
			code = 4;
			break;
		case 3:
			code = 9;
			break;
		}
		return code;
	}
	
	public static int mapCodeToModeIndex(int code){
		int index = -1;
		switch(code){
		case 2:
			index = 0;
			break;
		case 4:
			index = 1;
			break;
		case 6:
			index = 2;
			break;
		case 9:
			index = 3;
			break;
		}
		return index;
	}
	
	public static int spinSpeedIndexToCode(int index){
		// Index 1 and unlisted indexes give 2. spinSpeedCodeToIndex maps 3, 2 and 1 back to 0, 1
		// and 2, and reads any other code as 1.
		int result = 2;
		switch(index){
		case 0:
			result = 3;
			break;
		case 2:
			result = 1;
			break;
		}
		return result;
	}
	
	public static int flowIndexToType(int index){
		// Only 0 is remapped, to 3, and flowTypeToIndex maps 3 back to 0. Other values pass
		// through unchanged.
		if(index == 0){
			index = 3;
		}
		return index;
	}
	
	public static int flowTypeToIndex(int type){
		if(type == 3){
			type = 0;
		}
		return type;
	}
	
	public static byte programIndexToCode(int index){
		// This table is separate from appointmentProgramIndexToCode: index 2 gives 0x05 here and
		// 0x08 there, and unlisted indexes give 0x00.
		int code = 0x00;
		switch(index){
		case 0:
			code = 0x02;
			break;
		case 1:
			code = 0x07;
			break;
		case 2:
			code = 0x05;
			break;
		case 3:
			code = 0x08;
			break;
		case 4:
			code = 0x04;
			break;
		case 5:
			code = 0x09;
			break;
		case 6:
			code = 0x06;
			break;
		}
		return (byte) code;
	}
	
	public static int spinSpeedCodeToIndex(int value){
		switch(value){
		case 1:
			return 2;
		case 3:
			return 0;
		default:
			return 1;
		}
	}
	
}
