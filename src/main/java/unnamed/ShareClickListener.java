/*
 * Dialog button handler that opens the system share chooser with the app's share text, starting it
 * from the current activity. Afterwards it stores true under a setting key built from the
 * fragment's title.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

public final class ShareClickListener implements DialogInterface.OnClickListener {
    public final WorkoutFragment target;

    public ShareClickListener(WorkoutFragment fragment) {
        target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Activity activity = Program.getCurrentActivity();
            // With no current activity nothing is shared, but the setting below is still written.
            if (activity != null) {
                Intent intent = new Intent().setAction(Intent.ACTION_SEND);
                String packageName = activity.getPackageName();
                // The calling package is put in under both the androidx and the older
                // support-library key names.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName);
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                Activity callingActivity = null;
                // Unwrap the context until an Activity is found.
                for (Context activityCandidate = activity; activityCandidate instanceof ContextWrapper; ) {
                    if (activityCandidate instanceof Activity) {
                        callingActivity = (Activity) activityCandidate;
                        break;
                    }
                    activityCandidate = ((ContextWrapper) activityCandidate).getBaseContext();
                }
                if (callingActivity != null) {
                    ComponentName component = callingActivity.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", component);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", component);
                }
                intent.putExtra(Intent.EXTRA_TEXT, activity.getText(R.string.share_text));
                intent.setType("text/plain");
                intent.setAction(Intent.ACTION_SEND);
                // No stream, clip data or read-URI grant flag is left on the intent, so only plain
                // text is shared.
                intent.removeExtra(Intent.EXTRA_STREAM);
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.share)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For a title of "Core" the key is "pref_activated_Core"; it is set even when sharing
        // failed.
        AppSettings.putBoolean2("pref_activated_" + target.title, true);
    }
}
