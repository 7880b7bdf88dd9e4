package com.talvenix.tabatatraining.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ActionBar;
import unnamed.ActionBarDelegate;
import unnamed.ExerciseListHelper;
import unnamed.ImageAdapter;
import unnamed.ThemeHelper;
import unnamed.Logger2;
import unnamed.ToolbarActionBar;
import unnamed.ToolbarActivity;
import unnamed.WindowDecorActionBar;

public class SelectImageActivity extends ToolbarActivity implements ExerciseListHelper.ItemClickListener {

	public RecyclerView list;
	public ImageAdapter adapter;
	public ArrayList<String> images;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		useToolbar = true;

		ArrayList<String> list = new ArrayList<>();
		try {
			XmlPullParser xml = Program.appContext.getResources().getXml(R.xml.images);
			for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
				String name = xml.getName();
				if ((eventType == XmlPullParser.START_TAG) && "image".equals(name)) {
					list.add(xml.getAttributeValue(null, "name"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.images = list;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_image);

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
				CharSequence title = ((Activity) host).getTitle();
				ActionBarDelegate.WindowCallback windowCallback = delegate.windowCallback;
				ToolbarActionBar toolbarActionBar = new ToolbarActionBar(toolbar, title, windowCallback);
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
			actionBar.r(R.string.title_choose_image);
		}

		this.list = findViewById(R.id.list);
		GridLayoutManager layoutManager = new GridLayoutManager(3);
		this.list.setLayoutManager(layoutManager);
		this.adapter = new ImageAdapter();
		this.adapter.items = this.images;
		this.adapter.notifyDataSetChanged();
		this.list.setAdapter(this.adapter);
		new ExerciseListHelper(this.list, this);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		String imgName = this.images.get(position);
		Intent data = new Intent();
		data.putExtra("image", imgName);
		if (getParent() != null) {
			getParent().setResult(RESULT_OK, data);
		}
		setResult(RESULT_OK, data);
		finish();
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
}
