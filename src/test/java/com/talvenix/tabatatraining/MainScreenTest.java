/*
 * Drives MainActivity's main screen through pager tabs 0 to 3 (workouts, custom workouts,
 * statistics, other apps). It builds the activity, switches the MainFragment pager and taps
 * RecyclerView rows. start, page and row each idle the main looper so that fragments, adapters and
 * view holders exist before they are read. nextStarted takes the next launched intent, so each tap
 * that should open a screen or a store link is checked exactly once. Purchase state is set by
 * handing a PurchaseQueryTask a purchase list directly. Statistics and custom workouts are seeded
 * through WorkoutPrefs before start.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talvenix.tabatatraining.activities.ActivationActivity;
import com.talvenix.tabatatraining.activities.MainActivity;
import com.talvenix.tabatatraining.activities.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

import unnamed.AppSettings;
import unnamed.BillingHelper;
import unnamed.MainFragment;
import unnamed.PurchaseQueryTask;
import unnamed.StatisticsSummaryAdapter;
import unnamed.StatisticsSummaryFragment;
import unnamed.TabataCatalog;
import unnamed.TabataDetailsFragment;
import unnamed.TabataListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Set by start; a later start in the same test overwrites it, so nextStarted and the
	 * action-bar checks look at the most recently built activity.
	 */
	private MainActivity activity;

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	private MainFragment start() {
		// setup runs create, start and resume; the idle afterwards lets posted fragment work
		// finish before the container is read.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		activity = controller.get();
		return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Switching the tab and idling lets the pager create that page's fragment. The first child
	 * fragment of the wanted type is returned; a missing page fails the test instead of returning
	 * null.
	 */
	private <T extends Fragment> T page(MainFragment main, int tab, Class<T> type) {
		main.viewPager.setCurrentItem(tab);
		idle();
		for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no page " + type);
	}

	private RecyclerView list(Fragment fragment) {
		return fragment.getView().findViewById(R.id.list);
	}

	/**
	 * Scrolls to the position and forces a measure and a layout into a fixed 1000 by 4000 box, so
	 * that the RecyclerView binds a view holder there. Without that layout,
	 * findViewHolderForAdapterPosition finds none and the itemView access throws.
	 */
	private View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		idle();
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Each call takes one entry from Robolectric's queue of started activities, so a test reads it
	 * once per expected launch; null means nothing was started.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void workoutsTabShowsTheCatalogAndLocksTheLastTwo() {
		MainFragment main = start();
		TabataListFragment workouts = page(main, 0, TabataListFragment.class);
		RecyclerView list = list(workouts);
		// Eleven rows: the ten catalog workouts plus the rate row at position 10. Row 0 is
		// unlocked; row 9 shows a lock while nothing is purchased.
		assertEquals(11, list.getAdapter().getItemCount());
		assertEquals("Workouts", activity.getSupportActionBar().getTitle().toString());
		assertEquals("Classic Tabata", text(row(list, 0), R.id.title));
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.lock).getVisibility());
		assertEquals(View.VISIBLE, row(list, 9).findViewById(R.id.lock).getVisibility());
		assertEquals(View.VISIBLE, main.bottomBar.getVisibility());

		// Tapping locked row 8 leads to ActivationActivity instead of the workout. Tapping row 0
		// replaces the container with the details fragment and sets the title to the workout's
		// name.
		row(list, 8).performClick();
		assertEquals(ActivationActivity.class.getName(), nextStarted().getComponent().getClassName());

		row(list, 0).performClick();
		idle();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(shown instanceof TabataDetailsFragment);
		assertEquals("Classic Tabata", activity.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void ownedPurchaseUnlocksTheWorkoutsAndHidesTheActivateBar() throws Exception {
		MainFragment main = start();
		RecyclerView list = list(page(main, 0, TabataListFragment.class));
		// The purchase is built from its JSON form with an empty signature and passed straight to
		// the query task's callback with an OK result, so no billing connection is involved.
		Purchase owned = new Purchase("{\"productId\":\"com.talvenix.tabatatraining.activation\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
		BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
		new PurchaseQueryTask(activity.billing, "inapp", (byte) 1).onQueryPurchasesResponse(ok, Collections.singletonList(owned));
		idle();
		// The owned activation sets BillingHelper's flag, hides the activate bar and unlocks row
		// 9, which now opens its details.
		assertTrue(BillingHelper.isPurchased());
		assertEquals(View.GONE, main.bottomBar.getVisibility());
		assertEquals(View.INVISIBLE, row(list, 9).findViewById(R.id.lock).getVisibility());
		row(list, 9).performClick();
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TabataDetailsFragment);

		// A later OK response with no purchases clears the flag again, so purchase state follows
		// the latest query.
		new PurchaseQueryTask(activity.billing, "inapp", (byte) 1).onQueryPurchasesResponse(ok, Collections.emptyList());
		assertFalse(BillingHelper.isPurchased());
	}

	@Test
	public void rateRowSpansTheGridUntilLiked() {
		MainFragment main = start();
		RecyclerView list = list(page(main, 0, TabataListFragment.class));
		// The rate row takes two grid spans, while a workout row takes one.
		GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
		assertEquals(2, spans.getSpanSize(10));
		assertEquals(1, spans.getSpanSize(9));

		// Tapping it opens the store page and stores pref_liked. The adapter then drops the row,
		// leaving the ten workouts.
		row(list, 10).performClick();
		Intent store = nextStarted();
		assertEquals("market://details?id=com.talvenix.tabatatraining", store.getDataString());
		assertTrue(AppSettings.getBoolean2("pref_liked", false));
		assertEquals(10, list.getAdapter().getItemCount());
	}

	@Test
	public void ratePromptComesOnTheEleventhRunWhileUnpaid() {
		// With the run count preset to 9, the first start shows no dialog within three seconds of
		// looper time and the second start shows the rate prompt.
		AppSettings.getPreferences().edit().putInt("app_run_count", 9).apply();
		start();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertNull(ShadowDialog.getLatestDialog());

		start();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Like the app? Rate it in the store!", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		// Accepting opens the same store page as the rate row and records pref_liked.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.talvenix.tabatatraining", nextStarted().getDataString());
		assertTrue(AppSettings.getBoolean2("pref_liked", false));
	}

	@Test
	public void customTabShowsSavedWorkoutsAndLocksCreating() throws Exception {
		// The saved custom workout is listed before a "New workout" row. Tapping that row without
		// a purchase opens ActivationActivity and creates nothing, so the custom list still has
		// one entry.
		Tabata custom = new Tabata();
		custom.setId("#1");
		custom.setTitle("Morning set");
		WorkoutPrefs.saveTabata(custom);
		MainFragment main = start();
		RecyclerView list = list(page(main, 1, unnamed.CustomWorkoutsFragment.class));
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("Morning set", text(row(list, 0), R.id.title));
		assertEquals("New workout", text(row(list, 1), R.id.title));
		assertEquals("My workouts", activity.getSupportActionBar().getTitle().toString());

		row(list, 1).performClick();
		assertEquals(ActivationActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, TabataCatalog.getCustomTabatas().size());
	}

	@Test
	public void statisticsTabGroupsRecordsByDayAndDeletesTheSelected() {
		// Three records: legs at 9:00 on one day, abs an hour later that day, and legs on the day
		// before.
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.MARCH, 2, 9, 0);
		WorkoutPrefs.addStatistic("legs", record("legs", day.getTimeInMillis()));
		WorkoutPrefs.addStatistic("abs", record("abs", day.getTimeInMillis() + 3600_000L));
		day.add(Calendar.DAY_OF_MONTH, -1);
		WorkoutPrefs.addStatistic("legs", record("legs", day.getTimeInMillis()));

		MainFragment main = start();
		StatisticsSummaryFragment statistics = page(main, 2, StatisticsSummaryFragment.class);
		StatisticsSummaryAdapter adapter = statistics.adapter;
		// Five items are expected: a day header (view type 0), abs, legs, then a second header and
		// the earlier legs record. Days come newest first, and so do records within a day.
		assertEquals(5, adapter.getItemCount());
		assertEquals(0, adapter.getItemViewType(0));
		assertEquals("Abs", text(row(list(statistics), 1), R.id.title));
		assertEquals("Strong Legs", text(row(list(statistics), 2), R.id.title));
		assertEquals(0, adapter.getItemViewType(3));
		// While unpaid, the lock view is shown and leads to ActivationActivity.
		assertEquals(View.VISIBLE, statistics.lockView.getVisibility());

		statistics.lockView.performClick();
		assertEquals(ActivationActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A long press starts selection and activates the row. While a selection exists, a plain
		// tap on row 4 adds that row to it instead of opening it, so no activity starts.
		row(list(statistics), 1).performLongClick();
		assertTrue(adapter.hasSelection());
		assertTrue(row(list(statistics), 1).isActivated());
		row(list(statistics), 4).performClick();
		assertEquals(2, adapter.selectedPositions.size());
		assertNull(nextStarted());

		// The subtitle carries the selection count. The menu item asks for confirmation, and
		// accepting deletes abs and the earlier legs record. The emptied earlier day loses its
		// header too, leaving one header with its legs record, and the selection is cleared.
		assertTrue(activity.getSupportActionBar().getSubtitle().toString().contains("2"));
		shadowOf(activity).clickMenuItem(101);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, adapter.getItemCount());
		assertEquals("Strong Legs", text(row(list(statistics), 1), R.id.title));
		assertFalse(adapter.hasSelection());
		assertEquals(1, WorkoutPrefs.getStatistics("legs", false).size());
		assertTrue(WorkoutPrefs.getStatistics("abs", false).isEmpty());
	}

	@Test
	public void tappingARecordOpensItsResult() {
		// Outside selection mode, tapping a record replaces the container with the result fragment
		// and passes the workout id as its "id" argument.
		WorkoutPrefs.addStatistic("legs", record("legs", 5000L));
		MainFragment main = start();
		StatisticsSummaryFragment statistics = page(main, 2, StatisticsSummaryFragment.class);
		row(list(statistics), 1).performClick();
		idle();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals("unnamed.WorkoutResultFragment", shown.getClass().getName());
		assertEquals("legs", shown.getArguments().getString("id"));
	}

	@Test
	public void appsTabListsTheOtherAppsWithStoreLinks() {
		MainFragment main = start();
		Fragment apps = page(main, 3, unnamed.AppsFragment.class);
		RecyclerView list = list(apps);
		// Twelve apps are listed, and tapping one opens its store page. known_apps ends up equal
		// to the list's 12 items.
		assertEquals(12, list.getAdapter().getItemCount());
		row(list, 0).performClick();
		String link = nextStarted().getDataString();
		assertTrue(link, link.startsWith("market://details?id=com.talvenix.weightloss"));
		assertEquals(12, AppSettings.getPreferences().getInt("known_apps", 0));
	}

	@Test
	public void savedTabIsRestoredAndFallsBackToTheFirst() {
		// The last tab is kept in the non-synced preferences. A stored 2 reopens the statistics
		// tab, while an out-of-range 7 falls back to tab 0. Each activity is finished before the
		// next start.
		AppSettings.getNoSyncPreferences().edit().putInt("tab", 2).apply();
		assertEquals(2, start().viewPager.getCurrentItem());
		assertEquals("Statistics", activity.getSupportActionBar().getTitle().toString());
		activity.finish();

		AppSettings.getNoSyncPreferences().edit().putInt("tab", 7).apply();
		assertEquals(0, start().viewPager.getCurrentItem());
		activity.finish();

		// With the stored tab still 7 and the run count preset to 6, the screen opens on the apps
		// tab instead.
		AppSettings.getPreferences().edit().putInt("app_run_count", 6).apply();
		assertEquals(3, start().viewPager.getCurrentItem());
	}

	@Test
	public void settingsItemAndActivateBarOpenTheirScreens() {
		MainFragment main = start();
		// The settings menu item opens SettingsActivity. While unpaid, the bottom bar reads
		// Activate and opens ActivationActivity.
		shadowOf(activity).clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

		assertEquals("Activate", text(main.bottomBar, R.id.title));
		main.bottomBar.performClick();
		assertEquals(ActivationActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Statistics fixture: one record at the given time with duration 240, holding the catalog
	 * workout with that id and no exercises.
	 */
	private static WorkoutStat record(String id, long date) {
		WorkoutStat stat = new WorkoutStat();
		stat.date = date;
		stat.duration = 240;
		stat.addTabata(TabataCatalog.findTabata(id));
		return stat;
	}
}
