/*
 * Shows image tiles, one per string name, each resolved to a drawable resource through
 * ThemeHelper.getImageResource. setItems replaces the name list and redraws everything. A null
 * list yields zero rows.
 */
package com.talvenix.tabatatraining.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;

import java.util.List;

import unnamed.ThemeHelper;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<String> items;

	public ImageAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ImageHolder(inflater.inflate(R.layout.item_image, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageHolder item = (ImageHolder) holder;
		String image = items.get(position);
		// The list holds only names; each is turned into a resource id at bind time.
		item.icon.setImageResource(ThemeHelper.getImageResource(image));
	}

	static class ImageHolder extends RecyclerView.ViewHolder {
		final ImageView icon;

		public ImageHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.icon);
		}
	}
}
