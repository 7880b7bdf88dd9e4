/*
 * Dialog button listener whose byte kind picks the action: cancel and dismiss, or reset a
 * workout's progress and go back.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 is the only cancel case; every other kind takes the default branch.
        switch (kind) {
            case 0:
                ((AppTags.CancelListener) target).onCancel();
                dialog.dismiss();
                return;
            default:
                // Round and exercise are reset before the back press, so the fragment is left at
                // its first position when it is gone.
                WorkoutFragment workoutFragment = (WorkoutFragment) target;
                workoutFragment.currentRound = 0;
                workoutFragment.currentExercise = 0;
                workoutFragment.getActivity().onBackPressed();
                return;
        }
    }
}
