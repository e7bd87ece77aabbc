/*
 * Checks the home-screen widget served by MyBroadcastReceiver against a fake hotspot manager.
 * After the notification service starts and the hotspot turns on, two widgets are created; the
 * first shows the on icon, and the service's notification carries the app name as title. A click
 * on the widget's layout turns the hotspot off and both widgets switch to the off icon. Turning
 * the hotspot back on through the manager brings the on icon back.
 */
package com.studio.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.widget.ImageView;

import com.studio.Device;
import com.studio.wifitoolmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {

    private ShadowAppWidgetManager widgets;

    /**
     * Compares icons by the drawable resource id the status image was created from, not by bitmap
     * contents.
     */
    private int icon(int id) {
        ImageView status = widgets.getViewFor(id).findViewById(R.id.im_status);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetShowsHotspotStateAndItsTapTogglesIt() {
        var device = Device.install();
        Application app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        device.setWifiApEnabled(null, true);
        // Idling runs work posted by the state change before the widgets are created.
        ShadowLooper.idleMainLooper();
        int[] ids = widgets.createWidgets(MyBroadcastReceiver.class, R.layout.notification_custom, 2);
        assertEquals(R.drawable.ic_wifi_widget_on, icon(ids[0]));
        Notification service = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), service.extras.getString(Notification.EXTRA_TITLE));

        // One click on the first widget turns the hotspot off and updates both widgets, as the
        // asserts on ids[0] and ids[1] show.
        widgets.getViewFor(ids[0]).findViewById(R.id.ln_noti).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(device.isWifiApEnabled());
        assertEquals(R.drawable.ic_wifi_widget_off, icon(ids[0]));
        assertEquals(R.drawable.ic_wifi_widget_off, icon(ids[1]));
        device.setWifiApEnabled(null, true);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_wifi_widget_on, icon(ids[1]));
    }
}
