/*
 * Holds a workout's timing settings and ordered exercise list, and converts it to and from JSON. A
 * removed workout carries only its id and removed flag in both directions. Every other workout
 * also stores a title, an optional image, work/pause/rest seconds, a round count, exercises and a
 * sync counter. toString returns the JSON text, and compareTo orders workouts by id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Workout implements Comparable {
    public String id;
    public String title;
    public String image;
    public int workSeconds;
    public int pauseSeconds;
    public int restSeconds;
    public int rounds;
    public List<Exercise> exercises = new ArrayList<>();
    public boolean removed;
    public int syncCounter;

    public static Workout fromJson(JSONObject json) {
        Workout workout = new Workout();

        try {
            workout.id = json.optString("id");
            workout.removed = json.optBoolean("removed");

            if (!workout.removed) {
                workout.title = json.optString("title");
                workout.image = json.optString("image");
                // Missing keys fall back to 20 s work, 10 s pause, 120 s rest and 1 round.
                workout.workSeconds = json.optInt("work", 20);
                workout.pauseSeconds = json.optInt("pause", 10);
                workout.restSeconds = json.optInt("rest", 120);
                workout.rounds = json.optInt("rounds", 1);

                JSONArray exercisesArray = json.optJSONArray("exercises");
                if (exercisesArray != null) {
                    for (int i = 0; i < exercisesArray.length(); i++) {
                        JSONObject exJson = exercisesArray.getJSONObject(i);
                        String id = exJson.optString("id");
                        Exercise ex;

                        // A "custom" exercise is rebuilt from its stored title; any other id is
                        // looked up through ExerciseCatalog.find.
                        if ("custom".equals(id)) {
                            ex = new Exercise();
                            ex.id = id;
                            ex.title = exJson.optString("title");
                        } else {
                            ex = ExerciseCatalog.find(id);
                        }

                        workout.exercises.add(ex);
                    }
                }

                // Reads the short key "sc" first, then "syncCounter", and defaults to 0 when
                // neither is present.
                workout.syncCounter = json.optInt("sc", json.optInt("syncCounter"));
            }
        } catch (Exception e) {
            // An exception, such as getJSONObject on an element that is not an object, is only
            // printed, and the partly filled workout is still returned.
            e.printStackTrace();
        }

        return workout;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", id);

            if (removed) {
                json.put("removed", removed);
            } else {
                json.put("title", title);

                // The image is omitted when it is null or empty.
                if (!TextUtils.isEmpty(image)) {
                    json.put("image", image);
                }

                json.put("work", workSeconds);
                json.put("pause", pauseSeconds);
                json.put("rest", restSeconds);
                json.put("rounds", rounds);

                JSONArray exercisesArray = new JSONArray();
                for (Exercise ex : exercises) {
                    JSONObject exJson = new JSONObject();
                    exJson.put("id", ex.id);
                    // The title is written only for custom exercises, matching what fromJson reads
                    // back.
                    if ("custom".equals(ex.id)) {
                        exJson.put("title", ex.title);
                    }

                    exercisesArray.put(exJson);
                }

                json.put("exercises", exercisesArray);

                // A zero counter is left out; fromJson reads a missing "sc" back as 0.
                if (syncCounter != 0) {
                    json.put("sc", syncCounter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }

    @Override
    public final int compareTo(Object o) {
        Workout other = (Workout) o;
        // A non-Workout argument fails the cast; ids compare lexicographically through
        // String.compareTo.
        return this.id.compareTo(other.id);
    }

    public final Exercise getExercise(int index) {
        // An out-of-range index throws IndexOutOfBoundsException from the list.
        return exercises.get(index);
    }
}
