package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.WorkoutStat;
import com.talvenix.tabatatraining.activities.ActivationActivity;
import com.talvenix.tabatatraining.activities.MainActivity;

/**
 * Opens the app's screens from wherever the user is, through the current activity.
 */
public final class Navigator {

    /**
     * An intent that starts MainActivity showing fragmentClass with args.
     */
    public static Intent createIntent(Context context, Class fragmentClass, Bundle args, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fragment", fragmentClass.getName());
        intent.putExtra("args", args);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (args.getBoolean("clear_stack")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Shows the fragment over the current one, or in a new activity when newActivity is set or
     * the current activity hosts no fragments.
     */
    public static void showFragment(Class fragmentClass, Bundle args, boolean newActivity) {
        Activity activity = Program.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (newActivity || !(activity instanceof BaseActivity)) {
            activity.startActivity(createIntent(activity, fragmentClass, args, false));
            return;
        }
        ((BaseActivity) activity).showFragment(fragmentClass.getName(), args, true);
    }

    /**
     * Request code 9481 is the one MainFragment checks in onActivityResult.
     */
    public static void showPurchase() {
        Activity activity = Program.getCurrentActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, ActivationActivity.class), 9481);
        }
    }

    /**
     * The result screen of one finished workout.
     */
    public static void openResults(String id, WorkoutStat stat, boolean closeOnFinish) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("stat", stat.toString());
        args.putBoolean("close_on_finish", closeOnFinish);
        // A finished workout gives way to its result, so Back leads to where it was started.
        Activity activity = Program.getCurrentActivity();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container) instanceof WorkoutFragment) {
            ((BaseActivity) activity).getSupportFragmentManager().popBackStack();
        }
        showFragment(WorkoutResultFragment.class, args, false);
    }
}
