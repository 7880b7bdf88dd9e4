/*
 * Models a tabata workout: work, pause and rest timings, a round count and an ordered exercise
 * list, all read from and written to JSON. Every setter and list change except setId adds one to
 * syncCounter. toJson stores that counter as "sc" when it is nonzero, and fromJson reads it back.
 * A removed tabata is written and read as only its id, counter and removed flag. Instances sort by
 * id.
 */
package com.talvenix.tabatatraining;

import android.text.TextUtils;

import unnamed.ExerciseCatalog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tabata implements Comparable<Tabata> {

	private String id;
	private String title;
	private String image;
	private int work;
	private int pause;
	private int rest;
	private int rounds;
	private List<Exercise> exercises = new ArrayList<>();
	private boolean removed;
	public int syncCounter;

	/**
	 * Missing values default to work 20, pause 10, rest 120 and 1 round. A removed entry keeps
	 * only its id and sync counter. Exercises with id "custom" are built from their stored title,
	 * and all others are looked up by id.
	 */
	public static Tabata fromJson(JSONObject root) {
		Tabata result = new Tabata();
		try {
			result.id = root.optString("id");
			result.removed = root.optBoolean("removed");
			// Reads "sc" first and falls back to "syncCounter", so data stored under either key
			// loads.
			result.syncCounter = root.optInt("sc", root.optInt("syncCounter"));
			if(result.removed)
				return result;
			result.title = root.optString("title");
			result.image = root.optString("image");
			result.work = root.optInt("work", 20);
			result.pause = root.optInt("pause", 10);
			result.rest = root.optInt("rest", 2 * 60);
			result.rounds = root.optInt("rounds", 1);
			JSONArray jItems = root.optJSONArray("exercises");
			if (jItems != null) {
				for (int i = 0; i < jItems.length(); i++) {
					JSONObject jExercise = jItems.getJSONObject(i);
					String exId = jExercise.optString("id");
					Exercise exercise;
					if("custom".equals(exId)) {
						exercise = new Exercise();
						exercise.id = exId;
						exercise.title = jExercise.optString("title");
					} else
						exercise = ExerciseCatalog.findExercise(jExercise.optString("id"));
					result.exercises.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int compareTo(Tabata another) {
		return id.compareTo(another.id);
	}

	/**
	 * The rest time comes only between rounds, never after the last one. For example, work 20,
	 * pause 10, 8 exercises, 2 rounds and rest 120 give (30*8)*2 + 120*1 = 600, in the same units
	 * as the timings.
	 */
	public long getDuration() {
		if(exercises == null)
			return 0;
		return (long) ((getWork() + getPause()) * getExerciseCount()) * getRounds() + getRest() * (getRounds() - 1);
	}

	public Exercise getExercise(int index) {
		return exercises.get(index);
	}

	/**
	 * set returns the element it replaced, so one statement moves the position1 value into
	 * position2. For example, [A,B,C] with swap(0,2) puts C at index 0, gets A back and puts A at
	 * index 2, giving [C,B,A].
	 */
	public void swapExercises(int position1, int position2) {
		exercises.set(position2, exercises.set(position1, exercises.get(position2)));
		syncCounter++;
	}

	public void addExercise(Exercise item) {
		exercises.add(item);
		syncCounter++;
	}

	/**
	 * Unlike the other setters, this one leaves syncCounter unchanged.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
		syncCounter++;
	}

	public int getExerciseCount() {
		return exercises.size();
	}

	public void removeExercise(int position) {
		exercises.remove(position);
		syncCounter++;
	}

	/**
	 * Takes the source's list object itself rather than a copy. Later adds, removes or swaps on
	 * either tabata therefore show in both.
	 */
	public void copyExercisesFrom(Tabata source) {
		exercises = source.exercises;
		syncCounter++;
	}

	public void setImage(String image) {
		this.image = image;
		syncCounter++;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
		syncCounter++;
	}

	public void setPause(int pause) {
		this.pause = pause;
		syncCounter++;
	}

	public String getImage() {
		return image;
	}

	public void setRest(int rest) {
		this.rest = rest;
		syncCounter++;
	}

	public int getPause() {
		return pause;
	}

	public void setRounds(int rounds) {
		this.rounds = rounds;
		syncCounter++;
	}

	public int getRest() {
		return rest;
	}

	public void setWork(int work) {
		this.work = work;
		syncCounter++;
	}

	public int getRounds() {
		return rounds;
	}

	public String getTitle() {
		return title;
	}

	public int getWork() {
		return work;
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Exercises are stored by id only, plus the title for "custom" ones, which is exactly what
	 * fromJson uses to rebuild them. The image key is skipped when it is empty, and sc is skipped
	 * when it is zero.
	 */
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("id", id);
			if(syncCounter != 0)
				result.put("sc", syncCounter);
			if(removed) {
				result.put("removed", removed);
				return result;
			}
			result.put("title", title);
			if(!TextUtils.isEmpty(image))
				result.put("image", image);

			result.put("work", work);
			result.put("pause", pause);
			result.put("rest", rest);
			result.put("rounds", rounds);

			JSONArray jItems = new JSONArray();
			for(Exercise exercise : exercises) {
				JSONObject jExercise = new JSONObject();
				jExercise.put("id", exercise.id);
				if("custom".equals(exercise.id))
					jExercise.put("title", exercise.title);
				jItems.put(jExercise);
			}
			result.put("exercises", jItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
