package unnamed;

import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;

import org.json.JSONObject;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

/**
 * The last step of a workout's statistics query on the server: merges the server's sessions
 * (StatisticRecord "data") into the workout's local statistics by date, so a session removed here
 * stays removed, and answers whether any session was added. Kind 0 is the one caller's.
 */
public final class WorkoutFilterTask implements Continuation<List<StatisticRecord>, Task<Boolean>> {
    public final String workoutId;
    public final byte kind;

    public WorkoutFilterTask(String workoutId, byte kind) {
        this.workoutId = workoutId;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Task<List<StatisticRecord>> task) {
        List<WorkoutStat> local = WorkoutPrefs.getStatistics(workoutId, true);
        boolean added = false;
        for (StatisticRecord record : task.getResult()) {
            JSONObject data = record.getJSONObject("data");
            if (data == null) {
                continue;
            }
            WorkoutStat stat = WorkoutStat.parse(data.toString());
            if (isKnown(local, stat)) {
                continue;
            }
            WorkoutPrefs.addStatistic(workoutId, stat);
            local.add(stat);
            added = true;
        }
        return Task.forResult(added);
    }

    public static boolean isKnown(List<WorkoutStat> local, WorkoutStat stat) {
        for (WorkoutStat item : local) {
            if (item.compareTo(stat) == 0) {
                return true;
            }
        }
        return false;
    }
}
