package unnamed;

import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Map;

public final class ParseContinuation implements Continuation {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ParseContinuation(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object then(Task task) {
        byte kind = this.kind;
        return kind != 0 ? kind != 1 ? kind != 2 ? kind != 3 ? kind != 4 ? SettingsCloudFragment.loginWithCredentials((String) this.second, (String) this.first, task) : ParseUser.n0((String) this.second, (Map) this.first, task) : ParseQuery.d((ParseQuery) this.first, (TaskCompletionSource) this.second, task) : ParseObject.N((ArrayList) this.first, (Task) this.second, task) : ParseObject.L((ArrayList) this.first, (String) this.second, task) : ParseObject.Y((ParseObject) this.first, (String) this.second, task);
    }

    public ParseContinuation(String second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
