/*
 * Static accessors for music, notification, tab and activation settings, per-tabata statistics and
 * the stored tabata list. They sit on the AppSettings helpers (getBoolean2, putString2 and the
 * like) and on a separate no-sync preference store. Each tabata's statistics are one JSON string
 * under "pref_statistics_" plus its id. Every statistics change reads the whole list, alters it
 * and writes it all back. All tabatas likewise share one JSON array under "pref_tabatas", which is
 * rewritten whole on each save or removal. Deleting a statistic or a tabata flags it as removed
 * rather than dropping it, and readers leave flagged entries out on request.
 */
package com.talvenix.tabatatraining;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.talvenix.sportsprofile.utils.ListUtils;
import com.talvenix.tabatatraining.helpers.WorkoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import unnamed.AppSettings;
import unnamed.BillingHelper;
import unnamed.TabataCatalog;

/**
 * Keys written through getNoSyncPreferences are kept apart from those written with the AppSettings
 * get/put helpers.
 */
public class WorkoutPrefs extends AppSettings {

	public static boolean isRestMusicEnabled() {
		return getBoolean2("pref_rest_music_enable", false);
	}

	public static boolean isWorkoutMusicEnabled() {
		return getBoolean2("pref_workout_music_enable", false);
	}

	public static void setRestMusicFile(String path) {
		getNoSyncPreferences().edit().putString("pref_rest_music_file", path).apply();
	}

	public static void setWorkoutMusicFile(String path) {
		getNoSyncPreferences().edit().putString("pref_workout_music_file", path).apply();
	}

	public static String getRestMusicFile() {
		return getNoSyncPreferences().getString("pref_rest_music_file", null);
	}

	public static String getWorkoutMusicFile() {
		return getNoSyncPreferences().getString("pref_workout_music_file", null);
	}

	/**
	 * The key is the prefix, tabata id and day number joined with no separator. For example, id
	 * "t5" and day 3 give "pref_notification_enabled_t53".
	 */
	public static boolean isNotificationEnabled(String tabataId, int dayOfWeek) {
		return getBoolean2("pref_notification_enabled_" + tabataId + dayOfWeek, false);
	}

	public static void setNotificationEnabled(String tabataId, int dayOfWeek, boolean enabled) {
		putBoolean2("pref_notification_enabled_" + tabataId + dayOfWeek, enabled);
	}

	/**
	 * Returns {hour, minute} parsed from the "h:m" text that setNotificationTime stores, so "7:5"
	 * gives {7, 5}. It falls back to {12, 0} when nothing is stored or the text does not split
	 * into exactly two parts. Parts that are not numbers make parseInt throw.
	 */
	public static int[] getNotificationTime(String tabataId, int dayOfWeek) {
		int[] result = new int[] {12, 0};
		String time = getString2("pref_notification_time_" + tabataId + dayOfWeek);
		if(TextUtils.isEmpty(time))
			return result;
		String[] parts = time.split(":");
		if(parts.length != 2)
			return result;
		result[0] = Integer.parseInt(parts[0]);
		result[1] = Integer.parseInt(parts[1]);
		return result;
	}

	public static void setNotificationTime(String tabataId, int dayOfWeek, int h, int m) {
		// Minutes are not zero-padded, so 7:05 is stored as "7:5". getNotificationTime reads this
		// back correctly because it parses each part as a number.
		putString2("pref_notification_time_" + tabataId + dayOfWeek, Integer.toString(h) + ":" + Integer.toString(m));
	}

	public static boolean isNotifyLights() {
		return getBoolean2("pref_notify_lights", true);
	}

	public static boolean isNotifyMelody() {
		return getBoolean2("pref_notify_melody", true);
	}

	public static boolean isNotifyVibration() {
		return getBoolean2("pref_notify_vibration", true);
	}

	public static boolean isRingtoneDefault() {
		return getBoolean2("pref_ringtone_default", true);
	}

	/**
	 * Builds a flag mask from the user's toggles. With melody on but the default ringtone off, the
	 * ringtone from getRingtone is set directly and DEFAULT_SOUND stays clear. With melody off, no
	 * sound is added at all. setDefaults is called even when the mask is 0.
	 */
	public static void setNotificationDefaults(NotificationCompat.Builder builder) {
		int defaults = 0;
		if(isNotifyMelody()) {
			if(isRingtoneDefault())
				defaults |= NotificationCompat.DEFAULT_SOUND;
			else
				builder.setSound(getRingtone());
		}
		if(isNotifyVibration())
			defaults |= NotificationCompat.DEFAULT_VIBRATE;
		if(isNotifyLights())
			defaults |= NotificationCompat.DEFAULT_LIGHTS;
		builder.setDefaults(defaults);
	}

	/**
	 * Kept in the no-sync store under "active_", apart from the "pref_activated_" flag that
	 * setActivated writes through putBoolean2.
	 */
	public static void setActive(String tabataId, boolean active) {
		getNoSyncPreferences().edit().putBoolean("active_" + tabataId, active).apply();
	}

	public static boolean isActive(String tabataId) {
		return getNoSyncPreferences().getBoolean("active_" + tabataId, false);
	}

	public static void setActivated(String tabataId, boolean activated) {
		putBoolean2("pref_activated_" + tabataId, activated);
	}

	/**
	 * A purchase makes every tabata count as activated. Without one, an id with no stored flag
	 * still counts as activated, because the default is true.
	 */
	public static boolean isActivated(String tabataId) {
		if(BillingHelper.isPurchased())
			return true;
		return getBoolean2("pref_activated_" + tabataId, true);
	}

	public static int getTab() {
		return getNoSyncPreferences().getInt("tab", 0);
	}

	public static void setTab(int tab) {
		getNoSyncPreferences().edit().putInt("tab", tab).apply();
	}

