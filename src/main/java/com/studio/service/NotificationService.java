/*
 * Runs a service that keeps one ongoing notification showing whether the Wi-Fi hotspot is on.
 * onStartCommand loads preferences and the initial icon and text, then posts a task that shows the
 * first notification and registers an inner receiver for hotspot-state broadcasts. Each such
 * broadcast rewrites the icon and text fields and reposts the notification under the same id. On
 * destruction the service either clears its notifications or schedules its own restart, depending
 * on a stored preference, and removing its task always schedules a restart.
 */
package com.studio.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.studio.MainActivity;
import com.studio.wifihotspotutils.WifiApManager;
import com.studio.wifitoolmaster.R;

import java.util.Calendar;

public class NotificationService extends Service {

	private final LocalBinder	mBinder	= new LocalBinder();
	private final static String	STATE	= "state";
	SharedPreferences			pre;
	boolean						isclose;
	int							drawbale;
	String						turn_on_off;
	protected Handler handler;
	private boolean state;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	ChangStatusBrocastReciever	brocastReciever	= new ChangStatusBrocastReciever();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		drawbale= R.drawable.ic_wifi_off;
		turn_on_off= getResources().getString(R.string.click_on_off);
		pre = getSharedPreferences(getResources().getString(local.myfabric.R.string.app_name), Context.MODE_PRIVATE);
		// Defaults to true, so unless "checked" was stored as false, onDestroy cancels
		// notifications instead of rescheduling the service.
		isclose= pre.getBoolean("checked", true);
		WifiApManager wifiApManager = new WifiApManager(getBaseContext());
		 state = wifiApManager.isWifiApEnabled();
		handler = new Handler();
		// Showing the first notification and registering the receiver happen in one posted task,
		// so hotspot broadcasts are only handled after pre, drawbale and turn_on_off are set.
		handler.post(new Runnable() {
			@Override
			public void run() {
				notification(turn_on_off, drawbale);
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
				// Register the broadcast receiver
				registerReceiver(brocastReciever, filter);

			}
		});
		// START_REDELIVER_INTENT asks the system to recreate the service and pass the last intent
		// again if its process is killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	public class ChangStatusBrocastReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
				// The extra is taken modulo 10 before the check. A value of 13 gives 3, which
				// matches WIFI_STATE_ENABLED, while a missing extra defaults to 0 and falls to the
				// else branch.
				if (WifiManager.WIFI_STATE_ENABLED == intent.getIntExtra("wifi_state", 0) % 10){
					// While the hotspot is on, the notification offers to turn it off, and the
					// else branch offers to turn it on.
					drawbale= R.drawable.ic_wifi_off;
					turn_on_off= getResources().getString(R.string.click_off);
					notification(turn_on_off, drawbale);
				} else {
					drawbale= R.drawable.ic_wifi;
					turn_on_off= getResources().getString(R.string.click_on);
					notification(turn_on_off, drawbale);
				}
			}
		}

	}

	private void notification(String s, int drawable) {
		// The title shows the app name until "wifinaddress" has been stored.
		String appname = pre.getString("wifinaddress",getResources().getString(local.myfabric.R.string.app_name));

		Intent intent = new Intent(getApplicationContext(), MainActivity.startWifiListener.class);
		intent.putExtra(STATE, true);
		// Taps on the ln_noti layout and on the notification body both send this broadcast to
		// MainActivity.startWifiListener with state=true.
		PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(),
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_custom);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(local.myfabric.R.mipmap.ic_launcher)
				.setContentTitle(getResources().getString(local.myfabric.R.string.app_name))
				.setContentText(getResources().getString(R.string.click_to_open)).setAutoCancel(false).setOngoing(true)
				.setContent(remoteViews);
		remoteViews.setImageViewResource(R.id.im_status, drawable);
		remoteViews.setTextViewText(R.id.tv_turn_on_off, s);
		remoteViews.setTextViewText(R.id.tv_title, appname);
		remoteViews.setOnClickPendingIntent(R.id.ln_noti, pi);
		// Tapping the title view opens MainActivity with the "Setting" extra instead of sending
		// the broadcast.
		Intent onClickIntent = new Intent(this, MainActivity.class);
		onClickIntent.putExtra("Setting", true);
		PendingIntent onClickPendingIntent = PendingIntent.getActivity(this, 0, onClickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.tv_title, onClickPendingIntent);
		// Notify id 0 makes each call replace the previous notification rather than add another.
		builder.setContentIntent(pi);
		((NotificationManager) getSystemService(
				NOTIFICATION_SERVICE))
				.notify(0, builder.build());

	}

	/**
	 * Picks a lock icon from the state read in onStartCommand; hotspot broadcasts do not refresh
	 * that field.
	 */
	private int toggleButton() {
		return state ? R.drawable.ic_wifi_lock_blue_a400_24dp
				: R.drawable.ic_wifi_lock_black_36dp;

	}

	public void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// cancelAll clears every notification this app posted, including id 1 from the widget
		// receiver.
		notificationManager.cancelAll();
	}

	/**
	 * Hands bound clients the service instance itself, so they can call methods such as
	 * cancelNotification directly.
	 */
	public class LocalBinder extends Binder {
		public NotificationService getService() {
			return NotificationService.this;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(brocastReciever);
		if(isclose){
			cancelNotification();
		}else{
			Intent restartService = new Intent(getApplicationContext(), NotificationService.class);
			// Uses the same target and request code as onTaskRemoved, so both resolve to one
			// PendingIntent and a later alarm set replaces an earlier pending one.
			PendingIntent restartServicePI = PendingIntent.getService(
					getApplicationContext(), 0, restartService, 0);
			AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// The restart alarm fires one second after destruction, waking the device if needed.
			calendar.add(Calendar.SECOND, 1);
			alarmService.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), restartServicePI);

		}
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Intent restartService = new Intent(getApplicationContext(), NotificationService.class);
		PendingIntent restartServicePI = PendingIntent.getService(
				getApplicationContext(), 0, restartService, 0);
		AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Waits ten seconds, against one in onDestroy, and runs whatever the "checked" preference
		// holds.
		calendar.add(Calendar.SECOND, 10);
		alarmService.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), restartServicePI);
	}
}
