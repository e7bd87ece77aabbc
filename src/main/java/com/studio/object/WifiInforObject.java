package com.studio.object;

/**
 * One saved Wi-Fi network: its name and password.
 */
public class WifiInforObject {
    private String name;
    private String pass;

    public WifiInforObject(String name, String pass) {
        this.name = name;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getPass() {
        return pass;
    }
}
