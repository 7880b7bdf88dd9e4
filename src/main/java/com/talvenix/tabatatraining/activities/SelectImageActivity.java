/*
 * Image picker. Before super.onCreate it reads the "name" attribute of each "image" element in the
 * images XML resource. It shows those names in a three-column grid, and a tap returns the chosen
 * name to the caller as the "image" extra with RESULT_OK.
 */
package com.talvenix.tabatatraining.activities;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.adapters.ImageAdapter;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.ItemClickHelper;
import unnamed.ThemeHelper;
import unnamed.ToolbarActivity;

public class SelectImageActivity extends ToolbarActivity implements ItemClickHelper.ItemClickListener {

	public RecyclerView list;
	public ImageAdapter adapter;
	public ArrayList<String> images;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		useToolbar = true;

		ArrayList<String> list = new ArrayList<>();
		// If parsing fails, the names read so far are kept and the error is only logged, so the
		// grid may be partial or empty.
		try (XmlResourceParser xml = Program.appContext.getResources().getXml(R.xml.images)) {
			// getName is null for text events; the equals call on the literal still handles that.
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
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setTitle(R.string.title_choose_image);
		}

		this.list = findViewById(R.id.list);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		this.list.setLayoutManager(layoutManager);
		this.adapter = new ImageAdapter();
		this.adapter.setItems(this.images);
		this.list.setAdapter(this.adapter);
		// The helper is built for its hookup to the list and is not kept in a field.
		new ItemClickHelper(this.list, this);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		// The adapter was given this same list, so a grid position indexes it directly.
		String imgName = this.images.get(position);
		Intent data = new Intent();
		data.putExtra("image", imgName);
		// When this activity sits inside a parent activity, the parent also gets the result.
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
