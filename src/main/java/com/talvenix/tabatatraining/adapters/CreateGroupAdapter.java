/*
 * Lists workouts as rows with an icon, a title and an active marker, then adds one last row that
 * offers creating a workout. setItems replaces the list and redraws every row. Positions below
 * items.size() are workouts and the final position is the create row. Both kinds share one holder
 * built from item_group, so binding must reset every optional view.
 */
package com.talvenix.tabatatraining.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import java.util.List;

import unnamed.BillingHelper;
import unnamed.BitmapCache;
import unnamed.ThemeHelper;

public class CreateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<Tabata> items;

	public CreateGroupAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		// With three workouts this returns 4: positions 0 to 2 are workouts and position 3 is the
		// create row; with no list it is 1.
		return  (items != null) ? items.size() + 1 : 1;
	}

	public void setItems(List<Tabata> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new CreateGroupHolder(inflater.inflate((R.layout.item_group), parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CreateGroupHolder item = (CreateGroupHolder) holder;
		// Holders are reused across both row kinds, so the marker and the lock are hidden first
		// and only turned back on by the branch that needs them.
		item.indicator.setVisibility(View.INVISIBLE);
		item.lock.setVisibility(ImageView.INVISIBLE);
		if (position < items.size()) {
			Tabata tabata = items.get(position);
			item.icon.setImageResource(ThemeHelper.getImageResource(tabata.getImage()));
			item.title.setText(tabata.getTitle());
			// закреплена?
			if (WorkoutPrefs.isActive(tabata.getId())) {
				item.indicator.setVisibility(View.VISIBLE);
				item.indicator.setImageDrawable(BitmapCache.getTintedDrawable(R.drawable.active_18, Color.WHITE));
			}
		} else {
			item.icon.setImageResource(R.drawable.pazl);
			item.title.setText(R.string.create_workout);
			// The create row shows a lock until BillingHelper reports a purchase.
			if (!BillingHelper.isPurchased()) {
				item.lock.setVisibility(ImageView.VISIBLE);
			}
		}
	}

	static class CreateGroupHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final ImageView indicator;
		final TextView title;
		final ImageView lock;

		public CreateGroupHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			lock = itemView.findViewById(R.id.lock);
			indicator = itemView.findViewById(R.id.indicator);
			title = itemView.findViewById(R.id.title);
		}
	}
}
