package app.data.parse;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;
import unnamed.AppTags;
import unnamed.PagedQueryContinuation;
import unnamed.UserDataSyncContinuation;
import unnamed.CloudWorkout;

/**
 * The app's Parse queries: its app id on the server, and every record of a query.
 */
public final class ParseHelper {

    private static final int PAGE_SIZE = 1000;

    public static String getAppId() {
        return AppTags.tag;
    }

    /**
     * All records of the query, fetched page by page.
     */
    public static <T extends ParseObject> Task<List<T>> findAll(ParseQuery<T> query) {
        query.setLimit(PAGE_SIZE);
        query.setSkip(0);
        return query.findInBackground().onSuccessTask(new PagedQueryContinuation(new ArrayList<T>(), PAGE_SIZE, query, 0));
    }

    /**
     * The workout sync: the user's Workout2 records go to UserDataSyncContinuation, which brings
     * both sides up to date; then the time is noted in last_sync_time. Resolves to true when a
     * workout was written locally.
     */
    public static Task<Boolean> syncWorkouts() {
        ParseQuery<CloudWorkout> query = ParseQuery.getQuery(CloudWorkout.class);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("app", getAppId());
        return findAll(query).onSuccessTask(new UserDataSyncContinuation()).onSuccess(task -> {
            AppTags.preferences.edit().putLong("last_sync_time", System.currentTimeMillis()).apply();
            return (Boolean) task.getResult();
        });
    }
}
