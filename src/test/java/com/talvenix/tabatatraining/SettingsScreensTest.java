/*
 * Exercises each settings screen reached from SettingsActivity's headers. It covers which fragment
 * each header opens, restarts after a theme or language change, the beep preview and voice toggle,
 * picking music and ringtones, weekday reminders with their alarm and notification, height and
 * weight in metric and imperial units, and the web pages. Most tests open a screen with
 * openHeader, act on its preferences, then check stored values through AppSettings or WorkoutPrefs
 * and launched intents through nextStarted.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.LocaleManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsprofile.activities.SettingsActivityBase;
import com.talvenix.sportsprofile.fragments.settings.LimitedUseDisclosureFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsLanguagesFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsNotificationFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsPrivacyFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsScheduleFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsTranslateFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;
import com.talvenix.sportsprofile.ui.UserHeightPreference;
import com.talvenix.sportsprofile.ui.UserWeightPreference;
import com.talvenix.tabatatraining.activities.MainActivity;
import com.talvenix.tabatatraining.activities.SettingsActivity;
import com.talvenix.tabatatraining.fragments.settings.SettingsCommonFragment;
import com.talvenix.tabatatraining.fragments.settings.SettingsMusicFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppRestarter;
import unnamed.AppSettings;
import unnamed.BeepHelper;
import unnamed.CalorieCalculator;
import unnamed.SpeechHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup drives the activity to resumed, so the header list exists before openHeader looks for
	 * it.
	 */
	private static SettingsActivity start() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/**
	 * Taps the header with that title, as a user would, and returns the screen it opened.
	 */
	private static Fragment openHeader(SettingsActivity activity, String title) {
		// Every header with a matching title is clicked. An unknown title clicks nothing and
		// returns whatever already sits in the detail pane, possibly null. The idle lets the
		// fragment transaction commit before the detail pane is read.
		Fragment headers = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		PreferenceScreen screen = ((PreferenceFragmentCompat) headers.getChildFragmentManager()
				.findFragmentById(androidx.preference.R.id.preferences_header)).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			if (title.equals(screen.getPreference(i).getTitle().toString()))
				screen.getPreference(i).performClick();
		idle();
		return headers.getChildFragmentManager().findFragmentById(androidx.preference.R.id.preferences_detail);
	}

	/**
	 * Reads the started-activity queue through the application, so it also sees starts made from
	 * the activity and its fragments; each call takes one entry.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachHeaderOpensItsScreen() {
		SettingsActivity activity = start();
		// Each header title is paired with the fragment class it must open, and the action bar
		// title must follow the opened screen.
		Object[][] screens = {
				{"Music", SettingsMusicFragment.class}, {"General", SettingsCommonFragment.class},
				{"Cloud sync", SettingsCloudFragment.class}, {"Profile", SettingsUserFragment.class},
				{"Notifications", SettingsNotificationFragment.class}, {"Reminders", SettingsScheduleFragment.class},
				{"Language", SettingsLanguagesFragment.class}, {"Translation", SettingsTranslateFragment.class},
				{"Privacy policy", SettingsPrivacyFragment.class},
				{"Limited use disclosure", LimitedUseDisclosureFragment.class}};
		for (Object[] screen : screens) {
			assertEquals(screen[1], openHeader(activity, (String) screen[0]).getClass());
			assertEquals(screen[0], activity.getSupportActionBar().getTitle().toString());
		}

		// Subscriptions opens no screen; it starts a view intent for the store's subscriptions
		// page.
		openHeader(activity, "Subscriptions");
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());
	}

	@Test
	public void aFragmentNamedInTheIntentOpensDirectly() {
		// The show-fragment extra skips the header list: the named fragment fills the container
		// directly and no headers are built.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
				.putExtra(":android:show_fragment", SettingsUserFragment.class.getName());
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsUserFragment);
		assertTrue(activity.headers.isEmpty());
	}

	@Test
	public void themeChangeRestartsOnTheMainScreenInThatTheme() {
		SettingsActivity activity = start();
		SettingsCommonFragment common = (SettingsCommonFragment) openHeader(activity, "General");
		ListPreference theme = common.findPreference("pref_key_theme");
		// Choosing the black theme finishes settings and starts MainActivity. Building that
		// activity from the restart intent resolves colorPrimary to opaque black, so the theme
		// applies on the new start.
		theme.setValue("black");

		assertTrue(activity.isFinishing());
		Intent restart = nextStarted();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		TypedValue primary = new TypedValue();
		main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		assertEquals(0xFF000000, primary.data);
	}

	@Test
	public void beepVolumePlaysThePreviewAndVoiceRestartsSpeech() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsCommonFragment common = (SettingsCommonFragment) openHeader(controller.get(), "General");
		SeekBarPreference volume = common.findPreference("beep_volume");
		assertEquals(5, volume.getValue());
		// Earlier plays are cleared so that only the change to 3 counts. The change is stored and
		// plays the short beep at once.
		shadowOf(BeepHelper.soundPool).clearPlayed();
		volume.setValue(3);
		assertEquals(3, AppSettings.getPreferences().getInt("beep_volume", 5));
		assertTrue(shadowOf(BeepHelper.soundPool).wasResourcePlayed(R.raw.beep_short));

		// Voice starts enabled. The first click turns it off and leaves no speech engine; the
		// second click creates one again.
		CheckBoxPreference voice = common.findPreference("pref_voice");
		voice.performClick();
		assertNull(SpeechHelper.tts);
		voice.performClick();
		assertNotNull(SpeechHelper.tts);

		// Once the screen is gone, a change no longer reaches it.
		controller.pause().stop().destroy();
		// clearPlayed first, so an earlier preview cannot satisfy the check; the volume is then
		// written straight to the preferences.
		shadowOf(BeepHelper.soundPool).clearPlayed();
		AppSettings.getPreferences().edit().putInt("beep_volume", 4).apply();
		assertFalse(shadowOf(BeepHelper.soundPool).wasResourcePlayed(R.raw.beep_short));
	}

	@Test
	public void aPickedMusicFileIsStoredAndShown() {
		// Audio permission is granted, and every media source reports a length of 1000 ms, so the
		// preview player can prepare without a real file.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SettingsActivity activity = start();
		SettingsMusicFragment music = (SettingsMusicFragment) openHeader(activity, "Music");
		music.findPreference("pref_workout_music_enable").performClick();
		assertTrue(WorkoutPrefs.isWorkoutMusicEnabled());

		// The picked URI gets three bytes of content and a cursor whose only known column,
		// DISPLAY_NAME at index 0, returns the file name. The fragment reads both when the pick
		// comes back.
		Uri picked = Uri.parse("content://files.example/audio/7");
		shadowOf(Program.appContext.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
		shadowOf(Program.appContext.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return MediaStore.MediaColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
			}

			@Override
			public String getString(int column) {
				return "Morning Run.mp3";
			}

			@Override
			public void close() {
			}
		});
		// The pick is answered by feeding the chooser intent back with RESULT_OK and the URI as
		// its data.
		music.findPreference("pref_workout_music_file").performClick();
		Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		idle();

		// The file is copied under the app's files directory and kept as a file URI, so the space
		// in the display name appears as %20. The title shows the plain name, and the preview
		// starts playing.
		String stored = WorkoutPrefs.getWorkoutMusicFile();
		assertTrue(stored, stored.startsWith(Uri.fromFile(activity.getFilesDir()).toString()));
		assertTrue(stored.endsWith("Morning%20Run.mp3"));
		assertEquals("Morning Run.mp3", music.findPreference("pref_workout_music_file").getTitle().toString());
		assertTrue(music.mediaPlayer.isPlaying());
	}

	@Test
	public void ringtoneRowsFollowMelodyAndDefaultAndAPickIsPersisted() {
		SettingsActivity activity = start();
		SettingsNotificationFragment screen = (SettingsNotificationFragment) openHeader(activity, "Notifications");
		CheckBoxPreference melody = screen.findPreference("pref_notify_melody");
		CheckBoxPreference byDefault = screen.findPreference("pref_ringtone_default");
		Preference ringtone = screen.findPreference("pref_ringtone");
		// By default the system ringtone is used, so the default box is enabled and the ringtone
		// row is not.
		assertTrue(byDefault.isEnabled());
		assertFalse(ringtone.isEnabled());

		// Unticking default enables the row. Turning the melody off disables both, and turning it
		// on again restores the earlier state.
		byDefault.performClick();
		assertTrue(ringtone.isEnabled());
		melody.performClick();
		assertFalse(byDefault.isEnabled());
		assertFalse(ringtone.isEnabled());
		melody.performClick();
		assertTrue(ringtone.isEnabled());

		// The picker is asked for notification sounds. Its result is stored as the URI's string
		// under pref_ringtone, and AppSettings.getRingtone reads it back as the same Uri.
		ringtone.performClick();
		Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
		Uri chosen = Uri.parse("content://media/internal/audio/media/12");
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chosen));
		assertEquals(chosen.toString(), AppSettings.getPreferences().getString("pref_ringtone", null));
		assertEquals(chosen, AppSettings.getRingtone());
	}

	@Test
	public void aWeekdayReminderSchedulesAndCancelsItsAlarm() {
		SettingsActivity activity = start();
		SettingsScheduleFragment schedule = (SettingsScheduleFragment) openHeader(activity, "Reminders");
		RecyclerView list = schedule.getListView();
		// Seven rows, one per weekday. Child 1 is Monday, shown with the 12:00 default.
		assertEquals(7, list.getAdapter().getItemCount());
		View monday = list.getChildAt(1);
		assertEquals("Monday", ((TextView) monday.findViewById(R.id.title)).getText().toString());
		assertEquals("12:00", ((TextView) monday.findViewById(R.id.subtitle)).getText().toString());

		// Tapping the row opens a time picker. Setting 7:05 and confirming enables day 1 with that
		// time.
		monday.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(AppSettings.isNotificationEnabled(1));
		assertArrayEquals(new int[]{7, 5}, AppSettings.getNotificationTime(1));

		// The scheduled alarm must fall on a Monday at 7:05 and lie in the future.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, at.get(Calendar.MINUTE));
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

		// When it rings, the reminder names no workout and opens the main screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		// The alarm's own pending intent is delivered to the receiver directly, standing in for
		// the alarm firing.
		new com.talvenix.tabatatraining.Alarm().onReceive(activity, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		android.app.Notification reminder = shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Tabata Training", reminder.extras.getString(android.app.Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		((SwitchCompat) list.getChildAt(1).findViewById(R.id.check)).performClick();
		// Switching the day off clears its flag and cancels the alarm, leaving none scheduled.
		assertFalse(AppSettings.isNotificationEnabled(1));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Clicking the preference shows its dialog fragment under an empty tag, which is how the
	 * dialog is found again.
	 */
	private static DialogFragment openDialog(SettingsUserFragment screen, Preference preference) {
		preference.performClick();
		idle();
		return (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("");
	}

	/**
	 * Presses the dialog's OK button, then idles so that the preference saves and updates its
	 * summary.
	 */
	private static void pressOk(DialogFragment dialog) {
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void heightAndWeightAreStoredInTheChosenUnits() {
		// Height starts unset. In feet, 5 ft 11 in is 71 in × 0.0254 = 1.8034 m, which is the
		// stored value, while the units and the summary stay in feet.
		SettingsUserFragment screen = (SettingsUserFragment) openHeader(start(), "Profile");
		UserHeightPreference height = screen.findPreference("dummy_key_height");
		UserWeightPreference weight = screen.findPreference("dummy_key_weight");
		assertEquals("Not set", height.getSummary().toString());

		DialogFragment dialog = openDialog(screen, height);
		height.unitsGroup.check(R.id.units2);
		height.primaryPicker.setValue(5);
		height.secondaryPicker.setValue(11);
		height.readHeightFromPickers();
		pressOk(dialog);
		assertEquals("ft", AppSettings.getHeightUnits());
		assertEquals(1.8034f, AppSettings.getHeight(), 0.0001f);
		assertEquals("5 ft 11 in", height.getSummary().toString());

		// 154.3 lb × 0.4536 ≈ 69.99 kg is stored in kilograms, with lb as the units and 154.3 lb
		// as the summary. The calorie result then uses the kilogram value: 8 × 69.99 for a null
		// exercise over an hour, the same rate as DataModelTest's 800 for 100 kg.
		dialog = openDialog(screen, weight);
		weight.unitsGroup.check(R.id.units2);
		weight.primaryPicker.setValue(154);
		weight.secondaryPicker.setValue(3);
		weight.readWeightFromPickers();
		pressOk(dialog);
		assertEquals("lb", AppSettings.getWeightUnits());
		assertEquals(69.99f, AppSettings.getWeight(), 0.01f);
		assertEquals("154.3 lb", weight.getSummary().toString());
		assertEquals(8 * 69.99f, CalorieCalculator.calculateCalories(null, 3600f), 0.1f);
	}

	@Test
	public void aLegacyHeightInFeetIsReadAsFeet() {
		// A stored height string "6" paired with ft is taken as six feet and shown as 6 ft 0 in,
		// not read as a metric value.
		AppSettings.putString2("pref_key_height", "6");
		AppSettings.putString2("pref_key_height_units", "ft");
		// The app's start reads the units first.
		assertEquals("ft", AppSettings.getHeightUnits());
		SettingsUserFragment screen = (SettingsUserFragment) openHeader(start(), "Profile");
		assertEquals("6 ft 0 in", ((UserHeightPreference) screen.findPreference("dummy_key_height")).getSummary().toString());
	}

	@Test
	public void switchingUnitsConvertsTheShownValue() {
		SettingsUserFragment screen = (SettingsUserFragment) openHeader(start(), "Profile");
		UserHeightPreference height = screen.findPreference("dummy_key_height");
		DialogFragment dialog = openDialog(screen, height);
		// The default 170 cm becomes 170 / 2.54 ≈ 66.9 in, shown as 5 ft 7 in after rounding.
		assertEquals(170, height.primaryPicker.getValue());
		height.unitsGroup.check(R.id.units2);
		assertEquals(5, height.primaryPicker.getValue());
		assertEquals(7, height.secondaryPicker.getValue());
		dialog.dismiss();
		idle();

		// The default 70 kg becomes 70 / 0.4536 ≈ 154.3 lb, split into 154 and 3 tenths; switching
		// back to the first units shows 70 and 0 again.
		UserWeightPreference weight = screen.findPreference("dummy_key_weight");
		openDialog(screen, weight);
		weight.unitsGroup.check(R.id.units2);
		assertEquals(154, weight.primaryPicker.getValue());
		assertEquals(3, weight.secondaryPicker.getValue());
		weight.unitsGroup.check(R.id.units1);
		assertEquals(70, weight.primaryPicker.getValue());
		assertEquals(0, weight.secondaryPicker.getValue());
	}

	@Test
	public void aChosenLanguageIsAppliedAndRecognisedAfterRestart() throws Exception {
		SettingsActivity activity = start();
		SettingsLanguagesFragment languages = (SettingsLanguagesFragment) openHeader(activity, "Language");
		// English, child 3, carries the check mark. Tapping Deutsch, child 1, sets the application
		// locales to de, finishes the activity, kills the process and starts MainActivity.
		RecyclerView list = languages.getView().findViewById(R.id.list);
		View english = list.getChildAt(3);
		assertEquals("English", ((TextView) english.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, english.findViewById(R.id.checked).getVisibility());

		View german = list.getChildAt(1);
		assertEquals("Deutsch", ((TextView) german.findViewById(R.id.name)).getText().toString());
		assertEquals(View.INVISIBLE, german.findViewById(R.id.checked).getVisibility());
		german.performClick();
		assertEquals("de", activity.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Intent restart = nextStarted();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

		// The restarted process: the system hands the app its language, and Program starts anew.
		RuntimeEnvironment.setQualifiers("de");
		// Parse is reset before Program.onCreate runs again. The new start must take de as
		// AppRestarter.locale, and a fresh settings screen then neither finishes nor starts
		// anything, so the language change does not cause a second restart.
		ParseReset.reset();
		((Program) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(Locale.forLanguageTag("de"), AppRestarter.locale);
		SettingsActivity again = start();
		assertFalse(again.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void privacyAndDisclosureLoadTheirPagesAndTranslateOpensTheSite() {
		SettingsActivity activity = start();
		// Both pages load into a WebView with the privacy id, and the shadow reports the loaded
		// URL without anything being fetched. Clicking the translation screen's root view opens
		// the translation site.
		Fragment privacy = openHeader(activity, "Privacy policy");
		assertEquals("https://app.example/privacy-policy/",
				shadowOf((WebView) privacy.getView().findViewById(R.id.privacy)).getLastLoadedUrl());
		Fragment disclosure = openHeader(activity, "Limited use disclosure");
		assertEquals("https://disclosures.example/limited-use-disclosure/",
				shadowOf((WebView) disclosure.getView().findViewById(R.id.privacy)).getLastLoadedUrl());

		openHeader(activity, "Translation").getView().performClick();
		assertEquals("http://translate.sample-app.example", nextStarted().getDataString());
	}
}
