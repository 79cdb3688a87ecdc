/*
 * Converts weekly on/off schedules between local time and a UTC form: a week-flag byte plus hour
 * and minute bytes. In the flag, bit 7 is the enable switch and bit i is day i+1, with day 1 as
 * Monday and 7 as Sunday. Crossing UTC can move a time into the next or previous day, so each
 * conversion reports a day distance, and the day bits are shifted by it.
 */
package com.pelralia.jinyu.utils;

import com.pelralia.jinyu.bean.TimeSwitcher;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class TimeSwitchUtils {
	
	/**
	 * Each set day i is day i+1 moved by distance and wrapped. For example, Sunday (i = 6) with
	 * distance 1 becomes 8, wraps to Monday and lands at index 0.
	 */
	public static byte encodeRepeatDays(boolean[] old, int distance, boolean enable){
		boolean[] days = new boolean[]{false, false, false, false, false, false, false};
		for(int i=0; i<old.length; i++){
			if(old[i]){
				int index = i+1+distance; 
				index = normalizeDay(index);
				days[index] = true;
			}
		}
		return encodeWeekBits(days, enable);
	}
	
	public static byte encodeWeekBits(boolean[] days, boolean enable){
		byte result = 0;
		// A days array of any length other than 7 encodes as 0.
		if(days.length != 7){
			return result;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(enable ? "1" : "0");
		// days[i] ends up in bit i below the enable bit. For example, only days[0] set with enable
		// on builds "10000001", the byte -127.
		for(int i=days.length-1; i>=0; i--){
			builder.append(days[i] ? "1" : "0");
		}
		String flag = builder.toString();
		result = ByteUtils.binaryStringToByte(flag);
		return result;
	}
	
	public static boolean[] decodeWeekBits(byte weekFlag, boolean[] days){
		// Fills and returns the caller's array, which needs at least seven slots; bit 7 is not
		// read.
		for(int i=0; i<7; i++){
			days[i] = ByteUtils.getBit(weekFlag, i);
		}
		return days;
	}
	
	public static Map<String, Integer> localToUtc(int hour, int minute){
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Uses today's date at the given hour and minute, with seconds taken from now. The zone
		// and DST offsets are subtracted to reach UTC.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		
		int localDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		localDay = localDay == 0 ? 7 : localDay;
		
		int utcHour = 0;
		int utcMinute = 0;
		int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		calendar.add(Calendar.MILLISECOND, -offset);
		
		int targetDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		targetDay = targetDay == 0 ? 7 : targetDay;
		
		//本地时间转化为UTC时，星期可能随之移动
		//这里采用的是距离间隔的方法，而非简单的减1或加1
		int distance = targetDay - localDay;
		// Sunday (7) to Monday (1) gives 6 or -6, folded to -1 or 1. For example, in UTC+8, local
		// Monday 03:00 is Sunday 19:00 UTC: 7 - 1 = 6 becomes -1.
		if(distance == 6){
			distance = -1;
		}
		if(distance == -6){
			distance = 1;
		}
		
		utcHour = calendar.get(Calendar.HOUR_OF_DAY);
		utcMinute = calendar.get(Calendar.MINUTE);
		
		map.put("targetHour", utcHour);
		map.put("targetMinute", utcMinute);
		map.put("distance", distance);
		return map;
	}
	
	/**
	 * Mirrors localToUtc but adds the offset instead of subtracting it.
	 */
	private static Map<String, Integer> utcToLocal(int hour, int minute){
		Map<String, Integer> map = new HashMap<String, Integer>();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		
		int utcDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		utcDay = utcDay == 0 ? 7 : utcDay;
		
		int localHour = 0;
		int localMinute = 0;
		int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		calendar.add(Calendar.MILLISECOND, offset);
		
		int localDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		localDay = localDay == 0 ? 7 : localDay;
		
		//UTC转化为本地时间时，星期可能随之移动
		//这里采用的是距离间隔的方法，而非简单的减1或加1
		int distance = localDay - utcDay;
		if(distance == 6){
			distance = -1;
		}
		if(distance == -6){
			distance = 1;
		}
		
		localHour = calendar.get(Calendar.HOUR_OF_DAY);
		localMinute = calendar.get(Calendar.MINUTE);
		
		map.put("targetHour", localHour);
		map.put("targetMinute", localMinute);
		map.put("distance", distance);
		return map;
	}
	
	//将超出1~7的星期回绕，并转为0~6的下标
	private static int normalizeDay(int day){
		int result = day;
		// Wraps one step only, e.g. 0 gives index 6 and 8 gives index 0.
		if(day < 1){
			result = 7;
		}else if(day > 7){
			result = 1;
		}
		return result-1;
	}
	
	public static TimeSwitcher parseTimeSwitcher(byte weekFlag, byte beginHour, byte beginMinute,
			byte overHour, byte overMinute){
		boolean isValid = false;
		boolean[] days = new boolean[]{false, false, false, false, false, false, false};
		//将UTC时间转换为本地时间
		Map<String, Integer> beginMap = TimeSwitchUtils.utcToLocal(beginHour, beginMinute);
		int localBeginHour = beginMap.get("targetHour");
		int localBeginMinute = beginMap.get("targetMinute");
		//星期也必须同时前后移
		int distance = beginMap.get("distance");
		
		// The end time is converted too, but only the begin time's distance shifts the days.
		Map<String, Integer> overMap = TimeSwitchUtils.utcToLocal(overHour, overMinute);
		int localOverHour = overMap.get("targetHour");
		int localOverMinute = overMap.get("targetMinute");
		
		TimeSwitcher entity = new TimeSwitcher();
		//遍历字节，取出星期几并转化为本地时间
		for(int i=6; i>=0; i--){
			boolean value = ByteUtils.getBit(weekFlag, i);
			if(value){
				int index = i + 1 + distance;
				index = TimeSwitchUtils.normalizeDay(index);
				days[index] = true;
			}
		}
		
		//获取是否定时字段
		isValid = ByteUtils.getBit(weekFlag, 7);
		
		entity.setIsValid(isValid ? 1 : 0); 
		// The flag is rebuilt from the shifted days with the original enable bit, so it holds
		// local-time days.
		entity.setFlag(TimeSwitchUtils.encodeWeekBits(days, isValid));
		entity.setBegin_hour((byte)localBeginHour);
		entity.setBegin_minute((byte)localBeginMinute);
		entity.setOver_hour((byte)localOverHour);
		entity.setOver_minute((byte)localOverMinute);
		
		return entity;
	}
	
}
