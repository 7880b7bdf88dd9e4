package unnamed;

import android.content.SharedPreferences;

/**
 * The app's account and purchase state: its tag and the "spurchases" preferences.
 */
public final class AppTags {

    public static String tag;
    public static SharedPreferences preferences;
}
