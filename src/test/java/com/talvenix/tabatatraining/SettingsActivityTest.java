/*
 * Checks the first page of SettingsActivity: the header list shown by
 * SettingsActivityBase.HeadersFragment, its titles in order, the target behind two of the headers,
 * which rows are actually drawn, and the action bar title. collectShownTexts walks the view tree
 * to gather the texts that are on screen.
 */
package com.talvenix.tabatatraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.talvenix.sportsprofile.activities.SettingsActivityBase;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.talvenix.tabatatraining.activities.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@After
	public void tearDown() throws Exception {
		ParseReset.reset();
	}

	@Test
	public void opensWithItsHeaderList() {
		// The headers live in a PreferenceFragmentCompat nested in the headers fragment's child
		// manager, under the preference library's header id, not in the activity's own fragment
		// manager.
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SettingsActivityBase.HeadersFragment headers = (SettingsActivityBase.HeadersFragment)
				activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		PreferenceFragmentCompat list = (PreferenceFragmentCompat)
				headers.getChildFragmentManager().findFragmentById(androidx.preference.R.id.preferences_header);
		PreferenceScreen screen = list.getPreferenceScreen();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			titles.add(screen.getPreference(i).getTitle().toString());
		// Eleven headers in this order. Cloud sync names a fragment class, while Subscriptions
		// carries a view intent and an icon instead of a screen.
		assertEquals(Arrays.asList("Music", "General", "Cloud sync", "Profile", "Notifications", "Subscriptions",
				"Reminders", "Language", "Translation", "Privacy policy", "Limited use disclosure"), titles);
		assertEquals(SettingsCloudFragment.class.getName(), screen.getPreference(2).getFragment());
		assertEquals("https://play.google.com/store/account/subscriptions",
				screen.getPreference(5).getIntent().getDataString());
		assertNotNull(screen.getPreference(5).getIcon());

		// Only the first four titles must be drawn. The check runs against views, so a header that
		// exists in the screen but is not shown would fail it.
		List<String> shown = new ArrayList<>();
		collectShownTexts(list.getListView(), shown);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Music", "General", "Cloud sync", "Profile")));
		assertEquals("Settings", activity.getSupportActionBar().getTitle());
	}

	/**
	 * Depth-first walk that adds the text of every shown TextView, empty or not, and recurses into
	 * every ViewGroup's children.
	 */
	private static void collectShownTexts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown())
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectShownTexts(((ViewGroup) view).getChildAt(i), out);
	}
}
