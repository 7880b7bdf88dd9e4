package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseUser;
import com.talvenix.tabatatraining.R;

import java.util.HashMap;
import java.util.Map;

import bolts.Task;

/**
 * The app's account and purchase state: its tag and the "spurchases" preferences.
 */
public final class AppTags {

    public static String tag;
    public static SharedPreferences preferences;

    /**
     * A user is signed in on the app's Parse server.
     */
    public static boolean isCloudEnabled() {
        return ParseUser.getCurrentUser() != null;
    }

    /**
     * The signed-in user; with none, an anonymous user is signed in (created on the server).
     */
    public static Task<ParseUser> getCurrentUserTask() {
        ParseUser user = ParseUser.getCurrentUser();
        return user != null ? Task.forResult(user) : ParseAnonymousUtils.logInInBackground();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CredentialsCallback extends CancelListener {
        void onSuccess(String username, String password);
    }

    /**
     * Asks for a user name and password; OK hands them to the callback, Cancel or Back cancels.
     */
    public static void requestTestCredentials(Activity activity, CredentialsCallback callback) {
        EditText username = new EditText(activity);
        username.setHint(R.string.user_name);
        EditText password = new EditText(activity);
        password.setHint(R.string.password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(username);
        layout.addView(password);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.test_user)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onSuccess(username.getText().toString(), password.getText().toString()))
                .setNegativeButton(android.R.string.cancel, new DialogClickListener(callback, (byte) 0))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    /**
     * What loginAsync signs in with: loginParams holds the user name under loginKey, and the
     * "password".
     */
    public static String loginKey;
    public static Map<String, String> loginParams;

    /**
     * Signs in with loginParams; a signed-in user is kept unless replace.
     */
    public static Task<ParseUser> loginAsync(boolean replace) {
        ParseUser user = ParseUser.getCurrentUser();
        if (!replace && user != null)
            return Task.forResult(user);
        return ParseUser.logInInBackground(loginParams.get(loginKey), loginParams.get("password"));
    }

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
