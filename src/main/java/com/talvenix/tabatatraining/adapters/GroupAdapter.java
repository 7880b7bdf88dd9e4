/*
 * Lists workouts as rows with an icon, a title, and a white marker on workouts that WorkoutPrefs
 * reports as active. It inflates the same item_group layout as the workout-creation list but adds
 * no trailing row, so the count equals the list size, or 0 with no list. Each bind resets the
 * marker, makes the title visible and hides the subtitle, so recycled rows keep no state from an
 * earlier workout.
 */
package com.talvenix.tabatatraining.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsprofile.utils.DrawableCache;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.resources.ThemeHelper;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<Tabata> items;

	public GroupAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<Tabata> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new GroupHolder(inflater.inflate((R.layout.item_group), parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GroupHolder item = (GroupHolder) holder;
		// A recycled holder may still show the marker from an earlier active workout, so it is
		// hidden before the active check decides again.
		item.indicator.setVisibility(View.INVISIBLE);
		Tabata tabata = items.get(position);
		item.icon.setImageResource(ThemeHelper.getIconResource(tabata.getImage()));
		item.title.setText(tabata.getTitle());
		item.title.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE lets the subtitle give up its space in the row.
		item.subtitle.setVisibility(View.GONE);
		// активировать?
		if (WorkoutPrefs.isActive(tabata.getId())) {
			item.indicator.setVisibility(View.VISIBLE);
			item.indicator.setImageDrawable(DrawableCache.getTintedDrawable(R.drawable.active_18, Color.WHITE));
		}
	}

	static class GroupHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final ImageView indicator;
		final TextView title;
		final TextView subtitle;

		public GroupHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			indicator = itemView.findViewById(R.id.indicator);
			title = itemView.findViewById(R.id.title);
			subtitle = itemView.findViewById(R.id.subtitle);
		}
	}
}
