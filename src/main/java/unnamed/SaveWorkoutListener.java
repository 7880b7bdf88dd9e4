package unnamed;

import android.content.DialogInterface;

/**
 * "Save" on leaving a workout early: the rounds done so far are stored as a session, then the
 * screen closes.
 */
public final class SaveWorkoutListener implements DialogInterface.OnClickListener {
    public final WorkoutFragment fragment;

    public SaveWorkoutListener(WorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.finishWorkout();
        // Back start state, so the next Back closes the screen without asking again.
        fragment.currentRound = WorkoutFragment.START;
        fragment.currentExercise = WorkoutFragment.START;
        fragment.getActivity().onBackPressed();
    }
}
