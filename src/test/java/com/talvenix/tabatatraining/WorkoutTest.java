package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.AppSettings;
import unnamed.Navigator;
import unnamed.StatisticsFragment;
import unnamed.TabataDetailsFragment;
import unnamed.WorkoutFragment;
import unnamed.WorkoutResultFragment;

/**
 * Running a workout: its details screen, the timers, the result, its statistics and reminders.
 * The timer and workout classes are instrumented so that their clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.talvenix.tabatatraining.ui", "unnamed"})
public class WorkoutTest {

	private MainActivity activity;

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void advance(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private Fragment open(Class<? extends Fragment> type, String id) {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.showFragment(type, args, false);
		idle();
		return shown();
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static View row(RecyclerView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 8000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static Tabata custom(int pause, int rounds) {
		Tabata tabata = new Tabata();
		tabata.setId("#run");
		tabata.setTitle("Quick");
		tabata.setWork(2);
		tabata.setPause(pause);
		tabata.setRest(3);
		tabata.setRounds(rounds);
		tabata.addExercise(unnamed.ExerciseCatalog.findExercise("squats"));
		tabata.addExercise(unnamed.ExerciseCatalog.findExercise("plank"));
		WorkoutPrefs.saveTabata(tabata);
		return tabata;
	}

	@Test
	public void detailsShowTheWorkoutAndOpenItsWorkoutAndStatistics() {
		TabataDetailsFragment details = (TabataDetailsFragment) open(TabataDetailsFragment.class, "classic");
		View root = details.getView();
		assertEquals("Classic Tabata", activity.getSupportActionBar().getTitle().toString());
		assertEquals("Work 20 s · Pause 10 s · Rest 120 s · Rounds 1", text(root, R.id.params));
		assertEquals("Total 4:00", text(root, R.id.duration));
		assertEquals(8, details.exercisesView.getAdapter().getItemCount());
		assertEquals("Squats", text(row(details.exercisesView, 1), R.id.title));
		assertEquals(7, details.notificationsView.getAdapter().getItemCount());
		assertEquals("Sunday", text(row(details.notificationsView, 0), R.id.title));

		root.findViewById(R.id.statistics).performClick();
		idle();
		assertTrue(shown() instanceof StatisticsFragment);
		activity.onBackPressed();
		idle();
		root.findViewById(R.id.start).performClick();
		idle();
		assertTrue(shown() instanceof WorkoutFragment);
	}

	@Test
	public void workoutRunToItsEndSavesOneSessionAndOpensTheResult() {
		custom(1, 2);
		AppSettings.putBoolean2("pref_workout_music_enable", true);
		AppSettings.getNoSyncPreferences().edit().putString("pref_workout_music_file", "file:///music/work.mp3").apply();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///music/work.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		WorkoutFragment workout = (WorkoutFragment) open(WorkoutFragment.class, "#run");
		assertEquals("Get ready", workout.currentExerciseView.getText().toString());
		assertEquals("Squats", workout.nextExerciseView.getText().toString());
		advance(2);
		assertEquals("Squats", workout.currentExerciseView.getText().toString());
		assertNotNull(workout.mediaPlayer);
		advance(2);
		assertEquals("Round 2 of 2 Tabata 1 of 2", activity.getSupportActionBar().getTitle().toString());
		advance(3);
		assertEquals("Rest", workout.currentExerciseView.getText().toString());
		assertEquals("Round 1 of 2 Tabata 2 of 2", activity.getSupportActionBar().getTitle().toString());
		advance(20);

		assertTrue(shown() instanceof WorkoutResultFragment);
		List<WorkoutStat> saved = WorkoutPrefs.getStatistics("#run", false);
		assertEquals(1, saved.size());
		assertEquals(2, saved.get(0).tabatas.size());
		assertEquals("[squats, plank]", saved.get(0).tabatas.get(1).exercises.toString());
	}
}
