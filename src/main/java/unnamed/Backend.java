package unnamed;

import com.parse.ParseUser;

/**
 * Whether the user's data goes to the cloud: sync on (the default) and a signed-in Parse user.
 */
public final class Backend {

    public static boolean isEnabled() {
        return AppSettings.getBoolean2("pref_sync_cloud", true) && ParseUser.getCurrentUser() != null;
    }
}
