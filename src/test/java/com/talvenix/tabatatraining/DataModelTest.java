/*
 * Checks the workout data layer without any screen: the built-in catalog merged with workouts
 * saved through WorkoutPrefs, per-workout statistics records, JSON round trips of Tabata and
 * WorkoutStat, reminder times and calorie results. Each test writes through WorkoutPrefs or
 * AppSettings and reads back through the catalog or the same store, so each relies on the
 * Robolectric application starting with empty preferences. The stat helper builds the shared
 * record fixture from the catalog's legs workout.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talvenix.tabatatraining.ui.AnimatedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CalorieCalculator;
import unnamed.ExerciseCatalog;
import unnamed.UserProfile;
import unnamed.TabataCatalog;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	@Test
	public void catalogMergesSavedWorkoutsAndFindsCustomOnes() {
		// Before anything is saved, the merged list holds only the ten built-in workouts.
		List<Tabata> catalog = TabataCatalog.getUpdatedTabatas();
		assertEquals(10, catalog.size());
		Tabata classic = catalog.get(0);
		assertEquals("classic", classic.getId());
		assertEquals("Classic Tabata", classic.getTitle());
		assertEquals(8, classic.getExerciseCount());
		assertEquals("Squats", classic.getExercise(1).title);

		// The edit is made on a copy rebuilt from JSON rather than on the object findTabata
		// returned, so the change reaches the catalog only through WorkoutPrefs.saveTabata.
		Tabata edited = Tabata.fromJson(TabataCatalog.findTabata("classic").toJson());
		edited.setWork(45);
		WorkoutPrefs.saveTabata(edited);
		Tabata custom = new Tabata();
		custom.setId("#1");
		custom.setTitle("Mine");
		custom.addExercise(ExerciseCatalog.findExercise("plank"));
		WorkoutPrefs.saveTabata(custom);

		// A saved workout with a built-in id replaces that entry rather than being added: the
		// first item now has work 45, hasChanged reports the difference, and the count stays at
		// ten. The custom "#1" appears only among the custom workouts.
		assertEquals(45, ((Tabata) TabataCatalog.getUpdatedTabatas().get(0)).getWork());
		assertTrue(TabataCatalog.hasChanged(TabataCatalog.findTabata("classic")));
		assertEquals(10, TabataCatalog.getUpdatedTabatas().size());
		List<Tabata> customs = TabataCatalog.getCustomTabatas();
		assertEquals(1, customs.size());
		assertEquals("Mine", customs.get(0).getTitle());
		assertEquals("plank", TabataCatalog.findTabata("#1").getExercise(0).id);

		// Removing a custom workout empties the custom list, yet findTabata still returns it,
		// flagged as removed, instead of null.
		WorkoutPrefs.removeTabata("#1");
		assertTrue(TabataCatalog.getCustomTabatas().isEmpty());
		assertTrue(TabataCatalog.findTabata("#1").isRemoved());
	}

	@Test
	public void statisticsAreAddedRemovedAndDeduplicatedByDate() {
		// Three records go in, out of date order and two of them sharing date 1000; the third add
		// is expected to return 3.
		WorkoutStat first = stat(1000L);
		WorkoutPrefs.addStatistic("legs", stat(3000L));
		WorkoutPrefs.addStatistic("legs", first);
		assertEquals(3, WorkoutPrefs.addStatistic("legs", stat(1000L)));

		// Reading without removed records gives one record per date in ascending order, so the two
		// records at 1000 come back as one entry.
		List<WorkoutStat> read = WorkoutPrefs.getStatistics("legs", false);
		assertEquals(2, read.size());
		assertEquals(1000L, read.get(0).date);
		assertEquals(3000L, read.get(1).date);
		assertEquals(Arrays.asList("squats", "lunges"), read.get(0).tabatas.get(0).exercises);
		assertEquals(40, read.get(0).getTotalWork());

		// Removal marks the record rather than deleting it: the default read hides it, while
		// passing true still returns both, the removed one first with its total work reset to 0.
		WorkoutPrefs.removeStatistic(read.get(0));
		List<WorkoutStat> left = WorkoutPrefs.getStatistics("legs", false);
		assertEquals(1, left.size());
		assertEquals(3000L, left.get(0).date);
		assertEquals(2, WorkoutPrefs.getStatistics("legs", true).size());
		assertTrue(WorkoutPrefs.getStatistics("legs", true).get(0).removed);
		assertEquals(0, WorkoutPrefs.getStatistics("legs", true).get(0).getTotalWork());
	}

	@Test
	public void tabataAndWorkoutStatSurviveJsonRoundTrip() throws Exception {
		Tabata tabata = TabataCatalog.findTabata("abs");
		Exercise custom = new Exercise();
		custom.id = "custom";
		custom.title = "Stretching";
		tabata.addExercise(custom);
		// The round trip goes through toString and a new JSONObject, so it tests the text form.
		// Abs has five exercises; the appended custom one must come back sixth, with work, pause,
		// sync counter and duration unchanged.
		Tabata back = Tabata.fromJson(new JSONObject(tabata.toString()));
		assertEquals(30, back.getWork());
		assertEquals(15, back.getPause());
		assertEquals(6, back.getExerciseCount());
		assertEquals("Crunches", back.getExercise(0).title);
		assertEquals("Stretching", back.getExercise(5).title);
		assertEquals(tabata.syncCounter, back.syncCounter);
		assertEquals(tabata.getDuration(), back.getDuration());
		assertEquals("squats", ExerciseCatalog.findExercise("squats").toJson().getJSONArray("images").getString(0));
		// An exercise with no pictures shows none.
		new AnimatedImageView(RuntimeEnvironment.getApplication()).setImages(new ArrayList<String>());

		WorkoutStat stat = stat(5000L);
		stat.calories = 12.5f;
		// WorkoutStat parses back from its own toString, keeping the id taken from the legs
		// workout added in stat, the exercise ids, the calories and the duration.
		WorkoutStat statBack = WorkoutStat.parse(stat.toString());
		assertEquals(Arrays.asList("squats", "lunges"), statBack.tabatas.get(0).exercises);
		assertEquals("legs", statBack.id);
		assertEquals(12.5f, statBack.calories, 0.001f);
		assertEquals(60L, statBack.duration);
	}

	@Test
	public void notificationTimesFallBackToNoon() {
		// With nothing stored the time is noon, {12, 0}. A stored time comes back as hour and
		// minute, while a value under the day-3 key that holds only an hour is rejected and falls
		// back to noon.
		assertEquals(Arrays.toString(new int[] {12, 0}), Arrays.toString(WorkoutPrefs.getNotificationTime("legs", 2)));
		WorkoutPrefs.setNotificationTime("legs", 2, 7, 5);
		assertEquals(Arrays.toString(new int[] {7, 5}), Arrays.toString(WorkoutPrefs.getNotificationTime("legs", 2)));
		AppSettings.putString2("pref_notification_time_legs3", "7");
		assertEquals(Arrays.toString(new int[] {12, 0}), Arrays.toString(WorkoutPrefs.getNotificationTime("legs", 3)));
	}

	@Test
	public void caloriesNeedWeightAndHeightAndFollowTheFormulas() {
		Exercise plank = ExerciseCatalog.findExercise("plank");
		Exercise custom = new Exercise();
		custom.id = "custom";
		// With no weight stored the result is 0, even for an hour of plank.
		assertEquals(0f, CalorieCalculator.calculateCalories(plank, 3600f), 0f);

		AppSettings.putString2("pref_key_weight", "100");
		UserProfile.put("height", 1.8f);
		assertEquals(100f, AppSettings.getWeight(), 0.001f);
		// Each expected value scales with weight and duration. With 100 stored, an hour of plank
		// gives 300 and an hour of an exercise missing from the catalog gives 800. A null exercise
		// over 1800 seconds gives 400, half of 800.
		assertEquals(300f, CalorieCalculator.calculateCalories(plank, 3600f), 0.01f);
		assertEquals(800f, CalorieCalculator.calculateCalories(custom, 3600f), 0.01f);
		assertEquals(400f, CalorieCalculator.calculateCalories(null, 1800f), 0.01f);
	}

	/**
	 * Shared fixture: a record at the given date with duration 60, holding the catalog's legs
	 * workout and its first two exercises, which the tests expect to be squats and lunges.
	 */
	private static WorkoutStat stat(long date) {
		WorkoutStat stat = new WorkoutStat();
		stat.date = date;
		stat.duration = 60;
		Tabata legs = TabataCatalog.findTabata("legs");
		stat.addTabata(legs);
		stat.addExercise(legs.getExercise(0));
		stat.addExercise(legs.getExercise(1));
		return stat;
	}
}
