package unnamed;

import android.content.SharedPreferences;

import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;

import bolts.Task;

/**
 * The app's account and purchase state: its tag and the "spurchases" preferences.
 */
public final class AppTags {

    public static String tag;
    public static SharedPreferences preferences;

    /**
     * A user the server knows: the current Parse user once it has been saved there.
     */
    public static boolean isRegistered() {
        ParseUser user = ParseUser.getCurrentUser();
        return user != null && user.getObjectId() != null;
    }

    /**
     * The server's word on the user's web payment for the app appId: true once it is paid.
     */
    public static Task<Boolean> fetch(String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        return ParseCloud.callFunctionInBackground("getPaymentStatus", params);
    }
}
