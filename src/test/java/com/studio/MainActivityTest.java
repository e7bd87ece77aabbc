/*
 * Drives MainActivity through Robolectric: share, the settings switch that controls
 * NotificationService, and the back-press rate dialog. setUp installs Device's Wi-Fi service and
 * clears the ad and cross-promotion data held in static fields. The start and idle helpers build
 * an activity and run the main looper, so posted work has finished before any check.
 */
package com.studio;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.studio.service.NotificationService;
import com.studio.wifitoolmaster.R;

import es.dmoral.prefs.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import server.adx.SheetServerAdx;
import server.cross.SheetServerCross;
import server.cross.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.studio.wifitoolmaster";
    private Application app;

    @Before
    public void setUp() {
        Device.install();
        app = RuntimeEnvironment.getApplication();
        // Static fields survive between tests in one process; setting them to null keeps one
        // test's loaded data from reaching the next.
        SheetServerAdx.ADX_LOADED = null;
        SheetServerCross.CROSS_LOAD = null;
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the oldest service start the Application recorded and removes it, or null when none is
     * left.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.ic_share).performClick();
        idle();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsSwitchStoresCheckedAndDrivesTheService() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // MainActivity's launch queued a NotificationService start; the service is built from that
        // queued intent and its start command is run so its notification gets posted.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, nextService()).create().startCommand(0, 1);
        idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, notifications.getActiveNotifications().length);
        main.findViewById(R.id.ic_settting).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity setting = start(SettingActivity.class, open);
        SharedPreferences pre = app.getSharedPreferences(app.getString(R.string.app_name), 0);
        Switch check = setting.findViewById(R.id.check);
        assertTrue(check.isChecked());
        LinearLayout ad = setting.findViewById(R.id.adx_settings);
        // The test goes on only once the settings ad layout has a child view.
        Wait.until(() -> ad.getChildCount() > 0);

        // Unchecking stores false under checked and stops the service; destroying it must then
        // leave no notification and no scheduled alarm.
        check.performClick();
        assertFalse(pre.getBoolean("checked", true));
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(0, notifications.getActiveNotifications().length);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // With the switch off, a new MainActivity must request no service start.
        start(MainActivity.class, null);
        assertNull(nextService());

        // Checking again stores true and queues a fresh service start.
        check.performClick();
        assertTrue(pre.getBoolean("checked", false));
        assertEquals(NotificationService.class.getName(), nextService().getComponent().getClassName());
        setting.findViewById(R.id.ic_back_main).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileActionAndExitsOnceRated() {
        // While the action preference is true, back does nothing: no finish and no dialog.
        Prefs.with(app).writeBoolean("action", true);
        MainActivity main = start(MainActivity.class, null);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        Prefs.with(app).writeBoolean("action", false);
        // With rate set, back finishes at once without the dialog.
        Prefs.with(app).writeBoolean("rate", true);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsRateDialogAndSecondQuickPressExits() {
        MainActivity main = start(MainActivity.class, null);
        // The first back press shows the rate dialog; a second press right after finishes the
        // activity.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndCloseFinishes() {
        MainActivity main = start(MainActivity.class, null);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRate).performClick();
        // Rate stores the rate flag, opens the store page with ACTION_VIEW and finishes.
        assertTrue(Prefs.with(app).readBoolean("rate"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
        assertTrue(main.isFinishing());

        // The flag is cleared so the next activity shows the dialog again and its close button can
        // be checked.
        Prefs.with(app).writeBoolean("rate", false);
        main = start(MainActivity.class, null);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertTrue(main.isFinishing());
    }
}
