/*
 * Represents one recorded training session and converts it to and from JSON. fromJson reads short
 * keys with long-name fallbacks, and for removed sessions reads only id, date and the removed
 * flag. toJson writes only short keys, follows the same rule for removed sessions, and omits zero
 * duration and calories. Sessions sort by date ascending, and toString returns the JSON text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabataSession implements Comparable {
    public String id;
    public long date;
    public float calories = 0;
    public long duration;
    public boolean removed;
    /**
     * Raw list that holds TabataEntry objects; fromJson, toJson and the id fallback cast each
     * element to TabataEntry.
     */
    public ArrayList tabatas;

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public int compareTo(Object o) {
        // Comparing with anything other than a TabataSession throws ClassCastException.
        TabataSession other = (TabataSession) o;
        if (this.date < other.date) {
            return -1;
        }
        if (this.date > other.date) {
            return 1;
        }
        return 0;
    }

    public static TabataSession fromJson(JSONObject json) {
        TabataSession session = new TabataSession();
        try {
            session.id = json.optString("id");
            session.date = json.optLong("date");
            // The short key wins when present, and the long key is only read as its default, so
            // JSON using either name loads.
            session.removed = json.optBoolean("rem", json.optBoolean("removed")); // "removed" as fallback key
            if (!session.removed) {
                session.duration = json.optLong("dur", json.optLong("duration")); // "duration" as fallback key
                // toJson writes calories as text such as "12.50", which optDouble parses back to a
                // number; when both keys are missing the value is 0.
                session.calories = (float) json.optDouble("cal", json.optDouble("calories", 0)); // "calories" as fallback key
                JSONArray entriesArray = json.optJSONArray("tabatas");
                if (entriesArray != null) {
                    TabataEntry e;
                    // An element that is not an object makes getJSONObject throw. The catch below
                    // then returns the session with only the entries read so far.
                    session.tabatas = new ArrayList<>(entriesArray.length());
                    for (int i = 0; i < entriesArray.length(); i++) {
                        JSONObject entryJson = entriesArray.getJSONObject(i);
                        e = new TabataEntry();
                        e.id = entryJson.optString("id");
                        e.work = entryJson.optInt("work");
                        JSONArray exercisesArray = entryJson.optJSONArray("ex");
                        if (exercisesArray != null) {
                            e.exercises = new ArrayList<>();
                            for (int j = 0; j < exercisesArray.length(); j++)
                                e.exercises.add(exercisesArray.optString(j));
                        } else {
                            e.exercises = null;
                        }
                        session.tabatas.add(e);
                    }
                }
                // A session stored without an id takes the id of its first entry, so the session
                // id and that entry id become equal.
                if (TextUtils.isEmpty(session.id) && session.tabatas != null && session.tabatas.size() > 0) {
                    session.id = ((TabataEntry)session.tabatas.get(0)).id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    /**
     * Appends an entry with the workout's id and work seconds and an empty exercise list, creating
     * the list on first use.
     */
    public void addTabata(Workout tabata) {
        if (tabatas == null)
            tabatas = new ArrayList<>();

        TabataEntry e = new TabataEntry();
        e.id = tabata.id;
        e.work = tabata.workSeconds;
        e.exercises = new ArrayList<>();
        tabatas.add(e);
    }

    public static final class TabataEntry {
        public int work;
        public String id;
        public ArrayList exercises;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id))
                json.put("id", id);
            json.put("date", date);
            if (removed) {
                json.put("rem", removed);
            } else {
                if (duration > 0) {
                    json.put("dur", duration);
                }
                if (calories != 0) {
                    // Locale.ENGLISH forces a period as the decimal separator, and %.2f keeps two
                    // decimals, so 12.5f becomes "12.50" even in locales that use commas.
                    String caloriesText = String.format(Locale.ENGLISH, "%.2f", calories); // the period should be as separator
                    json.put("cal", caloriesText);
                }
                if (tabatas != null) {
                    JSONArray array = new JSONArray();
                    for (Object t : this.tabatas) {
                        TabataEntry e = (TabataEntry) t;
                        JSONObject entryJson = new JSONObject();
                        entryJson.put("id", e.id);
                        entryJson.put("work", e.work);
                        // Each entry is written with id, work and its exercise list under "ex",
                        // the same keys fromJson reads.
                        JSONArray exercisesArray = new JSONArray(e.exercises);
                        entryJson.put("ex", exercisesArray);
                        array.put(entryJson);
                    }
                    json.put("tabatas", array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
