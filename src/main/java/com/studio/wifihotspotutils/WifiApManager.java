package com.studio.wifihotspotutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.studio.object.DevicesInforObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Drives the phone's Wi-Fi hotspot through WifiManager's hidden hotspot methods, and lists the
 * hotspot's clients from the ARP table.
 */
public class WifiApManager {

    private static final String TAG = "WifiApManager";
    static String ARP_FILE = "/proc/net/arp";

    private final WifiManager mWifiManager;

    public WifiApManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Turns the hotspot on or off; a null configuration keeps the saved one.
     */
    public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled", e);
            return false;
        }
    }

    public boolean isWifiApEnabled() {
        try {
            Method method = mWifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(mWifiManager);
        } catch (Exception e) {
            Log.e(TAG, "isWifiApEnabled", e);
            return false;
        }
    }

    /**
     * Reads the ARP table on a background thread and hands one object per row to the listener
     * on the main thread. With onlyReachables, rows whose address does not answer are left out.
     */
    public void getClientList(final boolean onlyReachables, final FinishScanListener finishListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DevicesInforObject> result = new ArrayList<>();
                try (BufferedReader br = new BufferedReader(new FileReader(ARP_FILE))) {
                    // The first line holds the column names.
                    String line = br.readLine();
                    while ((line = br.readLine()) != null) {
                        // IP address, HW type, Flags, HW address, Mask, Device
                        String[] splitted = line.trim().split(" +");
                        if (splitted.length >= 4 && (!onlyReachables
                                || InetAddress.getByName(splitted[0]).isReachable(300))) {
                            result.add(new DevicesInforObject(splitted[0], splitted[3], splitted[2]));
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "getClientList", e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishListener.onFinishScan(result);
                    }
                });
            }
        }).start();
    }
}
