/*
 * Estimates the calories burned by an exercise over a number of seconds, using the user's stored
 * weight and height. Regular exercises use coefficient lists read from an XML resource into a
 * shared static map keyed by exercise id. The plank, custom and null exercises instead use a flat
 * hourly rate scaled by weight. A zero weight or height, an unknown id or a parse error gives 0.
 */
package unnamed;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CalorieCalculator {
    /**
     * Filled on first use from exercise id to its coefficient entries. It stays null until parsing
     * starts and is set back to null when parsing throws, so a later call tries again.
     */
    public static HashMap<String, List<CalorieEntry>> caloriesByExercise;

    public static final class CalorieEntry {
        public float massCoefficient;
        public float heightCoefficient;
        public float efficiency;
    }

    public static float calculateCalories(Exercise exercise, float seconds) {
        float weight = AppSettings.getWeight();
        float height = AppSettings.getHeight();
        float total = 0.0f;
        // A zero in either value makes every branch return 0 before any parsing happens.
        if (weight == 0.0f || height == 0.0f) {
            return 0.0f;
        }
        float weightFactor;
        float rate;
        if (exercise != null && !"custom".equals(exercise.id)) {
            if (!exercise.id.equals("plank")) {
                // Coefficients per exercise are read once from res/xml/calories.
                if (caloriesByExercise == null) {
                    try (XmlResourceParser xml = Program.appContext.getResources().getXml(R.xml.calories)) {
                        caloriesByExercise = new HashMap<>();
                        String[] strArr = null;
                        List<CalorieEntry> entries = null;
                        for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                            String name = xml.getName();
                            if (eventType == XmlPullParser.START_TAG) {
                                if ("exercise".equals(name)) {
                                    // The id list is split on commas with any spaces around them,
                                    // so "a , b,c" gives a, b and c.
                                    strArr = xml.getAttributeValue(null, "").split(" *, *");
                                    entries = new ArrayList<>();
                                } else if ("calories".equals(name)) {
                                    // A calories tag that appears before any exercise element ends
                                    // the calculation with 0.
                                    if (entries == null) {
                                        return 0.0f;
                                    }
                                    CalorieEntry calorieEntry = new CalorieEntry();
                                    calorieEntry.massCoefficient = parseFloatOrZero(xml.getAttributeValue(null, "k_mass"));
                                    calorieEntry.heightCoefficient = parseFloatOrZero(xml.getAttributeValue(null, "k_height"));
                                    calorieEntry.efficiency = parseFloatOrZero(xml.getAttributeValue(null, "efficiency"));
                                    entries.add(calorieEntry);
                                }
                            } else if (eventType == XmlPullParser.END_TAG && "exercise".equals(name)) {
                                if (strArr == null || entries == null) {
                                    return 0.0f;
                                }
                                // Every id in the list maps to the same entries list object.
                                for (String exerciseId : strArr) {
                                    caloriesByExercise.put(exerciseId, entries);
                                }
                                // Cleared so the next exercise element starts with a new id list
                                // and a new entries list.
                                strArr = null;
                                entries = null;
                            }
                        }
                    } catch (Exception e) {
                        caloriesByExercise = null;
                        e.printStackTrace();
                        return 0.0f;
                    }
                }
                List<CalorieEntry> list = caloriesByExercise.get(exercise.id);
                if (list == null) {
                    return 0.0f;
                }
                // The reps count is scaled per 20 seconds: 40 seconds of an exercise with reps 15
                // gives 40 / 20 × 15 = 30 repetitions.
                float repetitions = seconds / 20.0f * exercise.reps;
                for (CalorieEntry entry : list) {
                    // Each entry adds massCoefficient × weight × height × heightCoefficient × 9.81
                    // ÷ efficiency × 1.4, then divides by 4.184 and by 1000 and multiplies by
                    // repetitions.
                    total += (float) (entry.massCoefficient * weight * height * entry.heightCoefficient * 9.81f / entry.efficiency * 1.4) / 4.184f * repetitions / 1000.0f;
                }
                return total;
            }
            // Plank uses 300 per hour per 100 units of weight: 1800 seconds at weight 70 gives 0.5
            // × 300 × 0.7 = 105.
            weightFactor = weight / 100.0f;
            rate = 300.0f;
        } else {
            // Null or custom exercises use 800 per hour: 1800 seconds at weight 70 gives 0.5 × 800
            // × 0.7 = 280.
            weightFactor = weight / 100.0f;
            rate = 800.0f;
        }
        return seconds / 3600.0f * rate * weightFactor;
    }

    /**
     * Null, empty or unparsable text gives 0 instead of throwing, so an absent XML attribute
     * counts as 0.
     */
    public static float parseFloatOrZero(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }
}
