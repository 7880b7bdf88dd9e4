package unnamed;

import com.talvenix.tabatatraining.Tabata;

/**
 * Workouts match by id. A removal wins over any edit, else the higher sync counter wins.
 */
public final class WorkoutSyncRules implements SyncDiff.Rules<Tabata> {

    @Override
    public String key(Tabata item) {
        return item.getId();
    }

    @Override
    public int compare(Tabata local, Tabata cloud) {
        if (local.isRemoved() || cloud.isRemoved())
            return Boolean.compare(local.isRemoved(), cloud.isRemoved());
        return Integer.compare(local.syncCounter, cloud.syncCounter);
    }
}
