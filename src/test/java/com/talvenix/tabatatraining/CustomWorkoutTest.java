package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talvenix.tabatatraining.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import unnamed.CustomWorkoutsFragment;
import unnamed.MainFragment;
import unnamed.PurchaseQueryTask;
import unnamed.TabataDetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

	private MainActivity activity;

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
		if (entitled) {
			Purchase owned = new Purchase("{\"productId\":\"com.talvenix.tabatatraining.activation\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
			BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
			new PurchaseQueryTask(activity.billing, "inapp", (byte) 1).onQueryPurchasesResponse(ok, Collections.singletonList(owned));
			// as on coming back from the purchase screen
			controller.pause().resume();
		}
		MainFragment main = (MainFragment) shown();
		main.viewPager.setCurrentItem(1);
		idle();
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
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void createRowMakesAWorkoutWithTheDefaultsAndOpensIt() throws Exception {
		RecyclerView list = customTab(true);
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.lock).getVisibility());
		row(list, 0).performClick();
		idle();
		String id = shown().getArguments().getString("id");
		assertTrue(shown() instanceof TabataDetailsFragment);
		assertTrue(id, id.startsWith("#"));
		Tabata created = WorkoutPrefs.getTabata(id);
		assertEquals("New workout", created.getTitle());
		assertEquals(Arrays.asList(20, 10, 120, 1), Arrays.asList(created.getWork(), created.getPause(), created.getRest(), created.getRounds()));

		activity.onBackPressed();
		idle();
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("New workout", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
	}
}
