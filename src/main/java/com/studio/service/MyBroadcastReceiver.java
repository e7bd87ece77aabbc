/*
 * Keeps a home-screen widget and an ongoing notification in step with the Wi-Fi hotspot. onReceive
 * reads the hotspot state into the state field and toggles the hotspot when a widget tap arrives.
 * On a tap or a hotspot-change broadcast it redraws every widget of this class through onUpdate.
 * onUpdate draws from that field, so it relies on onReceive having set it on the same instance.
 */
package com.studio.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

public class MyBroadcastReceiver extends AppWidgetProvider {
    public static String	WIFIAP_STATE_CHANGED	= "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private boolean			state;

    private final static String	STATE					= "state";

    private void log(String m) {
        Log.i("rah", m);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        log("on recev");
        WifiApManager wifiApManager = new WifiApManager(context);
        state = wifiApManager.isWifiApEnabled();
        log("state: " + state);
        if (WIFIAP_STATE_CHANGED.equals(intent.getAction())) {
            log("ap changed");

        }
        // Only intents built in onUpdate carry this extra as true. The flipped value is both what
        // gets requested and what the redraw shows, because the state is not read again after the
        // call.
        if (intent.getBooleanExtra(STATE, false)) {
            state = !state;

            wifiApManager.setWifiApEnabled(null, state);
            log("Widget button click");

        }
        // The extra is checked again because state was already flipped above; a tap and a hotspot
        // change both lead to a redraw of all widget instances.
        if (intent.getBooleanExtra(STATE, false)
                || WIFIAP_STATE_CHANGED.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);

            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, this
                    .getClass()));
            this.onUpdate(context, appWidgetManager, appWidgetIds);

        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        log("on update");

        log("Status: " + state);

        for (int widgetId : appWidgetIds) {
            // Broadcast to the widget asking it to toggle the hotspot
            log("id: " + widgetId);
            Intent intent = new Intent(context, MyBroadcastReceiver.class);
            intent.putExtra(STATE, true);
            // Request code 0 with FLAG_UPDATE_CURRENT gives every widget one shared PendingIntent
            // whose extras are replaced, and every copy carries the same state=true extra.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0/*
                                                                * Request
																* code
																*/,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.notification_custom);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(local.myfabric.R.mipmap.ic_launcher)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContent(remoteViews);
            remoteViews.setImageViewResource(R.id.im_status, toggleButton());
            remoteViews.setOnClickPendingIntent(R.id.ln_noti, pi);
            // Notification id 1 is reused for each widget id, so the loop leaves a single
            // notification, and none is posted when there are no widget ids.
            builder.setContentIntent(pi);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(1, builder.build());
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
            log("Updated");

        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);

    }

    /**
     * Returns false's off icon on a fresh instance, since the field defaults to false until
     * onReceive sets it.
     */
    private int toggleButton() {
        return state ? R.drawable.ic_wifi_widget_on
                : R.drawable.ic_wifi_widget_off;

    }
}
