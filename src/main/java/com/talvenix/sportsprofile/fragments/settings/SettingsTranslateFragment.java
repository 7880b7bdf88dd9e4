/*
 * Shows a settings screen that asks for translation help: the inflated layout opens a translation
 * website when tapped, and its message text depends on the app's current locale.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvenix.tabatatraining.R;

import unnamed.AppRestarter;

public class SettingsTranslateFragment extends Fragment {

	private void openSite() {
		// An ACTION_VIEW intent with an http Uri lets the system choose which installed app opens
		// the link.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.sample-app.example")));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework; the container only
		// supplies layout parameters.
		View root = inflater.inflate(R.layout.fragment_translate, container, false);

		// The listener sits on the root view, so a tap anywhere that no clickable child consumes
		// opens the site.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSite();
			}
		});

		TextView messageView = root.findViewById(R.id.message);
		// Only when the app is not in English, its source language, is the layout's message text
		// replaced; otherwise the inflated text stays.
		if(!"eng".equals(AppRestarter.locale.getISO3Language()))
			messageView.setText("Help us improve\n\nthe translation of the app\n\non");

		return root;
	}
}
