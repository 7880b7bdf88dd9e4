/*
 * Drives the workout screens end to end under Robolectric. Each test builds MainActivity, opens a
 * fragment with a workout id in its arguments, then moves the main looper's clock forward to step
 * the timers. It then checks what the fragments show, speak, store and schedule. The helpers share
 * one activity field, so shown() and the assertions on it only work after open() or a direct build
 * has set it. A custom workout is saved under "#run" by custom() before the fragment that loads it
 * opens, while catalog workouts are opened by the id "classic".
 */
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
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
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
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.MainFragment;
import unnamed.Navigator;
import unnamed.SpeechHelper;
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

	// Set by open() or directly by a test; every new build replaces it, so shown() always looks at
	// the latest activity.
	private MainActivity activity;

	// Runs after every test through ParseReset, so the next test starts from its reset state.
	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	// Runs only the main-looper tasks already due, without moving the clock, so posted navigation
	// and callbacks take effect.
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Moves the looper clock forward and runs every task due up to then; this is what makes the
	// workout timers tick in these tests.
	private static void advance(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	// Builds a fresh activity on every call, so a test that opens twice gets a new screen and a
	// new WorkoutFragment each time.
	private Fragment open(Class<? extends Fragment> type, String id) {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Bundle args = new Bundle();
		args.putString("id", id);
		// The fragment reads its workout from the "id" argument, so the id must already exist as a
		// catalog entry or a saved custom workout.
		Navigator.showFragment(type, args, false);
		idle();
		return shown();
	}

	// Whatever fragment currently sits in the container, after any navigation that idle() has let
	// run.
	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	// findViewHolderForAdapterPosition returns null for rows that were never laid out, so the list
	// is measured and laid out first.
	private static View row(RecyclerView list, int position) {
		// The 8000 px height leaves room for every row used here: eight exercises in the longest
		// list and seven weekdays.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 8000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// The latest dialog shown anywhere, cast so its buttons can be looked up by the BUTTON_
	// constants.
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// Builds a two-exercise workout with 2 s of work and 3 s of rest, so whole runs fit in a few
	// seconds of looper time.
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
		// Saved before any fragment opens, because the fragments find the workout by its id
		// "#run".
		WorkoutPrefs.saveTabata(tabata);
		return tabata;
	}

	@Test
	public void detailsShowTheWorkoutAndOpenItsWorkoutAndStatistics() {
		TabataDetailsFragment details = (TabataDetailsFragment) open(TabataDetailsFragment.class, "classic");
		View root = details.getView();
		assertEquals("Classic Tabata", activity.getSupportActionBar().getTitle().toString());
		assertEquals("Work 20 s · Pause 10 s · Rest 120 s · Rounds 1", text(root, R.id.params));
		// 4:00 is 240 s, which equals eight exercises times 20 s of work plus 10 s of pause.
		assertEquals("Total 4:00", text(root, R.id.duration));
		assertEquals(8, details.exercisesView.getAdapter().getItemCount());
		assertEquals("Squats", text(row(details.exercisesView, 1), R.id.title));
		// Seven reminder rows, one for each weekday, with Sunday in row 0.
		assertEquals(7, details.notificationsView.getAdapter().getItemCount());
		assertEquals("Sunday", text(row(details.notificationsView, 0), R.id.title));

		root.findViewById(R.id.statistics).performClick();
		idle();
		assertTrue(shown() instanceof StatisticsFragment);
		// Back from the statistics screen returns to the details, whose Start button is then
		// clicked.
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
		// ShadowMediaPlayer only prepares a data source that has media info registered, here 60 s
		// long, so the music can start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///music/work.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		WorkoutFragment workout = (WorkoutFragment) open(WorkoutFragment.class, "#run");
		// The shadow engine does not report initialisation by itself, so the listener is called
		// with SUCCESS to let SpeechHelper speak.
		shadowOf(SpeechHelper.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Get ready", workout.currentExerciseView.getText().toString());
		assertEquals("Squats", workout.nextExerciseView.getText().toString());
		// At 2 s the get-ready phase has given way to squats, whose name is also spoken.
		advance(2);
		assertEquals("Squats", workout.currentExerciseView.getText().toString());
		assertEquals("Squats", shadowOf(SpeechHelper.tts).getLastSpokenText());
		assertNotNull(workout.mediaPlayer);
		// At 4 s the title counts the second exercise of the first tabata.
		advance(2);
		assertEquals("Round 2 of 2 Tabata 1 of 2", activity.getSupportActionBar().getTitle().toString());
		// At 7 s the first tabata is over; the rest runs, and the title already counts the second
		// tabata.
		advance(3);
		assertEquals("Rest", workout.currentExerciseView.getText().toString());
		assertEquals("Round 1 of 2 Tabata 2 of 2", activity.getSupportActionBar().getTitle().toString());
		// 20 more seconds carry the run well past its last exercise, so the finished workout has
		// already been stored.
		advance(20);

		assertTrue(shown() instanceof WorkoutResultFragment);
		assertEquals("The workout is over", shadowOf(SpeechHelper.tts).getLastSpokenText());
		// Exactly one session is saved, with one entry per tabata, each listing both exercise ids
		// in order.
		List<WorkoutStat> saved = WorkoutPrefs.getStatistics("#run", false);
		assertEquals(1, saved.size());
		assertEquals(2, saved.get(0).tabatas.size());
		assertEquals("[squats, plank]", saved.get(0).tabatas.get(1).exercises.toString());

		// Back from the result goes to the main screen, not to the finished workout.
		activity.onBackPressed();
		idle();
		assertTrue(shown() instanceof MainFragment);
	}

	@Test
	public void resultShowsCaloriesAndDurationAndSharesTheCard() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WorkoutStat stat = new WorkoutStat();
		stat.id = "classic";
		stat.calories = 12.5f;
		stat.duration = 125;
		// A run count of 3 is stored before the result opens; the test then checks only that the
		// review manager exists and that no review is recorded.
		AppSettings.getPreferences().edit().putInt("app_run_count", 3).apply();
		Navigator.openResults("classic", stat, false);
		idle();
		WorkoutResultFragment result = (WorkoutResultFragment) shown();
		assertNotNull(result.reviewHelper.reviewManager);
		advance(5);
		assertFalse(AppSettings.getBoolean2("reviewed", false));
		assertEquals("12.5 kcal", text(result.postView, R.id.calories));
		// A duration of 125 s is shown as 02:05.
		assertEquals("02:05", text(result.postView, R.id.duration));
		assertEquals("Classic Tabata", text(result.postView, R.id.title));

		// Sharing starts a chooser that wraps a send intent carrying the store link to the app.
		result.shareButton.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.talvenix.tabatatraining", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void statisticsListTheWorkoutsSessionsNewestFirstAndDeleteTheSelected() {
		// Each session's duration is its date divided by 10 000: 100 s for the older one and 200 s
		// for the newer one.
		for (long date : new long[] {1_000_000L, 2_000_000L}) {
			WorkoutStat stat = new WorkoutStat();
			stat.id = "classic";
			stat.date = date;
			stat.duration = date / 10_000;
			WorkoutPrefs.addStatistic("classic", stat);
		}
		StatisticsFragment statistics = (StatisticsFragment) open(StatisticsFragment.class, "classic");
		assertEquals(2, statistics.adapter.getItemCount());
		// Row 0 is the newer session, since 200 s reads 3:20.
		assertTrue(text(row(statistics.recyclerView, 0), R.id.subtitle).contains("3:20"));

		// A long click starts selection mode: the row is activated and the title counts the
		// selected rows.
		row(statistics.recyclerView, 0).performLongClick();
		assertTrue(row(statistics.recyclerView, 0).isActivated());
		assertEquals("Selected: 1", activity.getSupportActionBar().getTitle().toString());
		// Menu item 1 asks for deletion, and the dialog's positive button confirms it.
		shadowOf(activity).clickMenuItem(1);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		List<WorkoutStat> left = WorkoutPrefs.getStatistics("classic", false);
		assertEquals(1, left.size());
		// Only the older session is left, both in storage and in the adapter.
		assertEquals(1_000_000L, left.get(0).date);
		assertEquals(1, statistics.adapter.getItemCount());

		// A plain click on a session opens its result; 100 s shows as 01:40.
		row(statistics.recyclerView, 0).performClick();
		idle();
		assertTrue(shown() instanceof WorkoutResultFragment);
		assertEquals("01:40", text(((WorkoutResultFragment) shown()).postView, R.id.duration));
	}

	@Test
	public void reminderSetOnTheDetailsPostsTheNotificationThatOpensTheWorkout() {
		Context context = RuntimeEnvironment.getApplication();
		// Reminders post notifications, so the runtime permission is granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
		TabataDetailsFragment details = (TabataDetailsFragment) open(TabataDetailsFragment.class, "classic");
		// Row 1 is Monday; clicking it opens a time picker.
		row(details.notificationsView, 1).performClick();
		android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
		// Setting 07:30 and confirming stores the time, which the row shows as its subtitle.
		picker.updateTime(7, 30);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("07:30", text(row(details.notificationsView, 1), R.id.subtitle));
		((android.widget.CompoundButton) row(details.notificationsView, 1).findViewById(R.id.check)).setChecked(true);
		// Turning the row's check on enables the reminder and schedules an alarm.
		assertTrue(WorkoutPrefs.isNotificationEnabled("classic", 1));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// The alarm's trigger falls on a Monday at 07:30 local time.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));

		// Delivers the alarm's own saved intent to the receiver, as the system would when it
		// fires.
		new Alarm().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("classic".hashCode());
		assertEquals("Classic Tabata", shadowOf(notification).getContentTitle().toString());
		assertEquals("Time for your workout!", shadowOf(notification).getContentText().toString());
		// The notification's content intent carries fragment args with close_on_finish set.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(open.getBundleExtra("args").getBoolean("close_on_finish"));
		// An activity started from that intent opens the workout directly, with nothing on the
		// back stack.
		activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		idle();
		assertTrue(shown() instanceof WorkoutFragment);
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		// Opening the workout this way also removes the reminder notification.
		assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("classic".hashCode()));

		// The list is rebound before the check is turned off; unchecking then cancels the alarm.
		details.notificationAdapter.notifyDataSetChanged();
		((android.widget.CompoundButton) row(details.notificationsView, 1).findViewById(R.id.check)).setChecked(false);
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void withoutPauseTheNextExerciseFollowsAtOnceAndRestSeparatesTheRounds() {
		// No pause between exercises; the checks at 1, 3, 5 and 11 s fall in turn within squats,
		// plank, the rest, and the second round's plank.
		custom(0, 2);
		WorkoutFragment workout = (WorkoutFragment) open(WorkoutFragment.class, "#run");
		advance(1);
		assertEquals("Squats", workout.currentExerciseView.getText().toString());
		advance(2);
		assertEquals("Plank", workout.currentExerciseView.getText().toString());
		assertEquals("Rest", workout.nextExerciseView.getText().toString());
		// The rest timer stays hidden during exercises and shows only during the rest.
		assertEquals(View.INVISIBLE, workout.restTimer.getVisibility());
		advance(2);
		assertEquals("Rest", workout.currentExerciseView.getText().toString());
		assertEquals("Squats", workout.nextExerciseView.getText().toString());
		assertEquals(View.VISIBLE, workout.restTimer.getVisibility());
		advance(6);
		assertEquals("Plank", workout.currentExerciseView.getText().toString());
		// In the last exercise of the last round, the next label announces the end.
		assertEquals("End of training", workout.nextExerciseView.getText().toString());
	}

	@Test
	public void backMidWorkoutOffersSaveDoNotSaveAndCancel() {
		custom(1, 1);
		// Going back before anything is done leaves at once, with no dialog.
		open(WorkoutFragment.class, "#run");
		activity.onBackPressed();
		idle();
		assertTrue(shown() instanceof MainFragment);

		// After 4 s at least squats are done, so going back asks what to do with the progress.
		open(WorkoutFragment.class, "#run");
		advance(4);
		activity.onBackPressed();
		assertEquals("Leave the workout? Save what you have done so far?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		// The negative button cancels and leaves the workout running.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shown() instanceof WorkoutFragment);

		activity.onBackPressed();
		// The neutral button leaves without saving, so no session is stored.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(shown() instanceof WorkoutFragment);
		assertEquals(0, WorkoutPrefs.getStatistics("#run", false).size());

		// The positive button saves the partial session, holding only the exercise completed so
		// far.
		open(WorkoutFragment.class, "#run");
		advance(4);
		activity.onBackPressed();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(shown() instanceof WorkoutFragment);
		List<WorkoutStat> saved = WorkoutPrefs.getStatistics("#run", false);
		assertEquals(1, saved.size());
		assertEquals("[squats]", saved.get(0).tabatas.get(0).exercises.toString());
	}

	@Test
	public void aWorkoutNotActivatedAsksToPayOrShareAndEveryFifthSessionClearsTheActivation() {
		custom(1, 1);
		// With activation cleared, opening the workout shows a gate with Activate, Share and
		// Cancel.
		AppSettings.putBoolean2("pref_activated_#run", false);
		WorkoutFragment workout = (WorkoutFragment) open(WorkoutFragment.class, "#run");
		AlertDialog gate = dialog();
		assertEquals("Activate", gate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Share", gate.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Cancel", gate.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// While the gate is open the workout does not start: after 5 s it still shows Get ready.
		advance(5);
		assertEquals("Get ready", workout.currentExerciseView.getText().toString());
		// Sharing opens a chooser and marks the workout as activated.
		gate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(AppSettings.getBoolean2("pref_activated_#run", false));

		// Three sessions stored ahead of time, so the next two runs make the fourth and the fifth.
		for (int i = 1; i <= 3; i++) {
			WorkoutStat stat = new WorkoutStat();
			stat.date = -i;
			WorkoutPrefs.addStatistic("#run", stat);
		}
		// 10 s is enough for the one-round workout to finish and store its session.
		open(WorkoutFragment.class, "#run");
		advance(10);
		assertEquals(4, WorkoutPrefs.getStatistics("#run", false).size());
		assertTrue(AppSettings.getBoolean2("pref_activated_#run", false));
		open(WorkoutFragment.class, "#run");
		advance(10);
		assertEquals(5, WorkoutPrefs.getStatistics("#run", false).size());
		// Storing the fifth session clears the activation again.
		assertFalse(AppSettings.getBoolean2("pref_activated_#run", true));
	}

	@Test
	public void theStartSchedulesTheEnabledDaysOfCatalogAndCustomWorkouts() {
		// One catalog reminder and one custom reminder are enabled before the app starts.
		custom(1, 1);
		WorkoutPrefs.setNotificationEnabled("classic", 2, true);
		WorkoutPrefs.setNotificationEnabled("#run", 5, true);
		Robolectric.buildActivity(MainActivity.class).setup();
		Context context = RuntimeEnvironment.getApplication();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Starting MainActivity schedules exactly these two, one alarm per enabled day.
		assertEquals(2, alarms.size());
	}

	@Test
	public void anAlarmTimeAlreadyPastThisWeekIsPushedAWeekAhead() {
		Context context = RuntimeEnvironment.getApplication();
		Calendar now = Calendar.getInstance();
		// Today at 00:00 has already passed, so the alarm moves to the same weekday next week.
		Alarm.scheduleAlarm(context, "tabata", "classic", now.get(Calendar.DAY_OF_WEEK), 0, 0);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs());
		// The expected trigger is today's midnight plus seven days.
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		now.add(Calendar.DAY_OF_MONTH, 7);
		assertEquals(now.getTimeInMillis(), at.getTimeInMillis());
	}

	@Test
	public void onAndroid12WithoutTheExactAlarmRightTheAlarmIsWindowed() {
		// SDK_INT is swapped by reflection to act as Android 12, and exact alarms are denied.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
		// Without the exact-alarm right the alarm is scheduled with a 10-minute window.
		ShadowAlarmManager.setCanScheduleExactAlarms(false);
		try {
			Context context = RuntimeEnvironment.getApplication();
			Alarm.scheduleAlarm(context, "tabata", "classic", Calendar.MONDAY, 7, 5);
			assertEquals(10 * 60 * 1000L, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getWindowLengthMs());
		} finally {
			// Restored in finally so later tests run with the real SDK level even if the assertion
			// fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
