package unnamed;

import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.parse.ParseUser;

import bolts.Continuation;
import bolts.Task;

public final class ParseContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ParseContinuation(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ParseContinuation(byte kind) {
        this(null, null, kind);
    }

    /**
     * Kind 1 follows the server's deleteAccount: the deleted user's session is logged out. Any
     * other kind signs the test user in (second the user name, first the password).
     */
    @Override
    public final Object then(Task task) {
        return kind != 1 ? SettingsCloudFragment.loginWithCredentials((String) this.second, (String) this.first, task) : ParseUser.logOutInBackground();
    }

    public ParseContinuation(String second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
