// Stand-in for HiFlying SmartLink's SmartLinkedModule: the MAC and IP address a linked module answered with.
package com.hiflying.smartlink;

public class SmartLinkedModule {
    private final String mac;
    private final String moduleIP;

    public SmartLinkedModule(String mac, String moduleIP) {
        this.mac = mac;
        this.moduleIP = moduleIP;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleIP() {
        return moduleIP;
    }
}
