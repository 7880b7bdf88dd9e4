/*
 * Lists exercises one row each, showing the exercise's title and handing its image list to an
 * AnimatedImageView. setItems swaps the backing list and redraws all rows. With no list the
 * adapter reports zero rows, so binding does not run before data arrives.
 */
package com.talvenix.tabatatraining.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.ui.AnimatedImageView;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<Exercise> items;

	public ExerciseAdapter() {
		super();
	}

	@Override
	public int getItemCount() {
		// A null list gives 0 rows, so onBindViewHolder is not asked to read items before setItems
		// has been called.
		return items == null ? 0 : items.size();
	}

	public void setItems(List<Exercise> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ExerciseHolder(inflater.inflate(R.layout.item_exercise, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ExerciseHolder item = (ExerciseHolder) holder;
		Exercise exercise = items.get(position);
		// The whole image list goes to the view rather than one picture; how it is shown is left
		// to AnimatedImageView.
		item.icon.setImages(exercise.images);
		item.title.setText(exercise.title);
	}

	static class ExerciseHolder extends RecyclerView.ViewHolder {
		final AnimatedImageView icon;
		final TextView title;

		public ExerciseHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			title = itemView.findViewById(R.id.title);
		}
	}
}
