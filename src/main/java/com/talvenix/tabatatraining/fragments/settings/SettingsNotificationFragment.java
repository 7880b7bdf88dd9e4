/*
 * Notification settings screen that loads its preferences from XML and keeps the two ringtone
 * entries' enabled state and the ringtone summary in line with the stored values. onCreate applies
 * them once and registers this fragment on the default shared preferences, so
 * onSharedPreferenceChanged can reapply the same logic when a related key changes. On newer
 * Android versions it also asks for permission to post notifications if that permission is
 * missing.
 */
package com.talvenix.tabatatraining.fragments.settings;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.activities.SettingsActivity;

public class SettingsNotificationFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes a SettingsActivity host with an action bar; any failure is only logged,
        // so the preferences still load.
        try {
            ((SettingsActivity) getActivity()).getSupportActionBar().setTitle(R.string.pref_header_notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addPreferencesFromResource(R.xml.settings_notification);

        PreferenceManager.getDefaultSharedPreferences(Program.appContext).registerOnSharedPreferenceChangeListener(this);

        Preference pref = findPreference("pref_ringtone_default");
        pref.setEnabled(WorkoutPrefs.isNotifyMelody());

        pref = findPreference("pref_ringtone");
        // Picking a ringtone matters only when melody notifications are on and the default
        // ringtone is off; for example, melody on with default on leaves this disabled.
        pref.setEnabled(WorkoutPrefs.isNotifyMelody() && !WorkoutPrefs.isRingtoneDefault());
        pref.setSummary(getRingtoneTitle());

        // POST_NOTIFICATIONS exists only from API 33, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these three keys affect the ringtone entries, so other changes are ignored.
        if (key.equals("pref_ringtone") || key.equals("pref_ringtone_default") || key.equals("pref_notify_melody")) {
            Preference pref = findPreference("pref_ringtone_default");
            pref.setEnabled(WorkoutPrefs.isNotifyMelody());

            pref = findPreference("pref_ringtone");
            pref.setEnabled(WorkoutPrefs.isNotifyMelody() && !WorkoutPrefs.isRingtoneDefault());
            pref.setSummary(getRingtoneTitle());
        }
    }

    private String getRingtoneTitle() {
        Uri uri = WorkoutPrefs.getRingtone();
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
        // Returns null when the stored URI resolves to no Ringtone, so the summary shows nothing.
        return ringtone != null ? ringtone.getTitle(Program.appContext) : null;
    }
}
