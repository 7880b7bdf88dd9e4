/*
 * Cloud-sync settings screen built from XML. It shows the last sync time and wires "remove
 * account" to a confirmation dialog that runs the Parse cloud function and then turns sync off.
 * Seven toolbar taps while the fragment is started ask for test credentials. Those credentials are
 * used to log in through a Bolts task chain, and on success the test-user flag is set. From
 * onCreate to onDestroy the fragment listens to the default shared preferences, and updateView
 * recomputes which two preferences are enabled after each change.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.talvenix.tabatatraining.R;
import com.parse.ParseCloud;
import bolts.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppRestarter;
import unnamed.AppSettings;
import unnamed.AppTags;
import unnamed.EmptyParams;
import unnamed.ParseContinuation;
import unnamed.TaskContinuation;

public class SettingsCloudFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    Preference deleteAccount;
    CheckBoxPreference syncData;
    Preference testUser;

    /**
     * Toolbar tap count; reset in onStart, onStop and whenever credentials are requested.
     */
    private int clickCounter;

    private void deleteAccount() {
        // With cloud disabled the chain starts from an already completed task, so the local
        // cleanup runs without a server call; with cloud enabled a failed server call skips the
        // cleanup, because onSuccessTask runs only after success.
        Log.d("# Cloud", "deleteAccount");
        (!AppTags.isCloudEnabled() ? Task.forResult(Boolean.FALSE)
                : ParseCloud.callFunctionInBackground("deleteAccount", new EmptyParams<>()).onSuccessTask(new ParseContinuation((byte) 1)))
                .onSuccessTask(t -> {
                    // Runs on the UI thread because it changes preference views as well as the
                    // stored flag.
                    AppSettings.putBoolean2("pref_sync_cloud", false);
                    syncData.setChecked(false);
                    deleteAccount.setEnabled(false);
                    return AppTags.getCurrentUserTask();
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_cloud);

        syncData = findPreference("pref_sync_cloud");
        // Zero means no sync was recorded, and the summary from the XML is kept.
        long lastSyncTime = AppTags.preferences.getLong("last_sync_time", 0);
        if (lastSyncTime != 0) {
            // Formats as day, full month name, then 24-hour time, in the app's current locale.
            DateFormat formatter = new SimpleDateFormat("dd MMMM, HH:mm", AppRestarter.locale);
            syncData.setSummary(formatter.format(new Date(AppTags.preferences.getLong("last_sync_time", 0))));
        }

        testUser = findPreference("dummy_test_user");
        deleteAccount = findPreference("dummy_remove_account");

        deleteAccount.setOnPreferenceClickListener(preference -> {
            onDeleteAccount();
            // Returning false leaves the click to the preference's normal handling after the
            // dialog is shown.
            return false;
        });
        updateView();
    }

    private void getCredentialsForTestAccount() {
        // Resetting here means another seven taps are needed before credentials are asked for
        // again.
        clickCounter = 0;
        Log.d("## Settings", "getCredentialsForTestAccount()");
        AppTags.requestTestCredentials(getActivity(), new AppTags.CredentialsCallback() {
            @Override
            public void onSuccess(String username, String password) {
                logInToTestAccount(username, password);
            }

            @Override
            public void onCancel() {
                AppSettings.putBoolean2("pref_test_user", false);
                updateView();
            }
        });
    }

    private void logInToTestAccount(String username, String password) {
        Log.d("## Settings", "logInToTestAccount()");
        // The login runs only if fetching the current user succeeds; the success handler runs on
        // the UI thread only if the login also succeeds, and continueWith always runs but reports
        // only a faulted task.
        AppTags.getCurrentUserTask()
                .onSuccessTask(t -> loginWithCredentials(username, password, t))
                .onSuccess(t -> onTestLoginSucceeded(t), Task.UI_THREAD_EXECUTOR)
                .continueWith(t -> onTestLoginFailed(t));
    }

    public static Task loginWithCredentials(String username, String password, Task t) {
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("username", username);
        credentials.put("password", password);
        // These static fields are stored just before loginAsync(true) is started.
        AppTags.loginKey = "username";
        AppTags.loginParams = credentials;
        return AppTags.loginAsync(true)
                .continueWithTask(new TaskContinuation((byte) 1), Task.UI_THREAD_EXECUTOR);
    }

    private Object onTestLoginSucceeded(Task t) {
        syncData.setChecked(true);
        AppSettings.putBoolean2("pref_test_user", true);
        Toast.makeText(getContext(), "You have enabled a test user.", Toast.LENGTH_SHORT).show();
        updateView();
        return null;
    }

    private Object onTestLoginFailed(Task t) {
        if (t.isFaulted()) {
            // The error message is shown in a long toast; a cancelled task shows nothing.
            Toast.makeText(getContext(), t.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    private void onDeleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.delete_account_title);
        builder.setMessage(R.string.delete_account_confirmation);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> deleteAccount());
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
        });
        builder.show();
    }

    private void updateView() {
        // Example: sync on, cloud enabled and test user on leaves remove-account disabled and the
        // test-user preference enabled; with sync off both are disabled.
        deleteAccount.setEnabled(AppSettings.getBoolean2("pref_sync_cloud", true) && AppTags.isCloudEnabled() && !AppSettings.getBoolean2("pref_test_user", false));
        testUser.setEnabled(AppSettings.getBoolean2("pref_sync_cloud", true) && AppSettings.getBoolean2("pref_test_user", false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the listener stays active while the
        // fragment is stopped.
        PreferenceManager.getDefaultSharedPreferences(AppSettings.appContext).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(AppSettings.appContext).unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // When the test-user flag is turned off, the view is refreshed again once the current-user
        // task succeeds, in addition to the immediate refresh below.
        if ("pref_test_user".equals(key) && !AppSettings.getBoolean2("pref_test_user", false)) {
            AppTags.getCurrentUserTask()
                    .onSuccess(t -> {
                        updateView();
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);
        }
        updateView();
    }

    @Override
    public void onStart() {
        super.onStart();
        clickCounter = 0;
        // Tapping the toolbar seven times asks for test account credentials
        getActivity().findViewById(R.id.toolbar).setOnClickListener(v -> {
                clickCounter += 1;
                // The counter is reset in getCredentialsForTestAccount, so each request needs
                // seven fresh taps.
                if (clickCounter >= 7)
                    getCredentialsForTestAccount();
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        clickCounter = 0;
        getActivity().findViewById(R.id.toolbar).setOnClickListener(null);
    }
}
