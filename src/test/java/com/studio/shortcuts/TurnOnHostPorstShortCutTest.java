/*
 * Checks the launcher shortcut screen. Its intent comes from the shortcuts XML resource, so the
 * test launches whatever component that resource names. Opening the screen turns the hotspot on
 * and shows a confirmation title. Tapping the app icon starts MainActivity and tapping close
 * finishes the screen. Opening the screen again while the hotspot is on leaves it on.
 */
package com.studio.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.widget.TextView;

import com.studio.Device;
import com.studio.MainActivity;
import com.studio.wifitoolmaster.R;

import device.HotspotWifiManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.adx.SheetServerAdx;

@RunWith(RobolectricTestRunner.class)
public class TurnOnHostPorstShortCutTest {

    private HotspotWifiManager hotspot;

    @Before
    public void setUp() {
        // The shared static ad list is reset to empty before any activity in this class is built.
        SheetServerAdx.ADX_LOADED = new ArrayList<>();
        hotspot = Device.install();
    }

    /** The launcher shortcut's intent, as res/xml/shortcuts.xml declares it. */
    private Intent shortcutIntent() throws Exception {
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        // getAttributeValue needs the Android resource namespace to find the android:targetPackage
        // and android:targetClass attributes.
        String ns = "http://schemas.android.com/apk/res/android";
        // Walks the tags in document order and uses the first intent element. If there is none,
        // the test fails with an AssertionError instead of launching some other intent.
        while (xml.next() != XmlResourceParser.END_DOCUMENT) {
            if ("intent".equals(xml.getName())) {
                return new Intent().setComponent(new ComponentName(
                        xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass")));
            }
        }
        throw new AssertionError("no shortcut intent");
    }

    @Test
    public void shortcutTurnsHotspotOnThenCloseFinishesAndIconOpensApp() throws Exception {
        // setup() runs create, start and resume, and by then the hotspot is already on.
        TurnOnHostPorstShortCut screen = Robolectric.buildActivity(TurnOnHostPorstShortCut.class, shortcutIntent()).setup().get();
        assertTrue(hotspot.isWifiApEnabled());
        assertEquals("Hotspot is turned on", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        screen.findViewById(R.id.imgIconApp).performClick();
        // Idling lets the click's work run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.imvCloseShortCutView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Opened again while the hotspot is on, it leaves it on.
        Robolectric.buildActivity(TurnOnHostPorstShortCut.class, shortcutIntent()).setup();
        assertTrue(hotspot.isWifiApEnabled());
    }
}
