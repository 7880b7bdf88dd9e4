/*
 * Continuation that merges workouts stored in the cloud with local ones once a query task
 * finishes. It decodes each cloud record's "data" JSON into a Tabata and asks SyncDiff for
 * instructions against the local list. Local changes are saved at once, while changed or new cloud
 * records are collected for one background save. The returned task's result is true when any local
 * workout was added or updated.
 */
package unnamed;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import bolts.Continuation;
import bolts.Task;

public final class UserDataSyncContinuation implements Continuation {
    @Override
    public final Object then(Task task) throws Exception {
        try {
            // The task result is taken as the list of cloud records. The same list is searched
            // again for UPDATE_CLOUD matches below.
            List<CloudWorkout> objects = (List) task.getResult();
            ArrayList<Tabata> cloudWorkouts = new ArrayList<>();
            for (CloudWorkout object : objects) {
                cloudWorkouts.add(Tabata.fromJson(object.getJSONObject("data")));
            }
            // The cloud list is put in Tabata's natural order before diffing.
            Collections.sort(cloudWorkouts);
            ArrayList<SyncDiff.Instruction> sync = SyncDiff.compute(WorkoutPrefs.getTabatas(true), cloudWorkouts, new WorkoutSyncRules());
            ArrayList<ParseObject> objectsToSave = new ArrayList<>();
            boolean result = false;
            for (SyncDiff.Instruction instruction : sync) {
                // UPDATE_CLOUD updates the matching cloud record, ADD_LOCAL and UPDATE_LOCAL save
                // locally, and ADD_CLOUD creates a cloud record.
                SyncDiff.Action action = instruction.action;
                if (action == SyncDiff.Action.UPDATE_CLOUD) {
                    // The cloud record is found by comparing the workout id with each record's
                    // "id" field, and the first match is updated.
                    String id = ((Tabata) instruction.item).getId();
                    CloudWorkout cloudWorkout = null;
                    Iterator<CloudWorkout> iterator = objects.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        CloudWorkout candidate = iterator.next();
                        if (id.equals(candidate.getString("id"))) {
                            cloudWorkout = candidate;
                            break;
                        }
                    }
                    cloudWorkout.put("data", ((Tabata) instruction.item).toJson());
                    objectsToSave.add(cloudWorkout);
                } else if (action == SyncDiff.Action.ADD_LOCAL || action == SyncDiff.Action.UPDATE_LOCAL) {
                    WorkoutPrefs.saveTabata((Tabata) instruction.item);
                    result = true;
                } else if (action == SyncDiff.Action.ADD_CLOUD) {
                    Tabata workout = (Tabata) instruction.item;
                    String id = workout.getId();
                    JSONObject json = workout.toJson();
                    // A new record carries the current user, the app tag, the workout id and its
                    // JSON. These are the same "id" and "data" fields that the lookup and decoding
                    // above read.
                    CloudWorkout cloudWorkout = ParseObject.create(CloudWorkout.class);
                    cloudWorkout.put("user", ParseUser.getCurrentUser());
                    cloudWorkout.put("app", AppTags.tag);
                    cloudWorkout.put("id", id);
                    cloudWorkout.put("data", json);
                    objectsToSave.add(cloudWorkout);
                }
            }
            if (!objectsToSave.isEmpty()) {
                // Cloud writes are batched into one background save and not awaited, so the
                // returned result does not depend on their success.
                ParseObject.saveAllInBackground(objectsToSave);
            }
            return Task.forResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
