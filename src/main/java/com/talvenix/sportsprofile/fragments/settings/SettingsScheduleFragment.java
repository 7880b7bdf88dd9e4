/*
 * Builds the schedule screen in code rather than from XML, with one ScheduleItemPreference for
 * each day index from 0 to 6. On API 33 and later it requests the notification permission on
 * creation when it is not yet granted.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.talvenix.sportsprofile.ui.ScheduleItemPreference;

public class SettingsScheduleFragment extends PreferenceFragmentCompat {
    private void updateData() {
        // Creating and setting a fresh screen replaces the previous one, so calling this again
        // rebuilds all seven rows instead of appending more.
        PreferenceScreen prefScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(prefScreen);
        for (int i = 0; i < 7; i++) {
            prefScreen.addPreference(new ScheduleItemPreference(getActivity(), i));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        updateData();
    }

}
