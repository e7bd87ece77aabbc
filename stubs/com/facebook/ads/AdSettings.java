// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members the app
// calls. No ad network is reachable, so every load ends in AdError.NETWORK_ERROR on the main thread.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> TEST_DEVICES = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
