/*
 * Records one finished workout: its date, duration and calories, and for each tabata played, the
 * work time and the ids of the exercises done. It reads and writes JSON using short keys.
 * addTabata opens a new round and addExercise appends to the latest round, so addTabata must come
 * first. Entries are ordered by date alone.
 */
package com.talvenix.tabatatraining;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutStat implements Comparable<WorkoutStat> {
	public long date;
	public long duration;
	public List<RoundStat> tabatas;
	public float calories = 0;
	public boolean removed;
	public String id;

	/**
	 * Bad JSON text is printed, and an empty stat with date 0 is returned instead of null.
	 */
	public static WorkoutStat parse(String json) {
		WorkoutStat result = new WorkoutStat();
		try {
			result = fromJson(new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static WorkoutStat fromJson(JSONObject root) {
		WorkoutStat result = new WorkoutStat();
		try {
			result.date = root.optLong("date");
			// Short keys ("rem", "dur", "cal") are read first, with the long names as fallback. A
			// removed entry keeps only its date and flag, so its id stays null.
			result.removed = root.optBoolean("rem", root.optBoolean("removed"));
			if(result.removed)
				return result;
			result.id = root.optString("id");
			result.duration = root.optLong("dur", root.optLong("duration"));
			// toJson writes "cal" as text, and optDouble turns that text back into a number.
			result.calories = (float) root.optDouble("cal", root.optDouble("calories", 0d));
			JSONArray jItems = root.optJSONArray("tabatas");
			if (jItems != null) {
				result.tabatas = new ArrayList<>(jItems.length());
				for (int i = 0; i < jItems.length(); i++) {
					JSONObject jTabata = jItems.getJSONObject(i);
					RoundStat round = new RoundStat();
					round.id = jTabata.optString("id");
					round.work = jTabata.optInt("work");
					JSONArray jItemsEx = jTabata.optJSONArray("ex");
					if (jItemsEx != null) {
						round.exercises = new ArrayList<>();
						for (int j = 0; j < jItemsEx.length(); j++) {
							round.exercises.add(jItemsEx.optString(j));
						}
					}
					result.tabatas.add(round);
				}
			}
			// When no id is stored, the id of the first round's tabata is used.
			if(TextUtils.isEmpty(result.id) && result.tabatas != null && result.tabatas.size() > 0)
				result.id = result.tabatas.get(0).id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int compareTo(WorkoutStat another) {
		if(date < another.date)
			return -1;
		if(date > another.date)
			return 1;
		return 0;
	}

	/**
	 * Sums each round's work time multiplied by its exercise count. For example, rounds with work
	 * 20 and 8 exercises and with work 30 and 4 exercises give 160 + 120 = 280. Rounds with no
	 * exercise list add nothing.
	 */
	public long getTotalWork() {
		long result = 0;
		if(tabatas == null)
			return result;
		for(RoundStat tabata : tabatas)
			if(tabata.exercises != null)
				result += tabata.work * tabata.exercises.size();
		return result;
	}

	/**
	 * Appends to the most recent round. If addTabata has not run, tabatas is null or empty and
	 * this throws. A round loaded from JSON without "ex" also has a null list.
	 */
	public void addExercise(Exercise exercise) {
		tabatas.get(tabatas.size() - 1).exercises.add(exercise.id);
	}

	public void addTabata(Tabata tabata) {
		if(tabatas == null)
			tabatas = new ArrayList<>();
		RoundStat round = new RoundStat();
		round.id = tabata.getId();
		round.work = tabata.getWork();
		round.exercises = new ArrayList<>();
		tabatas.add(round);
	}

	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("date", date);
			if(removed) {
				result.put("rem", removed);
				return result;
			}
			if (!TextUtils.isEmpty(id))
				result.put("id", id);
			if (duration > 0)
				result.put("dur", duration);
			// Calories are written as text rounded to two decimals with an English locale, so the
			// separator is always a dot. For example, 12.3 becomes "12.30".
			if (calories != 0)
				result.put("cal", String.format(Locale.ENGLISH, "%.2f", calories));
			if (tabatas != null) {
				JSONArray jItems = new JSONArray();
				for (RoundStat tabata : tabatas) {
					JSONObject jTabata = new JSONObject();
					jTabata.put("id", tabata.id);
					jTabata.put("work", tabata.work);
					jTabata.put("ex", new JSONArray(tabata.exercises));
					jItems.put(jTabata);
				}
				result.put("tabatas", jItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	/**
	 * One tabata run within a workout: its id, its work time as set by addTabata, and exercise ids
	 * in the order they were added.
	 */
	public static class RoundStat {
		public int work;
		public String id;
		public List<String> exercises;
	}
}
