/*
 * Main screen. Before super.onCreate it resets the theme caches and picks a theme; afterwards it
 * starts speech and counts fresh launches. Each resume checks one-time and subscription purchases,
 * and activation reaches the rest of the app as a local "app.activated" broadcast. onDestroy
 * releases the speech engine and audio focus held in SpeechHelper.
 */
package com.talvenix.tabatatraining.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.talvenix.tabatatraining.Alarm;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import app.data.parse.ParseHelper;

import unnamed.AppRestarter;
import unnamed.AppSettings;
import unnamed.Backend;
import unnamed.BaseActivity;
import unnamed.BillingHelper;
import unnamed.BillingSetupListener;
import unnamed.ThemeColors;
import unnamed.BitmapCache;
import unnamed.MainFragment;
import unnamed.PageFragmentSupplier;
import unnamed.ProductInfo;
import unnamed.PurchaseCallbacks;
import unnamed.PurchaseQueryTask;
import unnamed.RateDialogTask;
import unnamed.TabataFragment;
import unnamed.ThemeHelper;
import unnamed.SpeechHelper;

public class MainActivity extends BaseActivity implements PurchaseCallbacks.Listener {

	public BillingHelper billing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so the field already exists when onResume first reads it.
		billing = new BillingHelper(this, this);

		Alarm.rescheduleAll();

		getDelegate().requestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Cached theme colours and bitmaps are cleared on every creation, before the theme below
		// is chosen.
		ThemeColors.items.clear();
		BitmapCache.smallCache.evictAll();
		BitmapCache.largeCache.evictAll();
		int theme = ThemeHelper.getThemeResId(this);
		// 0 means no theme resource was returned, so the manifest theme stays.
		if (theme != 0) {
			setTheme(theme);
		}
		ThemeHelper.applyTheme(this);
		useToolbar = true;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		SpeechHelper.initTts(this, Program.appContext.getString(R.string.lang));

		// Only fresh launches are counted, not recreation after rotation. Example: on the 11th
		// launch the count is 11, which is above 10, so if nothing is bought the rate dialog is
		// posted to the toolbar 2000 ms later.
		if (savedInstanceState == null) {
			int app_run_count = AppSettings.getPreferences().getInt("app_run_count", 0) + 1;
			AppSettings.getPreferences().edit().putInt("app_run_count", app_run_count).apply();
			// Each start brings the user's workouts and the cloud up to date.
			if (Backend.isEnabled())
				ParseHelper.syncWorkouts();

			if (app_run_count > 10 && !BillingHelper.isPurchased()) {
				findViewById(R.id.toolbar).postDelayed(new RateDialogTask(), 2000);
			}
		}
	}

	@Override
	public void onDestroy() {
		TextToSpeech tts = SpeechHelper.tts;
		if (tts != null) {
			try {
				// A failed shutdown is only logged so that onDestroy still clears the fields and
				// reaches super.
				tts.shutdown();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Cleared so that later code cannot reuse a shut-down engine.
		SpeechHelper.tts = null;
		AudioManager audioManager = SpeechHelper.audioManager;
		if (audioManager != null) {
			audioManager.abandonAudioFocus(null);
			SpeechHelper.audioManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Query purchases once the billing client is connected
		BillingHelper manager = billing;
		// Each purchase type runs at once on a connected client, or as the listener's follow-up
		// after a new connection. With no billing client, neither query runs.
		PurchaseQueryTask inappQuery = new PurchaseQueryTask(manager, "inapp", (byte) 1);
		BillingClient client = manager.billingClient;
		if (client != null) {
			if (manager.connected) {
				inappQuery.run();
			} else {
				client.startConnection(new BillingSetupListener(manager, inappQuery));
			}
		}
		PurchaseQueryTask subsQuery = new PurchaseQueryTask(manager, "subs", (byte) 1);
		client = manager.billingClient;
		if (client == null) {
			return;
		}
		if (manager.connected) {
			subsQuery.run();
			return;
		}
		client.startConnection(new BillingSetupListener(manager, subsQuery));
	}

	@Override
	public String getFragmentClassName() {
		return MainFragment.class.getName();
	}

	@Override
	public PageFragmentSupplier createFragmentSupplier() {
		return new PageFragmentSupplier();
	}

	@Override
	public boolean isFragmentFullscreen(Fragment fragment) {
		// Only a TabataFragment can ask for full screen; every other fragment gets false.
		if (!(fragment instanceof TabataFragment)) {
			return false;
		}
		return ((TabataFragment) fragment).isFullscreen();
	}

	@Override
	public void onProductDetailsLoaded(ProductInfo info) {
		// Activation is set here only for a Russian-language app whose offer token reads "RUB" in
		// any case; every other combination resets it to false. For example, "rus" with "RUB" is
		// true, but "eng" with "RUB" is false.
		boolean rus = "rus".equalsIgnoreCase(AppRestarter.locale.getISO3Language());
		Program.activated = (rus && "RUB".equalsIgnoreCase(info.offerToken));
		if (Program.activated) {
			Intent intent = new Intent("app.activated");
			Program.dispatchLocalIntent(intent);
		}
	}

	/**
	 * Errors are ignored on this screen.
	 */
	@Override
	public void showError(String message) {
	}

	@Override
	public void onActivationChanged() {
		if (BillingHelper.isPurchased()) {
			Intent intent = new Intent("app.activated");
			Program.dispatchLocalIntent(intent);
		}
	}
}
