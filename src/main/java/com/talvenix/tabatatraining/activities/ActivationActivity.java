/*
 * Purchase screen. The toolbar flag and the four product ids are assigned before super.onCreate,
 * and the billing helper is created after it. Once a purchase registers, the screen returns
 * RESULT_OK to its caller and closes.
 */
package com.talvenix.tabatatraining.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.talvenix.tabatatraining.R;

import unnamed.AppSettings;
import unnamed.BaseActivationActivity;
import unnamed.BillingHelper;
import unnamed.ThemeHelper;

public class ActivationActivity extends BaseActivationActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		useToolbar = true;

		productId = "com.talvenix.tabatatraining.activation";
		lifetimeProductId = "com.talvenix.tabatatraining.activation.5";
		monthlyProductId = "com.talvenix.tabatatraining.subscription.1";
		semiAnnualProductId = "com.talvenix.tabatatraining.subscription.2";

		super.onCreate(savedInstanceState);

		addBenefit(R.string.activation_text_workouts);
		addBenefit(R.string.activation_text_exercises);
		addBenefit(R.string.activation_text_statistics);
		addBenefit(R.string.activation_text_unlimited);

		this.billingManager = new BillingHelper(this, this);

		if (savedInstanceState == null) {
			getIntent();
		}
	}

	/**
	 * Does nothing while no purchase is registered, so the screen stays open. The toast uses the
	 * application context because this activity finishes right away.
	 */
	@Override
	public void onActivationChanged() {
		if (BillingHelper.isPurchased()) {
			setResult(RESULT_OK);
			Toast.makeText(AppSettings.appContext, R.string.activated, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
