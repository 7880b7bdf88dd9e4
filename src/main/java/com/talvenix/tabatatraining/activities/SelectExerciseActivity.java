/*
 * Exercise picker with two swipeable tabs, standard and custom, kept in sync by
 * TabLayout.setupWithViewPager. The "exercises" extra is copied into a field before
 * super.onCreate. The inner adapter keeps weak references to the page fragments so that it can
 * reuse live ones.
 */
package com.talvenix.tabatatraining.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvenix.tabatatraining.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AddExerciseFragment;
import unnamed.StandardExercisesFragment;
import unnamed.ThemeHelper;
import unnamed.ToolbarActivity;

public class SelectExerciseActivity extends ToolbarActivity {

	public ViewPager viewPager;
	public TabLayout tabLayout;
	/**
	 * Null when the starting intent has no "exercises" extra.
	 */
	public ArrayList<String> exercises;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		useToolbar = true;
		exercises = getIntent().getStringArrayListExtra("exercises");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_exercise);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.title_add_exercise);
		}

		viewPager = findViewById(R.id.viewPager);
		tabLayout = findViewById(R.id.tabs);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar Up arrow behaves like the Back button.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final class TabPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The array length fixes the page count at 2; the references are weak so they do not keep
		 * the fragments alive.
		 */
		public final WeakReference<Fragment> fragmentRefs[];

		public TabPagerAdapter(FragmentManager host) {
			super(host);
			// Java cannot create a generic array, so a raw array is assigned here.
			fragmentRefs = new WeakReference[2];
		}

		@Override
		public int getCount() {
			return fragmentRefs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return SelectExerciseActivity.this.getString(R.string.title_standard);
				case 1:
					return SelectExerciseActivity.this.getString(R.string.title_custom);
				default:
					// Not reached while getCount returns 2.
					return "ERROR";
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragmentRefs[position] = new WeakReference<Fragment>(fragment);
			return fragment;
		}

		@Override
		public Fragment getItem(int position) {
			// A collected or never-made fragment is rebuilt for position 0 or 1 and recorded
			// again.
			WeakReference<Fragment> fragmentRef = fragmentRefs[position];
			Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
			if (fragment == null) {
				switch (position) {
					case 0:
						fragment = new StandardExercisesFragment();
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
