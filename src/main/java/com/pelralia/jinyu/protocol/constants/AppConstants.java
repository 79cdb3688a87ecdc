/*
 * Collects byte constants and Android permission groups. The first three arrays repeat the bytes
 * of ProtocolConstants.queryHeader, ackCode and appTagAlt, so the two copies must be kept in step
 * by hand.
 */
package com.pelralia.jinyu.protocol.constants;

/**
 * 应用程序常量类
 */
public final class AppConstants {
   
    public static final byte[] statusHeader = { (byte) 0x34, (byte) 0x12 };

    public static final byte[] ackCodeAlt = { (byte) 0x71, (byte) 0x50 };

    public static final byte[] appTagBytes = {
        (byte)0x75,
        (byte)0x79,
        (byte)0x6E,
        (byte)0x69,
        (byte)0x6A,
        (byte)0x6E
    };
    
    // 特殊的字节数组常量
    public static final byte[] maskAllBytes = {0x00, 0x00, (byte)0xFF, (byte)0xFF};
    public static final byte[] maskLowBytes = {0x00, 0x00, 0x00, (byte)0xFF};
    public static final byte[] zeroBytes = {0x00, 0x00, 0x00, 0x00};
    
    // 权限组常量
    public static final String[] storagePermissions = {
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA
    };
    
    /**
     * allPermissions is storagePermissions plus the coarse and fine location permissions, so a
     * request for it also covers the storage and camera entries.
     */
    public static final String[] allPermissions = {
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    };
}
