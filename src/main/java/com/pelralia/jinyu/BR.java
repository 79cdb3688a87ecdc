/*
 * Holds the integer ids the data-binding layer uses to name observable properties: 0 for all of
 * them, then 1 to 62 given one after another by the ordering rule in the class comment. Each id
 * follows from its position, so a new property that sorts into the middle shifts every later id.
 * Code that matches on a literal number instead of the constant would then point at a different
 * property.
 */
package com.pelralia.jinyu;

/**
 * Data-binding property ids, checked in like R: _all is 0, then one id per @Bindable getter in
 * String order of the property name (the getter name without get/is, first letter lower-cased,
 * so getSNcode() is sNcode). The screens' onPropertyChanged switches use these numbers.
 */
public class BR {
    /**
     * Id 0 signals that every property of the bound object changed at once, so a listener must
     * refresh all fields rather than one.
     */
    public static final int _all = 0;
    public static final int address = 1;
    public static final int authCode = 2;
    public static final int autoAdd = 3;
    public static final int childLockOpen = 4;
    public static final int cleansed = 5;
    public static final int companyCode = 6;
    public static final int currentVersion = 7;
    public static final int data = 8;
    public static final int degerming = 9;
    public static final int deviceImage = 10;
    public static final int deviceName = 11;
    public static final int deviceType = 12;
    public static final int doorOpen = 13;
    public static final int dryTime = 14;
    public static final int errorCode = 15;
    public static final int filter = 16;
    public static final int function = 17;
    public static final int humidity = 18;
    public static final int imageName = 19;
    public static final int instantFlow = 20;
    public static final int job = 21;
    public static final int label = 22;
    public static final int lastOperation = 23;
    public static final int leftMins = 24;
    public static final int light = 25;
    public static final int lightClose = 26;
    public static final int list = 27;
    public static final int localConnect = 28;
    public static final int loseWaterTime = 29;
    public static final int macAddress = 30;
    public static final int model = 31;
    public static final int monitoring = 32;
    public static final int msg = 33;
    public static final int newAdd = 34;
    public static final int newVersion = 35;
    public static final int nickname = 36;
    public static final int noCleanser = 37;
    public static final int online = 38;
    public static final int oppointmentTime = 39;
    public static final int pause = 40;
    public static final int phonenum = 41;
    public static final int pm = 42;
    public static final int rinseTime = 43;
    public static final int runningProgram = 44;
    public static final int runningStatus = 45;
    public static final int sNcode = 46;
    /**
     * setSpeed comes after sNcode because String order compares char values: at the second char,
     * 'N' (78) sorts before 'e' (101).
     */
    public static final int setSpeed = 47;
    public static final int setTemperature = 48;
    /**
     * sex sorts after setTemperature because at the third char 'x' comes after 't'.
     */
    public static final int sex = 49;
    public static final int sound = 50;
    public static final int speed = 51;
    public static final int state = 52;
    public static final int success = 53;
    public static final int temp = 54;
    public static final int time = 55;
    public static final int timeSwitcherList = 56;
    public static final int troubleCode = 57;
    public static final int tvoc = 58;
    public static final int url = 59;
    public static final int voiceClose = 60;
    public static final int washCloseFlow = 61;
    /**
     * 62 is the highest id, so a new property that sorts last would take 63.
     */
    public static final int washTime = 62;
}
