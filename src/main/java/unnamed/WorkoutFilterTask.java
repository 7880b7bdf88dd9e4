package unnamed;

import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bolts.Continuation;
import bolts.Task;

/**
 * Merges a workout's sessions from the server (ParseRecordH records) into its local statistics by
 * date: a session whose date is stored already, removed or not, stays as it is. Resolves to true
 * when a session was added.
 */
public final class WorkoutFilterTask implements Continuation<List<ParseRecordH>, Task<Boolean>> {
    public final String workoutId;
    public final byte kind; // 0 = a workout's statistics

    public WorkoutFilterTask(String workoutId, byte kind) {
        this.workoutId = workoutId;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Task<List<ParseRecordH>> task) {
        Set<Long> dates = new HashSet<>();
        for (WorkoutStat stat : WorkoutPrefs.getStatistics(workoutId, true))
            dates.add(stat.date);
        boolean added = false;
        for (ParseRecordH record : task.getResult()) {
            WorkoutStat stat = WorkoutStat.fromJson(record.getJSONObject("data"));
            if (dates.add(stat.date)) {
                WorkoutPrefs.addStatistic(workoutId, stat);
                added = true;
            }
        }
        return Task.forResult(added);
    }
}
