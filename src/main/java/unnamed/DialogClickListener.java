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
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((AppTags.CancelListener) obj).onCancel();
                dialog.dismiss();
                return;
            default:
                WorkoutFragment workoutFragment = (WorkoutFragment) obj;
                workoutFragment.currentRound = 0;
                workoutFragment.currentExercise = 0;
                workoutFragment.getActivity().onBackPressed();
                return;
        }
    }
}