	/**
	 * Loads the full list, removed entries included, so those entries survive the rewrite. The
	 * returned size counts removed entries and is taken after getStatistics has sorted the list
	 * and dropped duplicates.
	 */
	public static int addStatistic(String tabataId, WorkoutStat item) {
		List<WorkoutStat> list = getStatistics(tabataId, true);
		list.add(item);
		putString2("pref_statistics_" + tabataId, WorkoutUtils.toJson(list));
		return list.size();
	}

	/**
	 * Matches by date and replaces only the first match. When no entry matches, the list is still
	 * written back, sorted and de-duplicated as getStatistics returned it.
	 */
	public static void updateStatistic(String tabataId, WorkoutStat itemNew) {
		List<WorkoutStat> list = getStatistics(tabataId, true);
		for(int i = 0; i < list.size(); i++) {
			WorkoutStat itemOld = list.get(i);
			if(itemOld.date == itemNew.date) {
				list.set(i, itemNew);
				break;
			}
		}
		putString2("pref_statistics_" + tabataId, WorkoutUtils.toJson(list));
	}

	/**
	 * Finds the storage key from the stat's own id field, then flags every stored entry with the
	 * same date. Flagged entries stay in storage, and WorkoutStat.toJson writes them as just the
	 * date plus "rem".
	 */
	public static void removeStatistic(WorkoutStat item) {
		String tabataId = item.id;
		List<WorkoutStat> list = getStatistics(tabataId, true);
		for(WorkoutStat si : list) {
			if(si.date == item.date)
				si.removed = true;
		}
		putString2("pref_statistics_" + tabataId, WorkoutUtils.toJson(list));
	}

	/**
	 * Works like removeStatistic for many items at once, comparing each stored entry with every
	 * item by date. The items' own id fields are not checked; only tabataId picks the list.
	 */
	public static void removeStatistics(String tabataId, List<WorkoutStat> items) {
		List<WorkoutStat> list = getStatistics(tabataId, true);
		for(WorkoutStat si : list) {
			for(WorkoutStat item : items) {
				if(si.date == item.date)
					si.removed = true;
			}
		}

		putString2("pref_statistics_" + tabataId, WorkoutUtils.toJson(list));
	}

	/**
	 * Sorting by date first puts entries with equal dates next to each other before
	 * removeConsecutiveDuplicates runs.
	 */
	public static List<WorkoutStat> getStatistics(String tabataId, boolean includeRemoved) {
		List<WorkoutStat> list = WorkoutUtils.fromJson(getString2("pref_statistics_" + tabataId));
		Collections.sort(list);
		list = ListUtils.removeConsecutiveDuplicates(list);
		if(includeRemoved)
			return list;
		List<WorkoutStat> result = new ArrayList<>();
		for(WorkoutStat item : list) {
			if(item.removed)
				continue;
			result.add(item);
		}
		return result;
	}

	/**
	 * If parsing fails partway, the error is printed and the entries read so far are returned. The
	 * result is always sorted by id through Tabata.compareTo.
	 */
	public static List<Tabata> getTabatas(boolean includeRemoved) {
		List<Tabata> result = new ArrayList<>();
		try {
			String json = getString2("pref_tabatas");
			if(TextUtils.isEmpty(json))
				return result;
			JSONArray items = new JSONArray(json);
			for(int i = 0; i < items.length(); i++) {
				Tabata item = Tabata.fromJson(items.getJSONObject(i));
				if(item.isRemoved() && !includeRemoved)
					continue;
				result.add(item);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		Collections.sort(result);
		return result;
	}

	private static void saveTabatas(List<Tabata> tabatas) {
		try {
			JSONArray items = new JSONArray();
			for(Tabata tabata : tabatas)
				items.put(tabata.toJson());
			putString2("pref_tabatas", items.toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored entry with the same id, or appends the tabata when no id matches. A null
	 * tabata or an empty id makes this do nothing. The list is read with removed entries included,
	 * so a save keeps them.
	 */
	public static void saveTabata(Tabata tabata) {
		if(tabata == null || TextUtils.isEmpty(tabata.getId()))
			return;

		List<Tabata> list = getTabatas(true);
		for(int i = 0; i < list.size(); i++) {
			Tabata item = list.get(i);
			if(TextUtils.equals(item.getId(), tabata.getId())) {
				list.set(i, tabata);
				saveTabatas(list);
				return;
			}
		}
		list.add(tabata);
		saveTabatas(list);
	}

	/**
	 * Flags every entry with this id rather than deleting it, and setRemoved also raises each
	 * one's syncCounter. For ids that TabataCatalog treats as custom, the per-tabata keys are also
	 * deleted from the default shared preferences.
	 */
	public static void removeTabata(String tabataId) {
		List<Tabata> list = getTabatas(true);
		for(Tabata item : list) {
			if(TextUtils.equals(tabataId, item.getId()))
				item.setRemoved(true);
		}
		saveTabatas(list);
		if(TabataCatalog.isCustomId(tabataId)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Program.appContext).edit();
			editor.remove("pref_statistics_" + tabataId);
			editor.remove("pref_activated_" + tabataId);
			editor.remove("pref_remember_rest_time_" + tabataId);
			editor.remove("pref_show_" + tabataId);
			editor.apply();
		}
	}

	public static Tabata getTabata(String tabataId) {
		List<Tabata> list = getTabatas(true);
		for(Tabata item : list) {
			if(TextUtils.equals(tabataId, item.getId()))
				return item;
		}
		return null;
	}

	public static boolean isLiked() {
		return getBoolean2("pref_liked", false);
	}

	public static void setLiked(boolean liked) {
		putBoolean2("pref_liked", liked);
	}
}
