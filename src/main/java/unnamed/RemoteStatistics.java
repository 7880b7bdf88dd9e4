package unnamed;

import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

/**
 * Finished workouts as cloud records: the user, the app, the workout id and the session's JSON.
 */
public final class RemoteStatistics {

    /**
     * An unsaved record; the caller saves it.
     */
    public static ParseObject createRecord(String workoutId, JSONObject stat) {
        StatisticRecord record = new StatisticRecord();
        record.put("user", ParseUser.getCurrentUser());
        record.put("app", AppTags.tag);
        record.put("workout", workoutId);
        record.put("data", stat);
        return record;
    }
}
