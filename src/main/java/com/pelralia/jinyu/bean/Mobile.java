/*
 * Keeps one shared, lazily created instance whose public fields any caller reads and writes
 * directly, so every change is seen everywhere.
 */
package com.pelralia.jinyu.bean;

public class Mobile {

    private Mobile() {
    }

    private static Mobile instance;

    public String workServerIp ;
    public int workServerPort ;
    public int interval ;
    public String mobileMac ;
    public boolean connected;

    public static Mobile getInstance() {
        if (instance == null) {
            instance = new Mobile();
        }

        return instance;
    }
}
