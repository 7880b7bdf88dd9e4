package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.talvenix.tabatatraining.R;

/**
 * The theme chosen under "pref_key_theme" ("black", or the light default) and drawables looked up
 * by name.
 */
public final class ThemeHelper {

    public static int getThemeResId(Context context) {
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_theme", "light");
        return "black".equals(theme) ? R.style.AppTheme_Black : R.style.AppTheme;
    }

    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeResId(activity));
    }

    /**
     * 0 when no drawable has that name.
     */
    public static int getImageResource(String name) {
        Context context = AppSettings.appContext;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
