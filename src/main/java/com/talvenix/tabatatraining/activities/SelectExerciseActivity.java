package com.talvenix.tabatatraining.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.q;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.tabatatraining.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionBar;
import unnamed.ActionBarDelegate;
import unnamed.AddExerciseFragment;
import unnamed.FirstTabFragment;
import unnamed.FragmentManagerHost;
import unnamed.ThemeHelper;
import unnamed.Logger2;
import unnamed.ToolbarActionBar;
import unnamed.ToolbarActivity;
import unnamed.WindowDecorActionBar;

public class SelectExerciseActivity extends ToolbarActivity {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	public ArrayList<String> exercises;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		useToolbar = true;
		exercises = getIntent().getStringArrayListExtra("exercises");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_exercise);

		Toolbar toolbar = findViewById(R.id.toolbar);
		// Installs the toolbar as the action bar
		ActionBarDelegate delegate = (ActionBarDelegate) getDelegate();
		Object host = delegate.host;
		if (host instanceof Activity) {
			delegate.initWindowDecorActionBar();
			ActionBar current = delegate.actionBar;
			if (current instanceof WindowDecorActionBar) {
				Logger2.error("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
				return;
			}
			delegate.menuInflater = null;
			if (current != null) {
				current.h();
			}
			delegate.actionBar = null;
			if (toolbar != null) {
				ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, ((Activity) host).getTitle(), delegate.windowCallback);
				delegate.actionBar = toolbarActionBar;
				delegate.windowCallback.actionBarCallback = toolbarActionBar.c;
				toolbar.setBackInvokedCallbackEnabled(true);
			} else {
				delegate.windowCallback.actionBarCallback = null;
			}
			delegate.invalidateOptionsMenu();
		}

		ActionBar actionBar = getActionBarCompat();
		if (actionBar != null) {
			actionBar.o(true);
			actionBar.n(true);
			actionBar.r(R.string.title_add_exercise);
		}

		viewPager = findViewById(R.id.viewPager);
		tabLayout = findViewById(R.id.tabs);
		TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManagerHost());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final class TabPagerAdapter extends q {

		public final WeakReference<Fragment> fragmentRefs[];

		public TabPagerAdapter(FragmentManagerHost host) {
			super(host);
			fragmentRefs = new WeakReference[2];
		}

		@Override
		public int c() {
			return fragmentRefs.length;
		}

		@Override
		public CharSequence d(int position) {
			switch (position) {
				case 0:
					return SelectExerciseActivity.this.getString(R.string.title_standard);
				case 1:
					return SelectExerciseActivity.this.getString(R.string.title_custom);
				default:
					return "ERROR";
			}
		}

		@Override
		public Fragment e(ViewPager container, int position) {
			Fragment fragment = super.e(container, position);
			fragmentRefs[position] = new WeakReference<Fragment>(fragment);
			return fragment;
		}

		@Override
		public Fragment i(int position) {
			WeakReference fragmentRef = fragmentRefs[position];
			Fragment fragment = fragmentRef == null ? null : (Fragment) fragmentRef.get();
			if (fragment == null) {
				switch (position) {
					case 0:
						fragment = new FirstTabFragment();
						break;
					case 1:
						fragment = new AddExerciseFragment();
						break;
				}
				fragmentRefs[position] = new WeakReference<Fragment>(fragment);
			}
			return fragment;
		}
	}
}
