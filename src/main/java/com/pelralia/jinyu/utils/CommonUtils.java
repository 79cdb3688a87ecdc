/*
 * Static helpers that share no state: an uppercase hex MD5 digest, resource string arrays as
 * lists, mm:ss text, detection of empty JSON text, fixed labels for device types and order states,
 * the last segment of a path, and dotted version comparison. Only getStringList touches the
 * application, through its resources.
 */
package com.pelralia.jinyu.utils;

import android.text.TextUtils;

import com.pelralia.jinyu.MyApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Hashes the string's default-charset bytes and writes each digest byte as two hex digits,
     * giving 32 characters; if MD5 is unavailable the empty string comes back.
     */
    public static String md5(String str){
        String signat = new String();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int num = messageDigest[i];
                // Java bytes are signed, so 0xAB arrives as -85, and adding 256 restores 171
                // before hex conversion.
                if(num < 0) {
                    num += 256;
                }

                // Integer.toHexString drops leading zeros, so a byte of 10 would print as "a"; the
                // padding makes it "0a".
                if(num < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(num));
            }
            signat = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return signat.toUpperCase();
    }

    /**
     * Copies the array into a new ArrayList, so callers may add or remove entries.
     */
    public static List<String> getStringList(int arrId){
        List<String> list = new ArrayList<>();
        String[] types = MyApplication.getInstance().getResources().getStringArray(arrId);
        for (String type : types) {
            list.add(type);
        }
        return list;
    }

    /**
     * 125 gives "02:05"; minutes are not wrapped into hours, so 6000 gives "100:00".
     */
    public static String formatMinutesSeconds(int seconds){
        int minutes = seconds / 60;
        String minutesStr = minutes >= 10 ? "" + minutes : "0" + minutes;
        int sec = seconds % 60;
        String secStr = sec >= 10 ? "" + sec : "0" + sec;
        return minutesStr + ":" + secStr;
    }

    /**
     * Null and "" count as empty; only plain spaces are stripped, so "[ ]" counts but "[\n]" does
     * not.
     */
    public static boolean isEmptyJsonValue(String jsonStr){
        if(TextUtils.isEmpty(jsonStr)){
            return true;
        }
        else{
            String withoutBlank = jsonStr.replaceAll(" ", "");
            if(withoutBlank.equals("[]") || withoutBlank.equals("{}")){
                return true;
            }
            else{
                return false;
            }
        }
    }

    public static String getDeviceTypeName(int type){
        String name;
        switch (type){
            case 0:
                name = "添加空气净化器";
                break;
            case 1:
                name = "添加洗衣机";
                break;
            case 2:
                name = "添加净水器";
                break;
            default:
                name = "添加设备";
                break;
        }
        return name;
    }

    /**
     * "a/b/c.jpg" gives "c.jpg"; with no slash lastIndexOf is -1, so the whole path is returned; a
     * trailing slash yields "".
     */
    public static String getFileName(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return null;
        }
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * Statuses 4 and 5 share a label; unlisted values give "", not null.
     */
    public static String getOrderStatusText(int statusIndex){
        String text = "";
        switch (statusIndex){
            case 0: text = "已撤销";
                break;
            case 1: text = "提交中";
                break;
            case 2: text = "已受理";
                break;
            case 3: text = "待确认";
                break;
            case 4:
            case 5: text = "已完成";
                break;
            default: break;
        }
        return text;
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are digits, so "1.10" is
     * greater than "1.9"; a missing part counts as "0".
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            String x = k < pa.length ? pa[k] : "0";
            String y = k < pb.length ? pb[k] : "0";
            // Both parts must be all digits for numeric order; otherwise, as with the empty part
            // in "1..2", String order applies and any signed int may come back. "1.2" and "1.2.0"
            // compare as 0.
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y))
                    : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
