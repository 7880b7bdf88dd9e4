/*
 * Applies a stored language choice, tracks which activity is in front and sets up shared settings
 * and the Parse backend when the process starts. On Android 13 and later the system owns the app
 * language, so activity creation only compares locales and may restart the app. Below 13, a tag
 * saved under "lang" in the "APP_LOCALE" preferences is pushed into the resources at three points:
 * attachBaseContext, onCreate and each activity creation. onCreate fills AppRestarter.locale and
 * AppRestarter.languages before it registers the lifecycle callbacks, because those callbacks read
 * both fields.
 */
package com.talvenix.tabatatraining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import unnamed.AppPackages;
import unnamed.AppRestarter;
import unnamed.AppSettings;
import unnamed.AppTags;
import unnamed.UserProfile;
import unnamed.ParseRecordD;
import unnamed.ParseRecordF;
import unnamed.StatisticRecord;
import unnamed.ParseRecordI;
import unnamed.ParseRecordN;
import unnamed.CloudWorkout;

public class Program extends Application {

	/**
	 * Held weakly so the application never keeps a finished activity alive; it is null until the
	 * first activity is created or started.
	 */
	public static WeakReference<Activity> currentActivityRef;

	/**
	 * Returns null both before any activity has been recorded and after the recorded one has been
	 * collected.
	 */
	public static Activity getCurrentActivity() {
		if (currentActivityRef == null) return null;
		return currentActivityRef.get();
	}

	/**
	 * Written by MainActivity.onProductDetailsLoaded and read through this static field.
	 */
	public static boolean activated = false;
	/**
	 * Set at the start of onCreate; dispatchLocalIntent depends on it.
	 */
	public static Context appContext;

	public static final ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Skips the allocation when the same activity is already recorded, which is the usual
			// case after onActivityCreated.
			if (getCurrentActivity() == activity) return;
			currentActivityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if (getCurrentActivity() == activity) return;
			currentActivityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Locale checks run only when an activity is first seen, not on every start or resume.
			if (getCurrentActivity() != activity) {
				currentActivityRef = new WeakReference<Activity>(activity);
				try {
					// Example: the device shows the activity in "es-419" while the resources
					// resolved to English, so "spa" != "eng"; "es-419" is in languages, so the app
					// restarts and the return skips the rest. If the tag is not in the list,
					// nothing happens.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						java.util.Locale current = activity.getResources().getConfiguration().getLocales().get(0);
						if (!TextUtils.equals(current.getISO3Language(), AppRestarter.locale.getISO3Language())) {
							Log.d("# Localize", current.getISO3Language() + " != " + AppRestarter.locale.getISO3Language());
							String name = current.toLanguageTag();
							for (String item : AppRestarter.languages) {
								if (item.equals(name)) {
									AppRestarter.restartApp(activity);
									return;
								}
							}
						}
					} else {
						// A missing or empty tag leaves the system locale untouched.
						SharedPreferences sharedPreferences = activity.getSharedPreferences("APP_LOCALE", Context.MODE_PRIVATE);
						String tag = sharedPreferences.getString("lang", null);
						if (!TextUtils.isEmpty(tag)) {
							Resources res = activity.getResources();
							Configuration conf = res.getConfiguration();
							java.util.Locale current = conf.getLocales().get(0);
							java.util.Locale selected = java.util.Locale.forLanguageTag(tag);
							// Locale.equals also compares the country, so "en" against "en-US"
							// counts as a change and the configuration is rewritten.
							if (!current.equals(selected)) {
								java.util.Locale.setDefault(selected);
								conf.setLocales(new LocaleList(selected));
								res.updateConfiguration(conf, res.getDisplayMetrics());
							}
						}
					}
				} catch (Exception ex) {
					// The error is only logged, so activity creation goes on with whatever locale
					// it already has.
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * The broadcast stays inside this process; MainActivity sends "app.activated" through it.
	 */
	public static void dispatchLocalIntent(Intent intent) {
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
	}

	@Override
	public void attachBaseContext(Context base) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			SharedPreferences sharedPreferences = base.getSharedPreferences("APP_LOCALE", Context.MODE_PRIVATE);
			String tag = sharedPreferences.getString("lang", null);
			if (!TextUtils.isEmpty(tag)) {
				java.util.Locale current = base.getResources().getConfiguration().getLocales().get(0);
				java.util.Locale selected = java.util.Locale.forLanguageTag(tag);
				if (!current.equals(selected)) {
					// A blank Configuration carries only the locale, and
					// createConfigurationContext lays it over the base settings.
					Configuration conf = new Configuration();
					conf.setLocales(new LocaleList(selected));
					base = base.createConfigurationContext(conf);
				}
			}
		}
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppPackages.APPS = new String[] { "com.talvenix.weightloss", "com.talvenix.dumbbells", "com.talvenix.abdominal", "com.talvenix.flexibility", "com.talvenix.running", "com.talvenix.kettlebell", "com.talvenix.yoga", "com.talvenix.bodybuilding", "com.talvenix.sportsman", "com.talvenix.barbell", "com.talvenix.pilates", "com.talvenix.legsplits" };

