package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import java.util.Calendar;
import java.util.Locale;

/**
 * The app's language: the locale its resources are in, the languages it has, and the restart that
 * applies a new one.
 */
public final class AppRestarter {

	public static final String[] SUPPORTED_LANGUAGES = {
		"cs", "de", "el", "en", "es", "fr", "hi", "hu", "id", "in",
		"it", "ja", "ko", "nl", "pl", "pt", "ro", "ru", "sv", "tr",
		"uk", "zh"
	};

	/**
	 * Calendar's day numbers for the weekday indices 0 (Sunday) to 6.
	 */
	public static final int[] DAY_NUMBERS = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};

	public static Locale locale;
	public static String[] languages;

	/**
	 * Starts the launcher activity in a new task and ends the process, so the next start reads the
	 * resources in the new language.
	 */
	public static void restartApp(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}
