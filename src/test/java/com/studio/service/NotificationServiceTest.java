/*
 * Exercises NotificationService with a fake hotspot manager and the app's shared preferences,
 * opened under the app_name string. The first test starts the service and inflates its
 * notification's RemoteViews. It then follows the texts through a tap that turns the hotspot on
 * and opens MainActivity, a turn-off made directly on the manager, and a broadcast to
 * MainActivity.startWifiListener. The second test covers teardown. With the checked flag set,
 * destroy leaves no notification and schedules no alarm. Without it, onTaskRemoved and onDestroy
 * each leave exactly one RTC_WAKEUP alarm that restarts the service.
 */
package com.studio.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.studio.Device;
import com.studio.MainActivity;
import com.studio.wifitoolmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import device.HotspotWifiManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Application app;
    private HotspotWifiManager device;
    private SharedPreferences pre;

    @Before
    public void setUp() {
        device = Device.install();
        app = RuntimeEnvironment.getApplication();
        pre = app.getSharedPreferences(app.getString(R.string.app_name), 0);
    }

    /**
     * Creates the service, starts it with start id 1, and idles the main looper so the
     * notification it posts is present before any assert.
     */
    private ServiceController<NotificationService> start() {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        idle();
        return service;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View notificationView() {
        // apply inflates the RemoteViews of notification id 0 into a new view. An inflated view is
        // not updated later, which is why the test calls this again after each change.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0).contentView.apply(app, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsStateAndItsTapTogglesTheHotspot() {
        start();
        View view = notificationView();
        assertEquals(app.getString(R.string.app_name), text(view, R.id.tv_title));
        assertEquals(app.getString(R.string.click_on_off), text(view, R.id.tv_turn_on_off));

        // Written before the tap. Once the hotspot is on, the title shows exactly this stored
        // value.
        pre.edit().putString("wifinaddress", "Net/secret123").commit();
        view.findViewById(R.id.ln_noti).performClick();
        idle();
        assertTrue(device.isWifiApEnabled());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_NEW_TASK alone. Starting an activity from outside an
        // activity context requires that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        view = notificationView();
        assertEquals("Net/secret123", text(view, R.id.tv_title));
        assertEquals(app.getString(R.string.click_off), text(view, R.id.tv_turn_on_off));

        // A turn-off made on the manager rather than through the notification still changes the
        // text to click_on.
        device.setWifiApEnabled(null, false);
        idle();
        assertEquals(app.getString(R.string.click_on), text(notificationView(), R.id.tv_turn_on_off));

        // The hotspot is already off here, and this broadcast leaves it off and starts no
        // activity.
        app.sendBroadcast(new Intent(app, MainActivity.startWifiListener.class));
        idle();
        assertFalse(device.isWifiApEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void destroyCancelsWhenCheckedElseRestartAlarms() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // With checked true, no notification remains after destroy, even when the hotspot turns on
        // afterwards, and no restart alarm is scheduled.
        pre.edit().putBoolean("checked", true).commit();
        start().destroy();
        device.setWifiApEnabled(null, true);
        idle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        pre.edit().putBoolean("checked", false).commit();
        ServiceController<NotificationService> service = start();
        // Removing the task schedules a restart about 10 s ahead. Destroying afterwards leaves a
        // single alarm about 1 s ahead.
        service.get().onTaskRemoved(null);
        assertRestartIn(alarms, 10);
        service.destroy();
        assertRestartIn(alarms, 1);
    }

    private static void assertRestartIn(ShadowAlarmManager alarms, long seconds) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // A size of exactly 1 means the second restart leaves no earlier alarm alongside it.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Adding 500 ms before integer division rounds to the nearest second and absorbs the time
        // since scheduling. For example, a trigger 9,996 ms ahead gives (9996 + 500) / 1000 = 10.
        assertEquals(seconds, (alarm.getTriggerAtMs() - System.currentTimeMillis() + 500) / 1000);
        // The alarm's PendingIntent targets NotificationService itself.
        assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
