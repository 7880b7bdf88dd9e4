package unnamed;

import com.parse.ParseUser;

import org.json.JSONObject;

/**
 * The user's profile: values (weight, height and their units) stored as {"v": value} entries, and
 * plain settings. Both live in the app's preferences as JSON text.
 */
public final class UserProfile {

    public static JSONObject getValues() {
        return read("profile_values");
    }

    public static void put(String key, Object value) {
        try {
            JSONObject values = getValues();
            values.put(key, new JSONObject().put("v", value));
            AppSettings.putString2("profile_values", values.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getSettings() {
        return read("profile_settings");
    }

    public static void putSetting(String key, Object value) {
        try {
            JSONObject settings = getSettings();
            settings.put(key, value);
            AppSettings.putString2("profile_settings", settings.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the profile values to the signed-in user's record on the server, in the background.
     */
    public static void upload() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            user.put("profile", getValues());
            user.saveInBackground();
        }
    }

    private static JSONObject read(String key) {
        try {
            String json = AppSettings.getString2(key);
            if (json != null)
                return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
