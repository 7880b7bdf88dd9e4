/*
 * Drives custom workouts through the UI under Robolectric: the main screen's Custom tab, the
 * details screen's edit panel with its image and exercise pickers, deletion, and Tabata's
 * reordering methods. The helpers share state through two fields. customTab sets activity, which
 * shown and the pickers use, and pick records the started intent that handBack needs, so pick must
 * come before handBack. The tests idle the main looper after a tap, so posted fragment
 * transactions and callbacks run before they assert.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talvenix.tabatatraining.activities.MainActivity;
import com.talvenix.tabatatraining.activities.SelectExerciseActivity;
import com.talvenix.tabatatraining.activities.SelectImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import unnamed.CustomWorkoutsFragment;
import unnamed.MainFragment;
import unnamed.PurchaseQueryTask;
import unnamed.TabataCatalog;
import unnamed.TabataDetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

	/**
	 * Set by customTab and read by every other helper, so customTab must run first.
	 */
	private MainActivity activity;
	/**
	 * The intent of the last activity started for a result; receiveResult needs it to route that
	 * result back.
	 */
	private Intent picked;

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main screen on its Custom tab, with the purchase owned when entitled. */
	private RecyclerView customTab(boolean entitled) throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		// Feeds an owned purchase through the app's purchase callback, as if the billing query had
		// returned it.
		if (entitled) {
			Purchase owned = new Purchase("{\"productId\":\"com.talvenix.tabatatraining.activation\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
			BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
			new PurchaseQueryTask(activity.billing, "inapp", (byte) 1).onQueryPurchasesResponse(ok, Collections.singletonList(owned));
			// as on coming back from the purchase screen
			controller.pause().resume();
		}
		MainFragment main = (MainFragment) shown();
		// Page 1 of the main pager is the Custom tab.
		main.viewPager.setCurrentItem(1);
		idle();
		// The tab's fragment is found among the pager's child fragments by its type, not by its
		// position.
		for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
			if (fragment instanceof CustomWorkoutsFragment) {
				return fragment.getView().findViewById(R.id.list);
			}
		}
		throw new AssertionError("no Custom tab");
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static View row(RecyclerView list, int position) {
		// Rows exist only after a layout, so the list is measured and laid out tall enough to bind
		// the row before its holder is looked up.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void createRowMakesAWorkoutWithTheDefaultsAndOpensIt() throws Exception {
		RecyclerView list = customTab(true);
		// With the purchase owned, row 0, the create row, shows no lock.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.lock).getVisibility());
		row(list, 0).performClick();
		idle();
		// The tap creates and saves a workout and opens its details, whose id argument names it.
		String id = shown().getArguments().getString("id");
		assertTrue(shown() instanceof TabataDetailsFragment);
		assertTrue(id, id.startsWith("#"));
		Tabata created = WorkoutPrefs.getTabata(id);
		assertEquals("New workout", created.getTitle());
		// The expected defaults are work 20, pause 10, rest 120 and one round.
		assertEquals(Arrays.asList(20, 10, 120, 1), Arrays.asList(created.getWork(), created.getPause(), created.getRest(), created.getRounds()));

		activity.onBackPressed();
		idle();
		// Back on the tab, the list holds the new workout, now at row 0, and the create row.
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("New workout", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
	}

	/** The details screen of a saved custom workout "#1", opened from the Custom tab. */
	private TabataDetailsFragment customDetails() throws Exception {
		Tabata custom = new Tabata();
		custom.setId("#1");
		custom.setTitle("Mine");
		WorkoutPrefs.saveTabata(custom);
		// Row 0 is the saved workout, listed ahead of the create row.
		row(customTab(true), 0).performClick();
		idle();
		return (TabataDetailsFragment) shown();
	}

	/** Runs the activity that the details screen started for a result, and hands its result back. */
	private <T extends Activity> T pick(int button, Class<T> type, TabataDetailsFragment details) {
		details.editPanel.findViewById(button).performClick();
		// The details screen is expected to start the picker for a result; the intent is kept for
		// handBack.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		picked = started;
		assertEquals(type.getName(), started.getComponent().getClassName());
		// The picker is built with that same intent, so it sees the extras it was started with.
		T picker = Robolectric.buildActivity(type, started).setup().get();
		idle();
		return picker;
	}

	private void handBack(Activity picker) {
		// A picker finishes after a choice; its result code and data are then delivered to the
		// main activity as if the system had returned them.
		assertTrue(picker.isFinishing());
		shadowOf(activity).receiveResult(picked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	private static RecyclerView page(SelectExerciseActivity picker, int tab) {
		picker.viewPager.setCurrentItem(tab);
		idle();
		// After setCurrentItem, instantiateItem returns the fragment the pager already holds for
		// that tab.
		Fragment fragment = (Fragment) picker.viewPager.getAdapter().instantiateItem(picker.viewPager, tab);
		return fragment.getView().findViewById(R.id.list);
	}

	@Test
	public void editingSavesTheTitleTimesImageAndExercisesFromBothTabs() throws Exception {
		TabataDetailsFragment details = customDetails();
		((EditText) details.editPanel.findViewById(R.id.edit_title)).setText("Evening set");
		((EditText) details.editPanel.findViewById(R.id.edit_work)).setText("45");
		// The action bar title follows the title field as it is typed.
		assertEquals("Evening set", activity.getSupportActionBar().getTitle().toString());

		SelectImageActivity images = pick(R.id.edit_image, SelectImageActivity.class, details);
		assertEquals(10, images.list.getAdapter().getItemCount());
		// Row 1 of the ten images is expected to be "legs".
		row(images.list, 1).performClick();
		handBack(images);

		SelectExerciseActivity exercises = pick(R.id.edit_add_exercise, SelectExerciseActivity.class, details);
		// Row 1 of the catalog exercise tab is expected to be squats.
		row(page(exercises, 0), 1).performClick();
		handBack(exercises);

		exercises = pick(R.id.edit_add_exercise, SelectExerciseActivity.class, details);
		RecyclerView custom = page(exercises, 1);
		// The custom tab holds only its add row while no custom exercise exists, and tapping that
		// row asks for a name.
		assertEquals(1, custom.getAdapter().getItemCount());
		row(custom, 0).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.value)).setText("Stretching");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		handBack(exercises);

		Tabata saved = WorkoutPrefs.getTabata("#1");
		assertEquals("Evening set", saved.getTitle());
		assertEquals(45, saved.getWork());
		assertEquals("legs", saved.getImage());
		assertEquals("squats", saved.getExercise(0).id);
		assertEquals("Stretching", saved.getExercise(1).title);
		assertEquals(2, details.exercisesView.getAdapter().getItemCount());

		// A tap on an exercise moves or removes it.
		row(details.exercisesView, 1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		idle();
		saved = WorkoutPrefs.getTabata("#1");
		assertEquals("Stretching", saved.getExercise(0).title);
		assertEquals("Squats", ((TextView) row(details.exercisesView, 1).findViewById(R.id.title)).getText().toString());

		exercises = pick(R.id.edit_add_exercise, SelectExerciseActivity.class, details);
		// Stretching is now a saved custom exercise, listed next to the add row.
		assertEquals(2, page(exercises, 1).getAdapter().getItemCount());
	}

	@Test
	public void deletingKeepsOnlyTheIdAndDropsTheWorkoutsStatistics() throws Exception {
		TabataDetailsFragment details = customDetails();
		WorkoutStat stat = new WorkoutStat();
		stat.date = 1000L;
		WorkoutPrefs.addStatistic("#1", stat);
		// The counter before the deletion, so the check can show that the removal raises it by
		// one.
		int counter = WorkoutPrefs.getTabata("#1").syncCounter;
		details.editPanel.findViewById(R.id.edit_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown() instanceof MainFragment);
		// The removal counts as a change, so it keeps its sync counter.
		assertEquals("{\"id\":\"#1\",\"sc\":" + (counter + 1) + ",\"removed\":true}", WorkoutPrefs.getTabata("#1").toString());
		// The statistics of the deleted workout are dropped along with it.
		assertTrue(WorkoutPrefs.getStatistics("#1", true).isEmpty());
		RecyclerView list = customTab(false);
		// Only the create row remains, because the removed workout is not listed.
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void anEmptyCustomExerciseNameReturnsNothing() {
		SelectExerciseActivity picker = Robolectric.buildActivity(SelectExerciseActivity.class).setup().get();
		row(page(picker, 1), 0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(picker.isFinishing());
		assertNull(shadowOf(picker).getResultIntent());
	}

	@Test
	public void swapAndRemoveKeepTheOrderAndBumpTheSyncCounter() {
		// A copy made through JSON, so the edits below don't touch the catalog's instance.
		Tabata tabata = Tabata.fromJson(TabataCatalog.findTabata("abs").toJson());
		String first = tabata.getExercise(0).id;
		String third = tabata.getExercise(2).id;
		int count = tabata.getExerciseCount();
		int counter = tabata.syncCounter;
		// Swapping 0 and 2 exchanges only those two; removing 0 then moves the old first exercise
		// from index 2 to index 1.
		tabata.swapExercises(0, 2);
		assertEquals(Arrays.asList(third, first), Arrays.asList(tabata.getExercise(0).id, tabata.getExercise(2).id));
		tabata.removeExercise(0);
		assertEquals(first, tabata.getExercise(1).id);
		assertEquals(count - 1, tabata.getExerciseCount());
		// Each of the two changes raises syncCounter by one.
		assertEquals(counter + 2, tabata.syncCounter);
	}
}
