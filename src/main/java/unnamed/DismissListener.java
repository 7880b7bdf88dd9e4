package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.talvenix.tabatatraining.Program;

/**
 * "Cancel" in the activate-or-share dialog: the workout is not started, the screen closes.
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity activity = Program.getCurrentActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
