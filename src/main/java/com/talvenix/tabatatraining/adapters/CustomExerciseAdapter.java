/*
 * Lists exercise names, each with a fitness icon, and appends one final row that offers adding an
 * exercise. The count is items.size() + 1, or 1 before setItems is called. Binding picks the add
 * row by comparing the position with the last index. Both icons are tinted with the theme's accent
 * color.
 */
package com.talvenix.tabatatraining.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;

import java.util.List;

import unnamed.BitmapCache;
import unnamed.ThemeColors;

public class CustomExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<String> items;

	public CustomExerciseAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		return  items != null ?  items.size() + 1 :  1;
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new CustomExerciseHolder(inflater.inflate(R.layout.item_custom_exercise, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CustomExerciseHolder item = (CustomExerciseHolder) holder;
		// With two names the count is 3, so position 2 is the add row and positions 0 and 1 show
		// the names.
		if(position == getItemCount() - 1) {
			item.icon.setImageDrawable(BitmapCache.getTintedDrawable(R.drawable.add_circle_24, ThemeColors.getAttrColor(R.attr.colorAccent)));
			item.title.setText(R.string.title_add_exercise);
		} else {
			item.icon.setImageDrawable(BitmapCache.getTintedDrawable(R.drawable.fitness_24, ThemeColors.getAttrColor(R.attr.colorAccent)));
			item.title.setText(items.get(position));
		}
	}

	/**
	 * Only valid for positions below items.size(); the trailing add-row position lies one past the
	 * end of the list.
	 */
	public String getItem(int position) {
		return items.get(position);
	}

	static class CustomExerciseHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;

		public CustomExerciseHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			title = itemView.findViewById(R.id.title);
		}
	}
}
