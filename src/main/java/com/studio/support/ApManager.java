package com.studio.support;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.studio.wifihotspotutils.WifiApManager;

import java.lang.reflect.Method;

/**
 * Static hotspot helpers for the hotspot screen.
 */
public class ApManager {

    private static final String TAG = "ApManager";

    public static boolean isApOn(Context context) {
        return new WifiApManager(context).isWifiApEnabled();
    }

    /**
     * Flips the hotspot: on goes off, off goes on, with the saved configuration.
     */
    public static void configApState(Context context) {
        WifiApManager wifiApManager = new WifiApManager(context);
        wifiApManager.setWifiApEnabled(null, !wifiApManager.isWifiApEnabled());
    }

    /**
     * Writes the name and password into the hotspot configuration; returns whether it was saved.
     */
    public static boolean setHotspotName(String name, String password, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Method getConfig = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) getConfig.invoke(wifiManager);
            config.SSID = name;
            config.preSharedKey = password;
            Method setConfig = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
            return (Boolean) setConfig.invoke(wifiManager, config);
        } catch (Exception e) {
            Log.e(TAG, "setHotspotName", e);
            return false;
        }
    }
}
