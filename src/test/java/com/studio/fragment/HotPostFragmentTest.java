/*
 * Tests HotPostFragment inside MainActivity against the HotspotWifiManager from Device: opening
 * with and without a hotspot configuration, the password and airplane-mode guards, the
 * write-settings prompt, toggling the hotspot, the state broadcast and the ARP client scan. setUp
 * sets an empty ad list and installs the Wi-Fi service before any activity starts. Helpers type a
 * name and password and press start, send a state broadcast, and read a step's text.
 */
package com.studio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.Device;
import com.studio.MainActivity;
import com.studio.object.DevicesInforObject;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import device.HotspotWifiManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.adx.SheetServerAdx;

@RunWith(RobolectricTestRunner.class)
public class HotPostFragmentTest {

    HotspotWifiManager device;
    MainActivity activity;
    HotPostFragment fragment;
    View view;

    @Before
    public void setUp() {
        SheetServerAdx.ADX_LOADED = new ArrayList<>();
        device = Device.install();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotPostFragment) fragment = (HotPostFragment) f;
        }
        view = fragment.getView();
        idle();
    }

    private void hotspot(int state) {
        activity.sendBroadcast(new Intent(HotspotWifiManager.WIFI_AP_STATE_CHANGED).putExtra("wifi_state", state));
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String name, String pass) {
        ((TextView) view.findViewById(R.id.ed_user)).setText(name);
        ((TextView) view.findViewById(R.id.ed_pass)).setText(pass);
        view.findViewById(R.id.im_start).performClick();
        idle();
    }

    /**
     * Returns null for a hidden step, so assertNull means the step is not shown, not that its text
     * is empty.
     */
    private String step(int id) {
        View v = view.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    private String stored() {
        // The fragment keeps the hotspot as name/password under this key, e.g. Cafe/secret123.
        return activity.getSharedPreferences("Wifi Hotspot", 0).getString("wifinaddress", null);
    }

    @Test
    public void opensWithHotspotConfiguration() {
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = "Cafe";
        c.preSharedKey = "secret123";
        // The configuration is set on the device before open(), so the fragment reads it while
        // starting and copies it into preferences and the steps.
        device.setWifiApEnabled(c, true);
        open();
        assertEquals("Cafe/secret123", stored());
        assertTrue(step(R.id.tv_step2).contains("Cafe"));
        assertTrue(step(R.id.tv_step3).contains("secret123"));
    }

    @Test
    public void shortPasswordOrAirplaneModeChangeNothing() {
        open();
        // Seven characters gets the length toast; eight passes that check, but airplane mode
        // blocks it, so the hotspot stays off and keeps the AndroidAP name.
        type("Cafe", "1234567");
        assertEquals("Password must be more than 8 characters", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setAirplaneMode(true);
        type("Cafe", "12345678");
        assertEquals(activity.getString(R.string.warning_airplane), ShadowToast.getTextOfLatestToast());
        assertFalse(device.isWifiApEnabled());
        assertEquals("AndroidAP", device.getWifiApConfiguration().SSID);
    }

    @Test
    public void withoutGrantAsksForWriteSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Denying OP_WRITE_SETTINGS makes start show the permission dialog instead of changing the
        // hotspot.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open();
        type("Cafe", "12345678");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; a second start opens it again, and OK sends the user to
        // this package's write-settings page with the hotspot still off.
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        type("Cafe", "12345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, i.getAction());
        assertEquals("package:" + activity.getPackageName(), i.getDataString());
        assertFalse(device.isWifiApEnabled());
    }

    @Test
    public void turnsHotspotOnThenOff() {
        open();
        type("Cafe", "secret123");
        assertTrue(device.isWifiApEnabled());
        assertEquals("Cafe", device.getWifiApConfiguration().SSID);
        assertEquals("secret123", device.getWifiApConfiguration().preSharedKey);
        // Advancing the clock one second lets the fragment's delayed work run before the step text
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(step(R.id.tv_step2).contains("Cafe"));
        assertEquals("Cafe/secret123", stored());

        // Pressing start while the hotspot is on turns it off yet still saves the new name; the
        // steps hide, and the ShowDialog counter in prefs reads 2 after the two presses.
        type("Bar", "password1");
        assertFalse(device.isWifiApEnabled());
        assertEquals("Bar", device.getWifiApConfiguration().SSID);
        assertNull(step(R.id.tv_step1));
        assertEquals(2, activity.getSharedPreferences("prefs", 0).getInt("ShowDialog", 0));
    }

    @Test
    public void opensWithoutHotspotConfiguration() {
        // Returning a null configuration makes the fragment store whatever text is already in the
        // name and password fields.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.WIFI_SERVICE,
                new HotspotWifiManager(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(device, "mService")) {
                    public WifiConfiguration getWifiApConfiguration() {
                        return null;
                    }
                });
        open();
        assertEquals(((TextView) view.findViewById(R.id.ed_user)).getText() + "/"
                + ((TextView) view.findViewById(R.id.ed_pass)).getText(), stored());
    }

    @Test
    public void stateBroadcastShowsOrHidesSteps() {
        open();
        // State 13 shows the steps and state 12 hides them again.
        hotspot(13);
        assertNotNull(step(R.id.tv_step1));
        hotspot(12);
        assertNull(step(R.id.tv_step1));
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A broadcast is sent while the fragment is detached; after reattaching, the new view
        // still shows steps on 13, and exactly one WifiAPReceiver is registered across the detach
        // and attach.
        fragments.beginTransaction().detach(fragment).commitNow();
        hotspot(13);
        fragments.beginTransaction().attach(fragment).commitNow();
        view = fragment.getView();
        hotspot(13);
        assertNotNull(step(R.id.tv_step1));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(HotspotWifiManager.WIFI_AP_STATE_CHANGED)).stream().filter(r -> r instanceof HotPostFragment.WifiAPReceiver).count());
    }

    @Test
    public void scanListsArpRowsExceptFlag0x0() throws Exception {
        File arp = File.createTempFile("arp", null);
        // Three rows follow the header line; the middle one has flags 0x0, and the test expects it
        // left out, leaving two.
        Files.writeString(arp.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.43.10    0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                + "192.168.43.11    0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.43.12    0x1         0x2         aa:bb:cc:00:00:03     *        wlan0\n");
        // ARP_FILE is a package-level static, so it is pointed at the temp file here and restored
        // in finally, which keeps other tests reading the real path.
        ReflectionHelpers.setStaticField(WifiApManager.class, "ARP_FILE", arp.getPath());
        try {
            open();
            ListView lv = view.findViewById(R.id.lv_devices);
            // The scan runs on a background thread and posts its result to the main looper, so
            // this polls up to 250 times at 20 ms each, about 5 seconds, until rows appear.
            for (int i = 0; i < 250 && lv.getCount() == 0; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(2, lv.getCount());
            // Position 1 holds the third ARP row because the 0x0 row is skipped.
            DevicesInforObject last = (DevicesInforObject) lv.getItemAtPosition(1);
            assertEquals("192.168.43.12", last.getIp());
            assertEquals("aa:bb:cc:00:00:03", last.getMac());
        } finally {
            ReflectionHelpers.setStaticField(WifiApManager.class, "ARP_FILE", "/proc/net/arp");
            arp.delete();
        }
    }
}
