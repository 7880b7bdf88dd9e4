/*
 * Presents the notification settings from an XML resource and keeps the ringtone rows' enabled
 * state and summary in step with stored settings. On creation it may request the notification
 * permission and registers as a shared-preference listener, which onDestroy removes again. Tapping
 * the ringtone row builds a system picker intent from the row's attributes and stored URI, then
 * launches it with the row itself as the result callback. The row persists the pick, which fires
 * onSharedPreferenceChanged and refreshes the summary.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.sportsprofile.ui.RingtonePreference;
import com.talvenix.tabatatraining.R;

import unnamed.AppSettings;

public class SettingsNotificationFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned in onCreatePreferences; the click handler and onSharedPreferenceChanged dereference
     * it, so they rely on preferences having been created first.
     */
    private RingtonePreference ringtonePreference;
    private ActivityResultLauncher<Intent> ringtonePicker;

    private void onRingtoneClicked() {
        ComponentActivity activity = getActivity();
        boolean showDefault = ringtonePreference.showDefault;
        int type = ringtonePreference.type;
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        String stringValue = ringtonePreference.getPersistedString(null);
        // Lets the picker see the currently stored ringtone; a missing or empty stored string
        // sends null instead of an empty URI.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, !TextUtils.isEmpty(stringValue) ? Uri.parse(stringValue) : null);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, ringtonePreference.getTitle());
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, ringtonePreference.showSilent);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, showDefault);
        // The default URI extra is added only when the default entry is offered, and carries the
        // system's current default for this ringtone type.
        if (showDefault) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        }
        // This register overload takes no LifecycleOwner, so it can be called from a click handler
        // but stays registered until unregister is called. The result goes to the
        // RingtonePreference, which persists the pick.
        ringtonePicker = activity.getActivityResultRegistry()
                .register("com.talvenix.ringtone.picker", new ActivityResultContracts.StartActivityForResult(), ringtonePreference);
        ringtonePicker.launch(intent, null);
    }

    /**
     * Summary text: the title of the URI AppSettings.getRingtone returns, or null when
     * RingtoneManager cannot resolve it, which leaves the summary empty.
     */
    private String getRingtoneName() {
        Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), AppSettings.getRingtone());
        return ringtone != null ? ringtone.getTitle(AppSettings.appContext) : null;
    }

    public static void openRingtonePicker(SettingsNotificationFragment fragment) {
        fragment.onRingtoneClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime notification permission exists only from API 33. It is requested only when it is
        // not granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        // Paired with the unregister in onDestroy; while registered, a write to the ringtone or
        // melody keys refreshes the rows.
        PreferenceManager.getDefaultSharedPreferences(AppSettings.appContext).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_notification);
        findPreference("pref_ringtone_default").setEnabled(AppSettings.getBoolean2("pref_notify_melody", true));
        ringtonePreference = findPreference("pref_ringtone");
        // The custom ringtone can be chosen only when melody is on and the default ringtone is
        // off; both default to true, so with nothing stored the row starts disabled.
        ringtonePreference.setEnabled(AppSettings.getBoolean2("pref_notify_melody", true) && !AppSettings.getBoolean2("pref_ringtone_default", true));
        ringtonePreference.setSummary(getRingtoneName());
        ringtonePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openRingtonePicker(SettingsNotificationFragment.this);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The picker's callback holds the ringtone row, so it leaves the activity's registry too.
        if (ringtonePicker != null)
            ringtonePicker.unregister();
        PreferenceManager.getDefaultSharedPreferences(AppSettings.appContext).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Unrelated keys are ignored, and so is a null key, which newer platforms send when all
        // preferences are cleared.
        if (key == null || (!key.equals("pref_ringtone") && !key.equals("pref_ringtone_default") && !key.equals("pref_notify_melody"))) {
            return;
        }
        Preference ringtoneDefault = findPreference("pref_ringtone_default");
        ringtoneDefault.setEnabled(AppSettings.getBoolean2("pref_notify_melody", true));

        // Same enabling rule as in onCreatePreferences; the two must change together.
        ringtonePreference.setEnabled(AppSettings.getBoolean2("pref_notify_melody", true) && !AppSettings.getBoolean2("pref_ringtone_default", true));
        ringtonePreference.setSummary(getRingtoneName());
    }
}
