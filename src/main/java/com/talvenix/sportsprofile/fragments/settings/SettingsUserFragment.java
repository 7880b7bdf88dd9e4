/*
 * Shows the user's height and weight as preference rows whose summaries are formatted from
 * AppSettings in the stored unit system. The two custom rows open their own dialogs through
 * showDialog. Each accepted change refreshes the matching summary and, when the backend is
 * enabled, uploads the user profile.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.talvenix.sportsprofile.ui.UserHeightPreference;
import com.talvenix.sportsprofile.ui.UserWeightPreference;
import com.talvenix.tabatatraining.R;

import java.util.Locale;

import unnamed.AppSettings;
import unnamed.Backend;
import unnamed.UserProfile;
import unnamed.StringFormatter;

public class SettingsUserFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
    private UserHeightPreference heightPreference;
    private UserWeightPreference weightPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_user);
        heightPreference = findPreference("dummy_key_height");
        heightPreference.setSummary(getHeightSummary());
        heightPreference.setOnPreferenceChangeListener(this);
        weightPreference = findPreference("dummy_key_weight");
        weightPreference.setSummary(getWeightSummary());
        weightPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // The two custom rows are matched by identity and shown through
        // DialogPreferenceBase.showDialog; every other dialog preference falls through to the
        // framework.
        if (preference == heightPreference) {
            heightPreference.showDialog(this);
        } else if (preference == weightPreference) {
            weightPreference.showDialog(this);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            String key = preference.getKey();
            // Any other key changes no summary.
            switch (key) {
                case "dummy_key_weight":
                    preference.setSummary(getWeightSummary());
                    break;
                case "dummy_key_height":
                    preference.setSummary(getHeightSummary());
                    break;
            }
            if (Backend.isEnabled()) {
                UserProfile.upload();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getHeightSummary() {
        // The stored height is multiplied by 100 and shown with the centimetre unit, so 1.75 gives
        // "175 cm"; zero means no height is stored.
        float height = AppSettings.getHeight() * 100.0f;
        if (height == 0.0f) {
            return getString(R.string.pref_undefined);
        }
        if (!"ft".equals(AppSettings.getHeightUnits())) {
            return String.format(Locale.US, "%.0f %s", height, getString(R.string.units_cm));
        }
        // Rounds to the nearest whole inch, then splits it into feet and inches: 175 cm / 2.54 =
        // 68.9, plus 0.5 truncates to 69, giving 5 ft 9 in.
        int inches = (int) ((height / 2.54f) + 0.5f);
        return StringFormatter.join(new StringBuilder().append(inches / 12).append(" ").append(getString(R.string.units_ft)).append(" ").append(inches % 12), " ", getString(R.string.units_in));
    }

    private String getWeightSummary() {
        float weight = AppSettings.getWeight();
        if (weight == 0.0f) {
            return getString(R.string.pref_undefined);
        }
        if (!"lb".equals(AppSettings.getWeightUnits())) {
            return String.format(Locale.US, "%.1f %s", weight, getString(R.string.units_kg));
        }
        // Pounds are kilograms divided by 0.45359236, so 70 kg shows as "154.3 lb".
        return String.format(Locale.US, "%.1f %s", weight / 0.45359236f, getString(R.string.units_lb));
    }

}
