/*
 * Delivers weekly workout reminders through AlarmManager and notifications. rescheduleAll covers
 * the updated and custom catalogs, and for each workout scheduleWeekdays books one alarm per
 * enabled weekday through scheduleAlarm, which stores the workout id in the broadcast action. When
 * an alarm fires, onReceive holds a wake lock while showWorkoutNotification posts a notification.
 * That notification opens the workout, or the main screen when the id matches no catalog entry.
 * cancelAlarm rebuilds the same broadcast to remove one weekday's alarm.
 */
package com.talvenix.tabatatraining;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;

import com.talvenix.tabatatraining.activities.MainActivity;

import unnamed.WorkoutFragment;
import unnamed.TabataCatalog;
import unnamed.Navigator;
import unnamed.AppSettings;

public class Alarm extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("Alarm", "onReceive");

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null)
			return;

		// The partial wake lock keeps the CPU running while the notification is built. The finally
		// block releases it once posting ends, and the 60-second timeout caps how long it can be
		// held. Without a PowerManager nothing is shown.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sampleapps:tabata");
		try {
			wakeLock.acquire(60 * 1000);
			showWorkoutNotification(context, intent.getAction());
		} finally {
			wakeLock.release();
		}
	}

	public final static int DEFAULT_REQUEST_CODE = 0;

	public static void showWorkoutNotification(Context context, String id) {
		// From API 33, a missing notification permission makes the method return before anything
		// is posted or marked active.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				return;
		}

		NotificationChannel notificationChannel = new NotificationChannel("com.talvenix.tabatatraining.workout.1", context.getString(R.string.title_workout), NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.setShowBadge(false);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			// Deletes the channel whose id ends in "workout" and creates the ".1" channel that the
			// builder uses. Creating a channel that already exists leaves the user's settings for
			// it unchanged.
			manager.deleteNotificationChannel("com.talvenix.tabatatraining.workout");
			manager.createNotificationChannel(notificationChannel);
		}

		// Records in the non-synced preferences that a reminder for this id was shown.
		AppSettings.getNoSyncPreferences().edit().putBoolean("active_" + id, true).apply();

		Bundle args = new Bundle();
		args.putString("id", id);
		args.putBoolean("skip_stack", true);
		args.putBoolean("close_on_finish", true);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.talvenix.tabatatraining.workout.1");

		// A weekly reminder of the schedule screen names no workout: it opens the main screen.
		Tabata item = id == null ? null : TabataCatalog.findTabata(id);
		Intent intent = item == null ? new Intent(context, MainActivity.class) : Navigator.createIntent(context, WorkoutFragment.class, args, true);
		// content title
		builder.setContentTitle(item == null ? context.getString(R.string.app_name) : item.getTitle());
		builder.setSmallIcon(R.drawable.notify_icon);
		String text = context.getString(R.string.workout_time);
		// content text
		builder.setContentText(text);
		builder.setTicker(text);
		builder.setWhen(System.currentTimeMillis());

		// All three switches default to on. With melody on, the default-ringtone setting adds
		// DEFAULT_SOUND, and otherwise the chosen ringtone is set directly. Vibration and lights
		// each add their own bit.
		int defaults = 0;
		if (AppSettings.getBoolean2("pref_notify_melody", true)) {
			if (AppSettings.getBoolean2("pref_ringtone_default", true))
				defaults |= Notification.DEFAULT_SOUND;
			else {
				builder.setSound(AppSettings.getRingtone());
			}
		}
		if (AppSettings.getBoolean2("pref_notify_vibration", true))
			defaults |= Notification.DEFAULT_VIBRATE;
		if (AppSettings.getBoolean2("pref_notify_lights", true))
			defaults |= Notification.DEFAULT_LIGHTS;
		// With lights, setDefaults also sets FLAG_SHOW_LIGHTS.
		builder.setDefaults(defaults);

		builder.setShowWhen(true);
		// content intent
		builder.setContentIntent(PendingIntent.getActivity(context, String.valueOf(id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
		// The content intent's request code and this notification id both come from the id's hash,
		// and a null id hashes the string "null". So a repeat reminder for the same workout
		// replaces its notification, and FLAG_UPDATE_CURRENT refreshes its pending intent's
		// extras.
		int notificationId = String.valueOf(id).hashCode();
		Notification notification = builder.build();
		notifier.notify(notificationId, notification);
	}

	public static void scheduleAlarm(Context context, String type, String id, int day, int hour, int minute) {
		Intent intent = new Intent(context, Alarm.class);
		intent.setAction(id);
		intent.setType(type);
		// The PendingIntent is identified by action, type and the request code day, so each
		// workout, type and weekday owns one alarm. The cancel call below removes any earlier
		// booking before rebooking.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, day, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Calendar calendar = Calendar.getInstance();
		// Moves to the given day (Calendar.SUNDAY is 1) within the current week. If that moment
		// has passed, it moves a week on: for example, Monday 08:00 requested on Wednesday fires
		// next Monday.
		calendar.set(Calendar.DAY_OF_WEEK, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long time = calendar.getTimeInMillis();
		if (time < System.currentTimeMillis())
			time += AlarmManager.INTERVAL_DAY * 7;

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// From API 31, without exact-alarm permission, delivery may fall anywhere in a 10-minute
		// window starting at time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
			alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, 10 * 60 * 1000L, pendingIntent);
		} else {
			// Otherwise the alarm fires at the exact time, even in idle mode.
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		}
	}

	/**
	 * Cancels the alarm that scheduleAlarm set for the same type, workout and weekday.
	 */
	public static void cancelAlarm(Context context, String type, String id, int day) {
		// Must build the same action, type and request code as scheduleAlarm, or the PendingIntent
		// will not match and nothing is cancelled.
		Intent intent = new Intent(context, Alarm.class);
		intent.setAction(id);
		intent.setType(type);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, day, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
	}

	/**
	 * Books reminders for every workout in both the updated and the custom lists, each through
	 * scheduleWeekdays.
	 */
	public static void rescheduleAll() {
		ArrayList<Tabata> tabatas = TabataCatalog.getUpdatedTabatas();
		for (Tabata tabata : tabatas) {
			scheduleWeekdays(tabata.getId());
		}
		ArrayList<Tabata> customTabatas = TabataCatalog.getCustomTabatas();
		for (Tabata tabata : customTabatas) {
			scheduleWeekdays(tabata.getId());
		}
	}

	public static void scheduleWeekdays(String id) {
		// Preferences use weekdays 0 to 6, and adding 1 gives the Calendar range 1 to 7 that
		// scheduleAlarm expects. startTime is passed as the hour and then the minute.
		for (int weekDay = 0; weekDay < 7; weekDay++) {
			boolean enabled = WorkoutPrefs.isNotificationEnabled(id, weekDay);
			if (enabled) {
				int[] startTime = WorkoutPrefs.getNotificationTime(id, weekDay);
				Alarm.scheduleAlarm(Program.appContext, "tabata", id, weekDay + 1, startTime[0], startTime[1]);
			}
		}
	}
}
