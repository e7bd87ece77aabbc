/*
 * Replaces the Application's Wi-Fi system service with a HotspotWifiManager built on the binder
 * read from the current manager's mService field, and returns it so tests can set and check
 * hotspot state directly. install() has to run before the code under test looks up WIFI_SERVICE.
 */
package com.studio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.IWifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import device.HotspotWifiManager;

/** Installs the hotspot stand-in as the Application's Wi-Fi system service. */
public class Device {

    public static HotspotWifiManager install() {
        Application app = RuntimeEnvironment.getApplication();
        IWifiManager service = ReflectionHelpers.getField(app.getSystemService(Context.WIFI_SERVICE), "mService");
        HotspotWifiManager device = new HotspotWifiManager(app, service);
        shadowOf(app).setSystemService(Context.WIFI_SERVICE, device);
        return device;
    }
}
