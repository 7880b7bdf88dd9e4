package com.talvenix.tabatatraining.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenix.tabatatraining.ParseReset;
import com.talvenix.tabatatraining.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	@Test
	public void opensUnpaidWithBenefitsAndActivateButton() {
		ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		LinearLayout benefits = activity.findViewById(R.id.benefits_list);
		assertEquals(View.VISIBLE, benefits.getVisibility());
		assertEquals(4, benefits.getChildCount());
		assertEquals("All workouts", ((TextView) benefits.getChildAt(0)).getText().toString());
		TextView activate = activity.findViewById(R.id.activate);
		assertEquals(View.VISIBLE, activate.getVisibility());
		assertEquals("Activate", activate.getText().toString());
		assertFalse(activity.isFinishing());
		assertFalse(BillingHelper.isPurchased());
	}
}