		appContext = getApplicationContext();
		{
			// The string resolves in whatever language the resources picked, which becomes the
			// baseline that the stored tag and activity locales are compared against.
			String langTag = appContext.getString(R.string.lang);
			String[] LANGUAGES = AppRestarter.SUPPORTED_LANGUAGES;
			int count = LANGUAGES.length;
			AppRestarter.locale = java.util.Locale.forLanguageTag(langTag);
			AppRestarter.languages = new String[count];
			for (int idx = 0; idx < count; ++idx) {
				String lang = LANGUAGES[idx];
				// The resource-qualifier form is turned into the BCP 47 tag "es-419" so that it
				// can equal Locale.toLanguageTag() in onActivityCreated.
				if ("b+es+419".equals(lang))
					lang = "es-419";
				AppRestarter.languages[idx] = lang;
			}
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			try {
				SharedPreferences sharedPreferences = getSharedPreferences("APP_LOCALE", Context.MODE_PRIVATE);
				String tag = sharedPreferences.getString("lang", null);
				if (!TextUtils.isEmpty(tag)) {
					java.util.Locale selected = java.util.Locale.forLanguageTag(tag);
					if (!AppRestarter.locale.equals(selected)) {
						java.util.Locale.setDefault(selected);
						Resources res = getResources();
						Configuration conf = res.getConfiguration();
						conf.setLocales(new LocaleList(selected));
						res.updateConfiguration(conf, res.getDisplayMetrics());
						// Updating the baseline keeps later comparisons from treating the chosen
						// language as a mismatch.
						AppRestarter.locale = selected;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		AppSettings.appContext = appContext.getApplicationContext();
		// Only on the first run: an "ft" height unit gives "lb", and any other height unit gives
		// "kg". An existing setting is never overwritten.
		if (!UserProfile.getSettings().has("equipmentWeightUnits")) {
			boolean isImperial = "ft".equals(AppSettings.getHeightUnits());
			UserProfile.putSetting("equipmentWeightUnits", isImperial ? "lb" : "kg");
		}
		registerActivityLifecycleCallbacks(lifecycleCallbacks);

		AppTags.tag = "tabata";
		AppTags.preferences = getSharedPreferences("spurchases", MODE_PRIVATE);

		// Parse needs the local datastore enabled and the subclasses registered before
		// Parse.initialize.
		Parse.enableLocalDatastore(this);
		ParseObject.registerSubclass(CloudWorkout.class);
		ParseObject.registerSubclass(StatisticRecord.class);
		ParseObject.registerSubclass(ParseRecordD.class);
		ParseObject.registerSubclass(ParseRecordN.class);
		ParseObject.registerSubclass(ParseRecordI.class);
		ParseObject.registerSubclass(ParseRecordF.class);

		// Any stored value other than "Server_1" selects the second server.
		String server = AppTags.preferences.getString("server", "Server_1");
		String parseServer = TextUtils.equals(server, "Server_1") ? "https://primary.example:1338/parse" : "https://backup.example:1338/parse";
		String sportAppId = "YOUR_PARSE_APP_ID";
		Parse.initialize(new Parse.Configuration.Builder(this).applicationId(sportAppId).server(parseServer).enableLocalDataStore().build());

		ParseACL acl = new ParseACL();
		acl.setPublicReadAccess(true);
		// New objects are publicly readable, and the true flag also grants the current user access
		// to each one.
		ParseACL.setDefaultACL(acl, true);
	}
}
