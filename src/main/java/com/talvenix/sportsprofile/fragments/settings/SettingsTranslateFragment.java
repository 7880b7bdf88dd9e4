package com.talvenix.sportsprofile.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import e1.f_2;
import e1.g_2;
import l1.j_2;

public class SettingsTranslateFragment extends Fragment {

	private void openSite() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.sample-app.example")));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(g_2.e, container, false);

		// A tap anywhere on the root view opens the site.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSite();
			}
		});

		TextView messageView = (TextView) root.findViewById(f_2.s);
		// Only when j_2.h() is false is the layout's message text replaced; otherwise the inflated
		// text stays.
		if(!j_2.h())
			messageView.setText("Help us improve\n\nthe translation of the app\n\non");

		return root;
	}
}
