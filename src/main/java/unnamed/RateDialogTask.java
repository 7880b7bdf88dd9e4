/*
 * Shows a rating prompt on the current activity. Confirming opens the store page and records
 * pref_liked, and after that the prompt does not appear again.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

/**
 * Asks a user who has not rated the app yet to rate it in the store.
 */
public final class RateDialogTask implements Runnable {

    @Override
    public void run() {
        Activity activity = Program.getCurrentActivity();
        // A missing or finishing activity cannot host the dialog, and a set pref_liked means the
        // user has already gone to the store.
        if (activity == null || activity.isFinishing() || AppSettings.getBoolean2("pref_liked", false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // Set only after OK; Cancel leaves it unset, so a later run asks again.
                    AppSettings.putBoolean2("pref_liked", true);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
