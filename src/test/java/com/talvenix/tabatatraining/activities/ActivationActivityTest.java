/*
 * Checks the activation screen by calling the billing manager's callbacks directly, since the
 * client never connects to a store in these tests. Product details built from store-style JSON
 * fill the product list; choosing a product decides which explanation view shows and enables
 * Activate. Purchase results passed through PurchaseQueryTask decide whether BillingHelper reports
 * a purchase and whether the screen closes. Each test opens a fresh ActivationActivity and idles
 * the main looper so its setup has run.
 */
package com.talvenix.tabatatraining.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.talvenix.tabatatraining.ParseReset;
import com.talvenix.tabatatraining.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;

import unnamed.BillingHelper;
import unnamed.PurchaseQueryTask;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

	/**
	 * One successful billing result, reused as the response code of every simulated callback.
	 */
	private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	private static ActivationActivity open() {
		ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Product details as the billing client builds them from the store's JSON. */
	private static ProductDetails details(String json) throws Exception {
		// ProductDetails has no public constructor, so the JSON one is reached by reflection.
		Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		return constructor.newInstance(json);
	}

	private static View row(RecyclerView list, int position) {
		list.measure(0, 0);
		// Laid out so the view holders exist; without this, findViewHolderForAdapterPosition
		// returns null.
		list.layout(0, 0, 1000, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void opensUnpaidWithBenefitsAndNoProducts() {
		ActivationActivity activity = open();

		LinearLayout benefits = activity.findViewById(R.id.benefits_list);
		assertEquals(View.VISIBLE, benefits.getVisibility());
		// Four benefit rows are shown, starting with "All workouts".
		assertEquals(4, benefits.getChildCount());
		assertEquals("All workouts", ((TextView) benefits.getChildAt(0)).getText().toString());
		TextView activate = activity.findViewById(R.id.activate);
		assertEquals("Activate", activate.getText().toString());
		// Activate stays disabled while there are no products to choose from.
		assertFalse(activate.isEnabled());
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.products)).getAdapter().getItemCount());
		// No store is behind the client, so the manager never reports a connection.
		assertFalse(activity.billingManager.connected);
		assertFalse(activity.isFinishing());
		assertFalse(BillingHelper.isPurchased());
	}

	@Test
	public void productsFromTheClientFillTheirSlotsAndActivateReachesTheClient() throws Exception {
		ActivationActivity activity = open();
		ProductDetails monthly = details("{\"productId\":\"com.talvenix.tabatatraining.subscription.1\",\"type\":\"subs\",\"title\":\"m\",\"name\":\"m\",\"description\":\"\","
				+ "\"subscriptionOfferDetails\":[{\"basePlanId\":\"b\",\"offerIdToken\":\"token\",\"offerTags\":[],\"pricingPhases\":["
				+ "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"Free\",\"billingPeriod\":\"P1W\",\"recurrenceMode\":2,\"billingCycleCount\":1},"
				+ "{\"priceAmountMicros\":1990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1.99\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]}]}");
		ProductDetails lifetime = details("{\"productId\":\"com.talvenix.tabatatraining.activation.5\",\"type\":\"inapp\",\"title\":\"l\",\"name\":\"l\",\"description\":\"\","
				+ "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":9990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$9.99\"}}");
		// The response is fed straight to the manager's callback, as if the client had answered a
		// query.
		activity.billingManager.onProductDetailsResponse(OK, Arrays.asList(monthly, lifetime));
		ShadowLooper.idleMainLooper();

		RecyclerView products = activity.findViewById(R.id.products);
		assertEquals(2, products.getAdapter().getItemCount());
		// The subscription shows the price of its recurring $1.99 monthly phase, not the free
		// first week, and says it starts with a trial.
		assertEquals("$1.99 / 1 month", text(row(products, 0), R.id.price));
		assertEquals("Starts with a free trial", text(row(products, 0), R.id.text));
		assertEquals("$9.99", text(row(products, 1), R.id.price));
		assertEquals("One-time payment", text(row(products, 1), R.id.text));

		// Selecting the subscription shows the after-trial note; selecting the one-time product
		// shows the not-a-subscription note instead.
		row(products, 0).performClick();
		assertEquals(View.VISIBLE, activity.afterTrialPeriodView.getVisibility());
		assertEquals(View.GONE, activity.notSubscriptionView.getVisibility());
		row(products, 1).performClick();
		assertEquals(View.GONE, activity.afterTrialPeriodView.getVisibility());
		assertEquals(View.VISIBLE, activity.notSubscriptionView.getVisibility());

		// The client here has no Play Store behind it: the flow it is asked for fails, and the
		// screen shows the client's error; nothing is bought.
		TextView activate = activity.findViewById(R.id.activate);
		assertTrue(activate.isEnabled());
		// Marked connected by hand, so clicking Activate asks the client for a purchase flow.
		activity.billingManager.connected = true;
		activate.performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertFalse(BillingHelper.isPurchased());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void onlyAPurchasedProductActivatesAndClosesTheScreen() throws Exception {
		ActivationActivity activity = open();
		// Raw purchase state 4, which the billing library reports as PENDING.
		Purchase pending = new Purchase("{\"productId\":\"com.talvenix.tabatatraining.activation.5\",\"purchaseState\":4,\"purchaseToken\":\"p\",\"acknowledged\":false}", "");
		new PurchaseQueryTask(activity.billingManager, "inapp", (byte) 1).onQueryPurchasesResponse(OK, Collections.singletonList(pending));
		// A pending purchase neither activates the app nor closes the screen.
		assertFalse(BillingHelper.isPurchased());
		assertFalse(activity.isFinishing());

		Purchase owned = new Purchase("{\"productId\":\"com.talvenix.tabatatraining.activation.5\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", "");
		// A purchased, acknowledged product activates the app.
		new PurchaseQueryTask(activity.billingManager, "inapp", (byte) 1).onQueryPurchasesResponse(OK, Collections.singletonList(owned));
		assertTrue(BillingHelper.isPurchased());
		// The screen then finishes with RESULT_OK and shows a thank-you toast.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals("Activated. Thank you!", ShadowToast.getTextOfLatestToast());
	}
}
