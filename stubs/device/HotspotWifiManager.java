// Stand-in for the phone's Wi-Fi hotspot: the WifiManager of a device that still answers the
// hidden hotspot methods (setWifiApEnabled, isWifiApEnabled, getWifiApState,
// getWifiApConfiguration, setWifiApConfiguration) and sends WIFI_AP_STATE_CHANGED on each change.
// Every other WifiManager method is the base class's.
package device;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

public class HotspotWifiManager extends WifiManager {

    public static final String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLED = 13;

    private final Context context;
    private int apState = WIFI_AP_STATE_DISABLED;
    private WifiConfiguration apConfig = new WifiConfiguration();

    public HotspotWifiManager(Context context, IWifiManager service) {
        super(context, service, Looper.getMainLooper());
        this.context = context;
        apConfig.SSID = "AndroidAP";
        apConfig.preSharedKey = "androidap1";
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        if (config != null && !setWifiApConfiguration(config)) {
            return false;
        }
        int state = enabled ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED;
        if (state != apState) {
            apState = state;
            Intent intent = new Intent(WIFI_AP_STATE_CHANGED);
            intent.putExtra("wifi_state", state);
            context.sendBroadcast(intent);
        }
        return true;
    }

    public boolean isWifiApEnabled() {
        return apState == WIFI_AP_STATE_ENABLED;
    }

    public int getWifiApState() {
        return apState;
    }

    public WifiConfiguration getWifiApConfiguration() {
        return new WifiConfiguration(apConfig);
    }

    /** A WPA2 password shorter than 8 characters is refused, as on a phone. */
    public boolean setWifiApConfiguration(WifiConfiguration config) {
        if (config.preSharedKey != null && config.preSharedKey.length() < 8) {
            return false;
        }
        apConfig = new WifiConfiguration(config);
        return true;
    }
}
