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
    public ArrayList tabatas;

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Orders by date, oldest first, and ties compare equal whatever the id. Throws if o is not a
     * TabataSession.
     */
    @Override
    public int compareTo(Object o) {
        TabataSession w = (TabataSession) o;
        if (this.date < w.date) {
            return -1;
        }
        if (this.date > w.date) {
            return 1;
        }
        return 0;
    }

    /**
     * Never returns null. A parse error is logged, and the fields read so far are kept.
     */
    public static TabataSession fromJson(JSONObject s) {
        TabataSession session = new TabataSession();
        try {
            session.id = s.optString("id");
            session.date = s.optLong("date");
            // Short keys win, and long keys apply only when the short key is absent.
            session.removed = s.optBoolean("rem", s.optBoolean("removed")); // "removed" as fallback key
            // A removed session keeps only id, date and the flag, matching what toJson writes.
            if (!session.removed) {
                session.duration = s.optLong("dur", s.optLong("duration")); // "duration" as fallback key
                // toJson writes cal as a string, and optDouble also parses that form.
                session.calories = (float) s.optDouble("cal", s.optDouble("calories", 0)); // "calories" as fallback key
                JSONArray arr = s.optJSONArray("tabatas");
                if (arr != null) {
                    TabataEntry e;
                    session.tabatas = new ArrayList<>(arr.length());
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        e = new TabataEntry();
                        e.id = obj.optString("id");
                        e.work = obj.optInt("work");
                        JSONArray a = obj.optJSONArray("ex");
                        if (a != null) {
                            e.exercises = new ArrayList<>();
                            for (int j = 0; j < a.length(); j++)
                                e.exercises.add(a.optString(j));
                        } else {
                            e.exercises = null;
                        }
                        session.tabatas.add(e);
                    }
                }
                // An empty id falls back to the id of the first entry.
                if (TextUtils.isEmpty(session.id) && session.tabatas != null && session.tabatas.size() > 0) {
                    session.id = ((TabataEntry)session.tabatas.get(0)).id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    public void addTabata(Workout tabata) {
        if (tabatas == null)
            tabatas = new ArrayList<>();

        TabataEntry e = new TabataEntry();
        e.id = tabata.id;
        e.work = tabata.workSeconds;
        // New entries start with an empty exercise list, not null.
        e.exercises = new ArrayList<>();
        tabatas.add(e);
    }

    public static final class TabataEntry {
        public int work;
        public String id;
        public ArrayList exercises;
    }

    public JSONObject toJson() {
        JSONObject jobject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(id))
                jobject.put("id", id);
            jobject.put("date", date);
            // Removed sessions write only id, date and rem; rem is left out when false.
            if (removed) {
                jobject.put("rem", removed);
            } else {
                // Zero values are left out, and fromJson reads them back as 0.
                if (duration > 0) {
                    jobject.put("dur", duration);
                }
                if (calories != 0) {
                    // Two decimals with a period, so 7.5 becomes "7.50".
                    String s = String.format(Locale.ENGLISH, "%.2f", calories); // the period should be as separator
                    jobject.put("cal", s);
                }
                if (tabatas != null) {
                    JSONArray array = new JSONArray();
                    for (Object t : this.tabatas) {
                        TabataEntry e = (TabataEntry) t;
                        JSONObject o = new JSONObject();
                        o.put("id", e.id);
                        o.put("work", e.work);
                        JSONArray a = new JSONArray(e.exercises);
                        o.put("ex", a);
                        array.put(o);
                    }
                    jobject.put("tabatas", array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobject;
    }
}
