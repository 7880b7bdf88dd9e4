/*
 * Lets the user pick audio tracks for workout and rest. Clicking either preference checks a read
 * permission that depends on the Android version. If the permission is missing it is requested,
 * and otherwise a file chooser opens. The picked file is copied into the app's files dir, played
 * as a preview and saved as a file URI under the matching key in the no-sync preferences. The
 * preference listener then refreshes that entry's title. The same request code runs through the
 * permission result and the picker result, so each one ends on the right key. One shared
 * MediaPlayer is released when it is replaced or the fragment is destroyed, and stopped on pause.
 */
package com.talvenix.tabatatraining.fragments.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppSettings;

public class SettingsMusicFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Used both for the permission request and the picker result. The two distinct values tell the
     * workout slot from the rest slot.
     */
    private static final int REQUEST_WORKOUT_MUSIC = 4389;
    private static final int REQUEST_REST_MUSIC = 4390;

    /**
     * Holds at most one preview player, which is replaced on each successful pick.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_music);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens on the no-sync preferences because that is where onActivityResult stores the
        // picks.
        AppSettings.getNoSyncPreferences().registerOnSharedPreferenceChangeListener(this);

        Preference workoutMusicPreference = findPreference("pref_workout_music_file");
        workoutMusicPreference.setOnPreferenceClickListener(preference -> {
            openMusicPicker(REQUEST_WORKOUT_MUSIC);
            return false;
        });
        // A null value (nothing picked yet) makes updateMusicSummary show the default title.
        String workoutMusicFile = AppSettings.getNoSyncPreferences().getString("pref_workout_music_file", null);
        updateMusicSummary(workoutMusicPreference, workoutMusicFile);

        Preference restMusicPreference = findPreference("pref_rest_music_file");
        restMusicPreference.setOnPreferenceClickListener(preference -> {
            openMusicPicker(REQUEST_REST_MUSIC);
            return false;
        });
        String restMusicFile = AppSettings.getNoSyncPreferences().getString("pref_rest_music_file", null);
        updateMusicSummary(restMusicPreference, restMusicFile);
    }

    @Override
    public final void onDestroy() {
        AppSettings.getNoSyncPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // Setting the field to null after release stops onPause and later picks from touching a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Only stops playback. The player itself is freed on the next pick or in onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        super.onPause();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each music key reloads its own stored path and retitles only its own preference.
        if ("pref_workout_music_file".equals(key)) {
            String musicPath = AppSettings.getNoSyncPreferences().getString("pref_workout_music_file", null);
            updateMusicSummary(findPreference(key), musicPath);
        } else if ("pref_rest_music_file".equals(key)) {
            String musicPath = AppSettings.getNoSyncPreferences().getString("pref_rest_music_file", null);
            updateMusicSummary(findPreference(key), musicPath);
        }
    }

    /**
     * Shows the file's name as the title. A null or empty name falls back to the
     * pref_workout_music_file string.
     */
    public static void updateMusicSummary(Preference preference, String musicFile) {
        String title = getFileName(musicFile);
        if (TextUtils.isEmpty(title)) {
            preference.setTitle(R.string.pref_workout_music_file);
            return;
        }

        preference.setTitle(title);
    }

    public final void openMusicPicker(int requestCode) {
        String permission;
        // Below Android 13 (TIRAMISU) the broad storage read permission applies. From 13 on, the
        // audio-specific media permission is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.READ_MEDIA_AUDIO";
        }

        Context context = getActivity();
        // A detached fragment has no activity, so the click does nothing.
        if (context == null) return;

        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("audio/mpeg");

            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");

            // The chooser wraps the MPEG-audio GET_CONTENT request and offers the MediaStore audio
            // pick as an extra initial choice.
            Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_file));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, requestCode);
        } else {
            // Passes the same request code so onRequestPermissionsResult can reopen the picker for
            // the same slot.
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WORKOUT_MUSIC:
                // A grant reopens the picker. A denial or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMusicPicker(requestCode);
                }
                break;

            case REQUEST_REST_MUSIC:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMusicPicker(requestCode);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick copies and saves nothing, but super is still called below.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            Uri outFile = null;
            if (uri != null) {
                ContentResolver contentResolver = Program.appContext.getContentResolver();

                // If no display name is found, new File(null) throws NullPointerException. The
                // catch absorbs it and outFile stays null, so nothing is played or saved.
                try {
                    // Only the last path segment of the provider's name is used, so the copy stays in the files dir
                    File file = new File(Program.appContext.getFilesDir(), new File(getFileName(uri.toString())).getName());
                    // Any earlier copy with the same name is replaced.
                    if (file.exists()) file.delete();
                    file.createNewFile();

                    try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                        try (OutputStream outputStream = new FileOutputStream(file)) {
                            byte buffer[] = new byte[1024];

                            int bytesRead;
                            // Copies in 1024-byte chunks. read returns -1 at end of stream, which
                            // ends the loop.
                            while ((bytesRead = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                            outputStream.flush();
                        }
                    }
                    // The stored value is this file URI of the private copy, not the provider's
                    // URI. The files-dir path normally contains the package name, so getFileName
                    // uses its direct-name branch for stored values.
                    outFile = Uri.fromFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (outFile != null) {
                // The previous preview is freed before a new player is made.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // MediaPlayer.create returns null when the file cannot be prepared. In that case
                // the pick is not saved, though the copy stays in the files dir.
                mediaPlayer = MediaPlayer.create(getActivity(), outFile);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    // Saving the path fires onSharedPreferenceChanged, which updates the matching
                    // title.
                    String musicPath = outFile.toString();
                    switch (requestCode) {
                        case REQUEST_WORKOUT_MUSIC:
                            AppSettings.getNoSyncPreferences()
                                    .edit()
                                    .putString("pref_workout_music_file", musicPath)
                                    .apply();
                            break;
                        case REQUEST_REST_MUSIC:
                            AppSettings.getNoSyncPreferences()
                                    .edit()
                                    .putString("pref_rest_music_file", musicPath)
                                    .apply();
                            break;
                    }
                }
            }
        }
        // Called for every result, including unhandled request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Paths containing the package name are read directly: the last segment is kept and %20
     * becomes a space, so ".../files/my%20song.mp3" gives "my song.mp3". Any other value is parsed
     * as a URI and the first row's DISPLAY_NAME is read through the content resolver. Returns null
     * for null input, an empty query or any exception.
     */
    public static String getFileName(String path) {
        if (path != null) {
            if (path.contains(Program.appContext.getPackageName())) {
                return new File(path).getName().replace("%20", " ");
            }

            try {
                Uri uri = Uri.parse(path);
                try (Cursor cursor = Program.appContext.getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // A missing column gives index -1. getString then throws, and the catch
                        // turns that into a null result.
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        String name = cursor.getString(index);
                        cursor.close();
                        return name;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
