/*
 * Shows the common settings page from settings_common and reacts to changes in the default shared
 * preferences while the fragment exists. It registers in onCreate and unregisters in onDestroy. A
 * theme change drops both catalog caches, shows the main fragment with clear_stack set and
 * finishes the activity's task. A voice change restarts text-to-speech in the app's language. A
 * beep-volume change plays a short beep at the new level.
 */
package com.talvenix.tabatatraining.fragments.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import unnamed.AppSettings;
import unnamed.BeepHelper;
import unnamed.ExerciseCatalog;
import unnamed.MainFragment;
import unnamed.Navigator;
import unnamed.SpeechHelper;
import unnamed.TabataCatalog;

public class SettingsCommonFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);
        BeepHelper.init();
    }

    @Override
    public final void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(Program.appContext).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_common);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys other than these three are ignored.
        switch (key) {
            case "pref_key_theme":
                TabataCatalog.cache = null;
                ExerciseCatalog.cache = null;
                Bundle bundle = new Bundle();
                // clear_stack asks the main fragment to start on an empty back stack.
                bundle.putBoolean("clear_stack", true);
                Navigator.showFragment(MainFragment.class, bundle, true);
                Activity activity = getActivity();
                // getActivity is null once the fragment is detached. finishAffinity closes this
                // activity and those below it in the task that share its affinity.
                if (activity != null)
                    activity.finishAffinity();
                break;

            case "pref_voice":
                SpeechHelper.initTts(getActivity(), Program.appContext.getString(R.string.lang));
                break;

            case "beep_volume":
                BeepHelper.init();
                // The stored level is divided by 5 to fit SoundPool's 0.0 to 1.0 range. The
                // default of 5 gives 1.0 and a stored 3 gives 0.6.
                float volume = AppSettings.getPreferences().getInt("beep_volume", 5) / 5f;
                // Priority 1, loop 0 (plays once) and rate 1.0 (normal speed).
                BeepHelper.soundPool.play(BeepHelper.shortBeep, volume, volume, 1, 0, 1.0f);
                break;
        }
    }
}
