/*
 * Runs one timed interval workout screen, in which a rest countdown and a work countdown alternate
 * over each exercise of each round, and the timers' completion callbacks move it forward. The
 * fields currentExercise, currentRound and isRest hold the position. They are written to the
 * Bundle in onSaveInstanceState and read back in onCreate, so a recreated screen keeps its place.
 * Preparation starts by itself only when both counters are at START. onComplete advances the
 * exercise index and wraps it into the next round; after the last round it records statistics,
 * stores them and opens the results, while workout and rest music hand playback positions to each
 * other at each phase switch.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.talvenix.sportsprofile.ui.AnimatedImageView;
import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;
import com.talvenix.tabatatraining.ui.TimerView;

public class WorkoutFragment extends TabataFragment implements View.OnClickListener, TimerView.OnCompleteListener {

	public TimerView workoutTimer;
	public TimerView restTimer;

	public AnimatedImageView icon;
	public View fadeView;
	public TextView currentExerciseView;
	public TextView nextExerciseView;

	/**
	 * Looked up by the "id" argument in onCreate; every phase reads exercises, rounds and
	 * durations from it.
	 */
	public Tabata workout;
	public WorkoutStat statistics;
	/**
	 * Zero-based index of the exercise being prepared or worked; after the last work phase of the
	 * last round it is left equal to getExerciseCount().
	 */
	public int currentExercise;
	/**
	 * Zero-based round index; both counters at START mean the workout has not begun.
	 */
	public int currentRound;
	/**
	 * True while the rest timer is the active phase; updateAnimation uses it to decide which
	 * timer's pause state to check.
	 */
	public boolean isRest;

	public static final int START = 0;

	/**
	 * Read from the "close_on_finish" argument and passed on when the results screen is opened.
	 */
	public boolean closeOnFinish;

	/**
	 * Playback position saved when one phase's music stops, so that phase's track can resume from
	 * there later; both start at 0.
	 */
	public int workoutMusicPosition = 0;
	public int restMusicPosition = 0;

	@Override
	public final void onCreate(Bundle state) {
		// The "id" argument serves as the title, the catalog key, the statistics id, the
		// preference key suffix and the notification id source.
		title = getArguments().getString("id");
		closeOnFinish = getArguments().getBoolean("close_on_finish", false);
		// Assigned before super.onCreate is called, so workout is already set during that call.
		workout = TabataCatalog.findTabata(title);
		super.onCreate(state);

		// A non-null state means the screen is being recreated, so position and statistics come
		// from the Bundle written by onSaveInstanceState instead of a new session.
		if (state != null) {
			currentExercise = state.getInt("currentExercise");
			isRest = state.getBoolean("isRest");
			currentRound = state.getInt("currentRound");
			String json = state.getString("statistics");
			// parse returns a fresh session if the saved JSON fails to parse, so statistics is
			// never null.
			statistics = WorkoutStat.parse(json);
		} else {
			statistics = new WorkoutStat();
			statistics.id = title;
			// This start time is also the reference that finishWorkout subtracts to get the
			// duration.
			statistics.date = System.currentTimeMillis();
			// The first round is registered here; each later round is added in onComplete as it
			// begins.
			statistics.addTabata(workout);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_workout, container, false);
		icon = rootView.findViewById(R.id.icon);
		workoutTimer = rootView.findViewById(R.id.workoutTimer);
		restTimer = rootView.findViewById(R.id.restTimer);
		currentExerciseView = rootView.findViewById(R.id.currentExercise);
		nextExerciseView = rootView.findViewById(R.id.nextExercise);
		fadeView = rootView.findViewById(R.id.fade);

		workoutTimer.setOnClickListener(this);
		workoutTimer.setOnCompleteListener(this);
		// The work timer stays hidden until startWorkoutPhase shows it, since preparation runs on
		// the rest timer first.
		workoutTimer.setVisibility(View.INVISIBLE);
		workoutTimer.setEnableShortBeep(false);
		restTimer.setOnClickListener(this);
		restTimer.setOnCompleteListener(this);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle state) {
		ToolbarActivity activity = (ToolbarActivity) getActivity();
		Drawable drawable = BitmapCache.getTintedDrawable(R.drawable.actionbar_background, ThemeColors.getAttrColor(R.attr.colorPrimary));
		// Alpha 0 makes the tinted action bar background fully transparent.
		drawable.setAlpha(0);
		activity.getSupportActionBar().setBackgroundDrawable(drawable);

		icon.setImageResource(ThemeHelper.getImageResource(workout.getImage()));

		super.onActivityCreated(state);
		setSubtitle(workout.getTitle());

		updateRoundTitle();
		currentExerciseView.setText(R.string.get_ready);

		// Only a fresh workout starts preparation here; with restored counters this method starts
		// no timer.
		if (currentExercise == START && currentRound == START)
			startPreparation();

		// Cancel any notification posted for this workout
		NotificationManagerCompat notifier = NotificationManagerCompat.from(Program.appContext);
		// title.hashCode() must match the id used when the notification was posted, or nothing
		// is cancelled.
		notifier.cancel(title.hashCode());
	}

	@Override
	public final void onDestroyView() {
		// The null checks cover views that were never created. Stopping, removing pending
		// callbacks and clearing the listener keeps a timer tick from reaching this fragment after
		// its views are gone.
		if (workoutTimer != null) {
			workoutTimer.stop();
			workoutTimer.handler.removeCallbacks(workoutTimer);
			workoutTimer.listener.clear();
		}
		if (restTimer != null) {
			restTimer.stop();
			restTimer.handler.removeCallbacks(restTimer);
			restTimer.listener.clear();
		}
		super.onDestroyView();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Both timers are paused, whichever one is active, when the screen leaves the foreground.
		workoutTimer.pause();
		restTimer.pause();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentExercise", currentExercise);
		outState.putBoolean("isRest", isRest);
		outState.putInt("currentRound", currentRound);
		// Statistics are saved as the string from toString, which WorkoutStat.parse reads back in
		// onCreate.
		outState.putString("statistics", statistics.toString());
	}

	@Override
	public final boolean isFullscreen() {
		// No exit dialog before the first exercise or after the last one. The finished state is
		// currentRound == getRounds() with currentExercise == getExerciseCount(), because onComplete
		// never resets the index on the final round.
		if (currentRound == START && currentExercise == START || currentRound == workout.getRounds() && currentExercise == workout.getExerciseCount())
			return false;

		// Mid-workout, the dialog offers save, cancel or leave without saving; returning true
		// signals that the dialog was shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(workout.getTitle())
				.setMessage(R.string.workout_exit_title)
				.setPositiveButton(getString(R.string.save), new SaveWorkoutListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelListener((byte) 1))
				.setNeutralButton(getString(R.string.do_not_save), new DialogClickListener(this, (byte) 1))
				.show();
		return true;
	}

	@Override
	public final void onClick(View button) {
		// Tapping a timer toggles it between paused and running.
		if (button.equals(workoutTimer)) {
			if (workoutTimer.paused)
				workoutTimer.resume();
			else
				workoutTimer.pause();
		} else if (button.equals(restTimer)) {
			if (restTimer.paused)
				restTimer.resume();
			else
				restTimer.pause();
		}
	}

	/**
	 * Enters the get-ready phase before the exercise at currentExercise. It runs the rest timer
	 * for getPause(), swaps workout music for rest music, shows and announces the upcoming
	 * exercise, and sets isRest.
	 */
	public final void startPreparation() {
		restTimer.setVisibility(View.VISIBLE);
		restTimer.start(workout.getPause());
		// The value returned when workout music stops is passed to playSound when the next work
		// phase starts. restMusicPosition works the same way in the other direction.
		workoutMusicPosition = stopPlayback();
		if (AppSettings.getBoolean2("pref_rest_music_enable", false)) {
			String path = AppSettings.getNoSyncPreferences().getString("pref_rest_music_file", null);
			playSound(restMusicPosition, path);
		}
		String getReady = getString(R.string.get_ready);
		currentExerciseView.setText(getReady);
		Exercise nextExercise = workout.getExercise(currentExercise);
		nextExerciseView.setText(nextExercise.title);
		String say = getReady + ". " + getString(R.string.next_exercise) + " " + workout.getExercise(currentExercise).title;
		// The announcement is posted to run 700 ms later rather than spoken at once.
		SpeechHelper.handler.postDelayed(new TaskDispatcher(say, (byte) 7), 700L);
		isRest = true;
		updateAnimation();

		// Workouts that are not activated ask to activate or share before the first exercise
		if (currentExercise == START && !BillingHelper.isPurchased() && !AppSettings.getBoolean2("pref_activated_" + title, true)) {
			// Both timers are paused so the countdown waits while the dialog is open.
			workoutTimer.pause();
			restTimer.pause();
			try {
				Context activity = getActivity();
				// When getActivity returns null, the app's current activity is used to build the
				// dialog.
				if (activity == null)
					activity = Program.getCurrentActivity();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(workout.getTitle())
						.setMessage(R.string.pay_or_share)
						.setPositiveButton(activity.getString(R.string.activate), new ActivateListener())
						.setNeutralButton(activity.getString(R.string.share), new ShareClickListener(this))
						.setNegativeButton(android.R.string.cancel, new DismissListener())
						.show();
			} catch (Exception e) {
				// A failure to show the dialog is only logged, and the timers stay paused.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the work countdown for the current exercise, hides and stops the rest timer, and
	 * swaps rest music for workout music at its saved position.
	 */
	public final void startWorkoutPhase() {
		isRest = false;
		Exercise exercise = workout.getExercise(currentExercise);
		workoutTimer.start(workout.getWork());
		workoutTimer.setVisibility(View.VISIBLE);
		restTimer.setVisibility(View.INVISIBLE);
		restTimer.stop();
		restMusicPosition = stopPlayback();
		if (AppSettings.getBoolean2("pref_workout_music_enable", false)) {
			String path = AppSettings.getNoSyncPreferences().getString("pref_workout_music_file", null);
			playSound(workoutMusicPosition, path);
		}
		currentExerciseView.setText(exercise.title);
		SpeechHelper.handler.postDelayed(new TaskDispatcher(exercise.title, (byte) 7), 700L);
		// The label shows the next exercise in the round, else rest before another round, else the
		// end. With 8 exercises and 2 rounds, index 7 in round 0 shows rest_time and index 7 in
		// round 1 shows training_end.
		if (currentExercise + 1 < workout.getExerciseCount()) {
			Exercise nextExercise = workout.getExercise(currentExercise + 1);
			nextExerciseView.setText(nextExercise.title);
		} else {
			if (currentRound + 1 < workout.getRounds()) {
				nextExerciseView.setText(R.string.rest_time);
			} else {
				nextExerciseView.setText(R.string.training_end);
			}
		}
		updateAnimation();
	}

	public final void finishWorkout() {
		// Duration is in seconds since statistics.date: a session that started 95,000 ms earlier
		// records 95.
		statistics.duration = (System.currentTimeMillis() - statistics.date) / 1000L;
		float calories = 0.0f;
		// Calories are summed over every exercise logged in every round, using the calculator's
		// value for that exercise at the round's work time.
		for (WorkoutStat.RoundStat tabata : statistics.tabatas)
			for (String exerciseId : tabata.exercises) {
				Exercise exercise = ExerciseCatalog.findExercise(exerciseId);
				calories += CalorieCalculator.calculateCalories(exercise, tabata.work);
			}
		statistics.calories = calories;

		int updatedCount = WorkoutPrefs.addStatistic(title, statistics);
		// Each fifth stored session (count 5, 10, 15) clears the activation flag, so
		// startPreparation asks to activate or share again unless a purchase is recorded.
		if (updatedCount % 5 == 0) {
			AppSettings.putBoolean2("pref_activated_" + title, false);
		}

		if (Backend.isEnabled())
			RemoteStatistics.createRecord(title, statistics.toJson()).saveInBackground();
	}

	public final void updateRoundTitle() {
		// Both counts are shown one-based: exercise index 2 of 8 in round 0 of 3 formats 3 and 8,
		// then 1 and 3. The round part is left out when there is a single round.
		String roundTitle = getString(R.string.round_number_of_max, currentExercise + 1, workout.getExerciseCount());
		if (workout.getRounds() > 1)
			roundTitle += " " + getString(R.string.tabata_number_of_max, currentRound + 1, workout.getRounds());
		setTitle(roundTitle);
	}

	public final void updateAnimation() {
		// Nothing changes while the active phase's timer is paused.
		if ((isRest && restTimer.paused) || (!isRest && workoutTimer.paused))
			return;

		Exercise exercise = workout.getExercise(currentExercise);
		if (exercise == null) {
			icon.setImageResource(android.R.color.transparent);
			fadeView.setVisibility(View.VISIBLE);
		} else {
			icon.setAnimation(exercise.animation);
			// The fade overlay is hidden only with the black theme.
			fadeView.setVisibility(ThemeHelper.getThemeResId(Program.appContext) == R.style.AppTheme_Black ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	public final void onComplete(TimerView timer) {
		if (timer.equals(restTimer)) {
			// The end of preparation, or of the rest between rounds, leads straight into work.
			startWorkoutPhase();
		} else if (timer.equals(workoutTimer)) {
			Exercise exercise = workout.getExercise(currentExercise);
			// The exercise is logged only when its work countdown completes.
			statistics.addExercise(exercise);

			workoutTimer.setVisibility(View.INVISIBLE);
			workoutTimer.stop();
			currentExercise++;

			// With 8 exercises and 3 rounds, finishing index 7 moves to index 8, which wraps into
			// the next round. If that makes the round 3, the workout ends with currentExercise
			// left at 8.
			if (currentExercise >= workout.getExerciseCount()) {
				currentRound++;
				if (currentRound >= workout.getRounds()) {
					finishWorkout();
					SpeechHelper.speak(getString(R.string.workout_is_over));
					Navigator.openResults(title, statistics, closeOnFinish);
				} else {
					currentExercise = START;
					updateRoundTitle();
					statistics.addTabata(workout);
					restTimer.setVisibility(View.VISIBLE);
					// Rest between rounds uses getRest(), while preparation before an exercise
					// uses getPause().
					restTimer.start(workout.getRest());
					// Workout music for the next round restarts from 0, and rest music here also
					// starts at 0 rather than at restMusicPosition.
					workoutMusicPosition = 0;
					stopPlayback();
					if (AppSettings.getBoolean2("pref_rest_music_enable", false)) {
						String path = AppSettings.getNoSyncPreferences().getString("pref_rest_music_file", null);
						playSound(0, path);
					}
					String restTime = getString(R.string.rest_time);
					currentExerciseView.setText(restTime);
					Exercise nextExercise = workout.getExercise(START);
					nextExerciseView.setText(nextExercise.title);
					SpeechHelper.handler.postDelayed(new TaskDispatcher(restTime, (byte) 7), 700L);
					isRest = true;
					updateAnimation();
				}
			} else {
				updateRoundTitle();
				// With a pause of 0, the next exercise starts without a preparation
				// countdown.
				if (workout.getPause() > 0)
					startPreparation();
				else
					startWorkoutPhase();
			}
		}
	}
}
