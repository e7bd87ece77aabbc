package com.studio.object;

/**
 * One row of the ARP table: the client's IP address, its MAC address and the row's flags.
 */
public class DevicesInforObject {

    private String ip;
    private String mac;
    private String flag;

    public DevicesInforObject(String ip, String mac, String flag) {
        this.ip = ip;
        this.mac = mac;
        this.flag = flag;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getFlag() {
        return flag;
    }
}
