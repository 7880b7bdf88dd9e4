/*
 * Runs the app's cloud jobs under Robolectric against a live Parse server: each test signs up a
 * fresh user, drives screens or Parse calls, then polls the server or local state until the
 * expected change appears. The await helpers pump the main looper while they wait, so callbacks
 * that Parse or the app post to the main thread run during the wait. ParseReset runs after every
 * test. The sync-diff and Drive-service tests do not talk to the server.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.drive.events.CompletionEvent;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.sportsprofile.fragments.settings.SettingsUserFragment;
import com.talvenix.sportsprofile.translate.TranslateListActivity;
import com.talvenix.sportsprofile.ui.UserWeightPreference;
import com.talvenix.tabatatraining.activities.MainActivity;
import com.talvenix.tabatatraining.activities.SettingsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import bolts.Task;
import unnamed.AppSettings;
import unnamed.AppTags;
import unnamed.Navigator;
import unnamed.StatisticRecord;
import unnamed.RemoteStatistics;
import unnamed.StatisticsFragment;
import unnamed.SyncDiff;
import unnamed.TabataCatalog;
import unnamed.WorkoutFragment;
import unnamed.WorkoutSyncRules;
import unnamed.CloudWorkout;

/**
 * The cloud jobs against the app's Parse server on this machine (stubs/parse-server/server.sh start;
 * .ci/run starts it before the tests), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {

	/**
	 * Fails the whole class at once, with a hint on how to start the server, when nothing accepts
	 * a connection on the server's port, rather than letting every test run into its 30-second
	 * wait.
	 */
	@BeforeClass
	public static void serverIsUp() {
		try (Socket socket = new Socket("primary.example", 1338)) {
		} catch (Exception e) {
			fail("The Parse server is not running (" + e + "): start it with stubs/parse-server/server.sh start");
		}
	}

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	/**
	 * Polls done every 20 ms for up to 30 s. Each round idles the main looper, so work posted to
	 * the main thread can run and make done true. The last idle after success lets callbacks
	 * queued by that final step finish before the caller asserts.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for the server");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the task to finish, then rethrows its error, so a failed server call fails the
	 * test with the server's exception instead of returning a null result.
	 */
	private static <T> T await(Task<T> task) throws Exception {
		await(task::isCompleted);
		if (task.isFaulted())
			throw task.getError();
		return task.getResult();
	}

	/** Signs a new user up on the server and returns its name, which is also its password. */
	private static String signUp() throws Exception {
		ParseUser user = new ParseUser();
		// A random name keeps runs and tests from colliding on the shared server, and using it as
		// the password lets a test log the same user in again.
		String name = "test-" + UUID.randomUUID();
		user.setUsername(name);
		user.setPassword(name);
		await(user.signUpInBackground());
		return name;
	}

	/**
	 * Finds the current user's records of one class where key equals value; tests poll it because
	 * the app saves in the background.
	 */
	private static <T extends ParseObject> List<T> serverRecords(Class<T> type, String key, Object value) throws Exception {
		ParseQuery<T> query = ParseQuery.getQuery(type);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo(key, value);
		return await(query.findInBackground());
	}

	private static MainActivity startApp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Opens the fragment of that type with an "id" argument through the app's navigator, idles so
	 * the transaction commits, and reads back whatever now fills the main container.
	 */
	private static <T> T show(MainActivity activity, Class<T> type, String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		Navigator.showFragment(type, args, false);
		shadowOf(Looper.getMainLooper()).idle();
		return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	/**
	 * Starts SettingsActivity with the fragment class named in its show-fragment extra and returns
	 * the fragment found in its container.
	 */
	private static <T> T openSettings(Class<T> type) {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
				new Intent().putExtra(":android:show_fragment", type.getName())).setup().get();
		return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
	}

	/** The signed-in user as the server has it, read past the SDK's cache. */
	private static JSONObject serverUser() throws Exception {
		ParseUser user = ParseUser.getCurrentUser();
		// Reads the user record over the server's REST endpoint, sending the app id and the user's
		// session token as headers.
		HttpURLConnection connection = (HttpURLConnection) new URL("https://primary.example:1338/parse/users/" + user.getObjectId()).openConnection();
		connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
		connection.setRequestProperty("X-Parse-Session-Token", user.getSessionToken());
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * A finished session of the catalog's "classic" workout; the tests tell sessions apart only by
	 * date.
	 */
	private static WorkoutStat session(long date) {
		WorkoutStat stat = new WorkoutStat();
		stat.id = "classic";
		stat.date = date;
		stat.addTabata(TabataCatalog.findTabata("classic"));
		return stat;
	}

	/**
	 * The loop runs edits - 1 times and sets work to 21, 22 and so on, so edits 3 leaves work at
	 * 22 and edits 1 leaves it untouched. The sync tests expect more edits to mean a higher
	 * syncCounter. When removed is asked for, the removal comes after the edits.
	 */
	private static Tabata workout(String id, int edits, boolean removed) {
		Tabata tabata = new Tabata();
		tabata.setId(id);
		tabata.setTitle(id);
		for (int i = 1; i < edits; i++)
			tabata.setWork(20 + i);
		if (removed)
			tabata.setRemoved(true);
		return tabata;
	}

	@Test
	public void sevenToolbarTapsLogInTheTestUser() throws Exception {
		String name = signUp();
		await(ParseUser.logOutInBackground());
		SettingsCloudFragment settings = openSettings(SettingsCloudFragment.class);
		// Seven taps on the settings toolbar are what bring up the test-user login dialog.
		for (int i = 0; i < 7; i++)
			settings.getActivity().findViewById(R.id.toolbar).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's custom view holds one layout whose first two children are the name and
		// password fields; signUp made the password equal to the name.
		ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "You have enabled a test user.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(name, ParseUser.getCurrentUser().getUsername());
		assertTrue(AppSettings.getBoolean2("pref_test_user", false));
		// With a test user signed in, account removal is switched off.
		assertFalse(settings.findPreference("dummy_remove_account").isEnabled());
	}

	@Test
	public void deleteAccountRemovesTheUserAndTheirRecords() throws Exception {
		String name = signUp();
		await(RemoteStatistics.createRecord("classic", session(1000).toJson()).saveInBackground());
		// Kept before the deletion, because the query afterwards needs the id of a user that no
		// longer exists.
		String userId = ParseUser.getCurrentUser().getObjectId();
		SettingsCloudFragment settings = openSettings(SettingsCloudFragment.class);
		settings.findPreference("dummy_remove_account").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// With a default of true, this waits until the app has explicitly turned sync off, which
		// marks the end of the deletion.
		await(() -> !AppSettings.getBoolean2("pref_sync_cloud", true));
		assertFalse(settings.findPreference("dummy_remove_account").isEnabled());

		// Logging in with the old name and password must now fail.
		Task<ParseUser> login = ParseUser.logInInBackground(name, name);
		await(login::isCompleted);
		assertTrue(login.isFaulted());
		ParseQuery<StatisticRecord> query = ParseQuery.getQuery(StatisticRecord.class);
		// createWithoutData builds a pointer from the kept id, so the query can still match
		// records of the deleted user.
		query.whereEqualTo("user", ParseObject.createWithoutData(ParseUser.class, userId));
		assertEquals(0, (int) await(query.countInBackground()));
	}

	@Test
	public void profileWeightReachesTheServer() throws Exception {
		signUp();
		SettingsUserFragment profile = openSettings(SettingsUserFragment.class);
		UserWeightPreference weight = profile.findPreference("dummy_key_weight");
		weight.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) profile.getParentFragmentManager().findFragmentByTag("");
		// The two pickers are expected to combine into 70.5 on the server.
		weight.primaryPicker.setValue(70);
		weight.secondaryPicker.setValue(5);
		// NumberPicker.setValue does not notify listeners, so the preference is told to read the
		// pickers before OK is pressed.
		weight.readWeightFromPickers();
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// serverUser throws checked exceptions, which a BooleanSupplier cannot throw, so they are
		// wrapped.
		await(() -> {
			try {
				return serverUser().has("profile");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Profile values are stored as {"v": value}, so the weight sits one level down.
		assertEquals(70.5, serverUser().getJSONObject("profile").getJSONObject("weight").getDouble("v"), 0.01);
	}

	@Test
	public void finishedWorkoutSessionReachesTheServer() throws Exception {
		signUp();
		WorkoutFragment workout = show(startApp(), WorkoutFragment.class, "classic");
		// Finishing saves the session and sends it in the background; its date ties the server
		// record to it.
		workout.finishWorkout();
		long date = workout.statistics.date;
		List<StatisticRecord> records = new ArrayList<>();
		// The lambda cannot assign a local, so it hands results out through addAll on the outer
		// list.
		await(() -> {
			try {
				records.addAll(serverRecords(StatisticRecord.class, "workout", "classic"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return !records.isEmpty();
		});
		assertEquals("tabata", records.get(0).getString("app"));
		assertEquals(date, records.get(0).getJSONObject("data").getLong("date"));
	}

	@Test
	public void cloudActionsAreSkippedWhileSyncIsOff() throws Exception {
		signUp();
		AppSettings.putBoolean2("pref_sync_cloud", false);
		show(startApp(), WorkoutFragment.class, "classic").finishWorkout();
		// With sync off nothing appears, so there is no event to wait for; a fixed pause gives a
		// background save time to happen before its absence is checked.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, serverRecords(StatisticRecord.class, "workout", "classic").size());
		// last_sync_time staying 0 shows that no sync ran either.
		assertEquals(0, AppTags.preferences.getLong("last_sync_time", 0));
	}

	@Test
	public void serverSessionsMergeIntoTheStatisticsAndRemovedOnesStayRemoved() throws Exception {
		signUp();
		// Session 2000 is known locally only as removed, while the server still holds it along
		// with session 1000.
		WorkoutStat removed = session(2000);
		WorkoutPrefs.addStatistic("classic", removed);
		WorkoutPrefs.removeStatistic(removed);
		ParseObject.saveAll(Arrays.asList(RemoteStatistics.createRecord("classic", session(1000).toJson()),
				RemoteStatistics.createRecord("classic", session(2000).toJson())));

		StatisticsFragment statistics = show(startApp(), StatisticsFragment.class, "classic");
		// During the merge, 2000 matches the removed local entry and is skipped, while 1000 is new
		// and is added, so the list shows one session.
		await(() -> statistics.adapter.items.size() == 1);
		assertEquals(1000, statistics.adapter.items.get(0).date);
		// The stored list keeps the removed entry next to the added one, still flagged removed.
		List<WorkoutStat> stored = WorkoutPrefs.getStatistics("classic", true);
		assertEquals(2, stored.size());
		assertTrue(stored.get(1).removed);
	}

	@Test
	public void customWorkoutSyncsUpAndAnotherSyncsDown() throws Exception {
		signUp();
		// #up exists only locally and #down only on the server; #down has three edits, so its work
		// is 22.
		WorkoutPrefs.saveTabata(workout("#up", 1, false));
		CloudWorkout down = new CloudWorkout();
		down.put("user", ParseUser.getCurrentUser());
		down.put("app", "tabata");
		down.put("id", "#down");
		down.put("data", workout("#down", 3, false).toJson());
		down.save();

		startApp();
		// Starting the app runs a sync, and last_sync_time turning non-zero marks its end.
		await(() -> AppTags.preferences.getLong("last_sync_time", 0) != 0);
		Tabata synced = WorkoutPrefs.getTabata("#down");
		assertNotNull(synced);
		assertEquals(22, synced.getWork());
		List<CloudWorkout> up = new ArrayList<>();
		await(() -> {
			try {
				up.addAll(serverRecords(CloudWorkout.class, "id", "#up"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return !up.isEmpty();
		});
		// workout() sets the title to the id, so the uploaded data carries "#up".
		assertEquals("#up", up.get(0).getJSONObject("data").getString("title"));
		// The cloud setting's summary shows the last sync time in this format.
		assertEquals(new SimpleDateFormat("dd MMMM, HH:mm", Locale.ENGLISH).format(new Date(AppTags.preferences.getLong("last_sync_time", 0))),
				openSettings(SettingsCloudFragment.class).findPreference("pref_sync_cloud").getSummary());
	}

	@Test
	public void syncDecidesByCounterAndARemovalWins() {
		// Expected per id: #a has 3 edits locally against 2 in the cloud, so the local copy goes
		// up, and #b goes the other way. #c is removed locally and #d in the cloud, and each
		// removal wins over the other side's higher counter. #e is equal on both sides and gives
		// no instruction. #f and #g exist on one side only, so each is added to the other side.
		List<Tabata> local = Arrays.asList(workout("#a", 3, false), workout("#b", 1, false), workout("#c", 1, true),
				workout("#d", 9, false), workout("#e", 2, false), workout("#f", 1, false));
		List<Tabata> cloud = Arrays.asList(workout("#a", 2, false), workout("#b", 4, false), workout("#c", 7, false),
				workout("#d", 1, true), workout("#e", 2, false), workout("#g", 1, false));
		List<String> result = new ArrayList<>();
		for (SyncDiff.Instruction instruction : SyncDiff.compute(local, cloud, new WorkoutSyncRules()))
			result.add(instruction.action + " " + ((Tabata) instruction.item).getId() + (((Tabata) instruction.item).isRemoved() ? " removed" : ""));
		assertEquals(Arrays.asList("UPDATE_CLOUD #a", "UPDATE_LOCAL #b", "UPDATE_CLOUD #c removed",
				"UPDATE_LOCAL #d removed", "ADD_CLOUD #f", "ADD_LOCAL #g"), result);
	}

	@Test
	public void translationListShowsTheMostLikedTranslationOrUntranslated() throws Exception {
		signUp();
		// A random key makes the seeded rows unique on the shared server, and the check picks rows
		// out by that suffix.
		String key = UUID.randomUUID().toString();
		List<ParseObject> seeded = new ArrayList<>();
		// Two English strings in one group, two translations of the first string, and one like;
		// the second string gets no translation.
		for (String[] row : new String[][] {{"Translate", key, "Start " + key}, {"Translate", key + "-2", "Rest " + key},
				{"Translation", key, "Begin"}, {"Translation", key, "Go"}, {"TransLike", key, null}}) {
			ParseObject object = new ParseObject(row[0]);
			object.put("module", "tabata");
			object.put("key", row[1]);
			object.put("group", key);
			object.put("lang", "en");
			object.put("userId", "translator");
			if (row[2] != null)
				object.put("text", row[2]);
			seeded.add(object);
		}
		ParseObject.saveAll(seeded);
		// The like can point at "Go" only after saveAll has given that object an id.
		seeded.get(4).put("translationId", seeded.get(3).getObjectId());
		seeded.get(4).save();

		TranslateListActivity activity = Robolectric.buildActivity(TranslateListActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		await(() -> {
			list.measure(0, 0);
			// A tall layout binds every row, so all seeded strings can be seen by the check.
			list.layout(0, 0, 1000, 100000);
			rows.clear();
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				String english = ((TextView) row.findViewById(R.id.en)).getText().toString();
				if (english.endsWith(key))
					rows.add(english.replace(key, "") + "= " + ((TextView) row.findViewById(R.id.trans)).getText());
			}
			// A layout forced before the load has finished may bind rows whose translations are
			// still coming; the list is refreshed once everything is loaded.
			return rows.size() == 2 && rows.contains("Start = Go");
		});
		// The seeded objects are deleted before the asserts, so a failure does not leave them on
		// the server.
		ParseObject.deleteAll(seeded);
		// The liked translation "Go" is shown over "Begin", and the string without any translation
		// shows UNTRANSLATED.
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Start = Go", "Rest = UNTRANSLATED")));
		assertEquals("Lang: English", activity.getSupportActionBar().getSubtitle());
	}

	@Test
	public void driveServiceHandlesACompletionEvent() {
		// Cleared so that only the lines logged for this event are compared.
		ShadowLog.clear();
		Robolectric.setupService(DriveEventService.class).onCompletion(new CompletionEvent(CompletionEvent.STATUS_CONFLICT));
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DriveEventService"))
			lines.add(item.msg);
		assertEquals(Arrays.asList("onCompletion", "onCompletion - conflict"), lines);
	}
}
