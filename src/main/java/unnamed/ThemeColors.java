package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import com.talvenix.tabatatraining.Program;

import java.util.HashMap;

/**
 * Colours of theme attributes, resolved in the current activity's theme and cached until a theme
 * change clears items.
 */
public final class ThemeColors {

    public static final HashMap<Integer, Integer> items = new HashMap<>();

    public static int getAttrColor(int attr) {
        Integer cached = items.get(attr);
        if (cached != null) {
            return cached;
        }
        Activity activity = Program.getCurrentActivity();
        Context context = activity != null ? activity : AppSettings.appContext;
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        int color = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        items.put(attr, color);
        return color;
    }
}
