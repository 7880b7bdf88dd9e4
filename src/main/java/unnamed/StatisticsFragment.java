/*
 * Lists the stored training sessions of one workout and lets the user select rows to delete. The
 * list first shows the locally stored statistics. Records from the Parse backend for the current
 * user, app and workout are then merged in the background, and the list reloads on the UI thread
 * if the merge reports a change. ItemClickHelper routes row clicks here. While any row is
 * selected, clicks toggle selection, the delete and select-all items appear, and the action bar
 * shows the selected count.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;

public class StatisticsFragment extends TabataFragment
		implements ItemClickHelper.ItemClickListener, ItemClickHelper.SelectionListener {
	/**
	 * Menu ids passed to menu.add and matched in onOptionsItemSelected and updateMenuState.
	 */
	private static final int ACTION_DELETE = 1;
	private static final int ACTION_SELECT_ALL = 2;

	public String id;
	public Tabata workout;
	public RecyclerView recyclerView;
	public StatisticsAdapter adapter;
	public Menu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_list_margin_top, container, false);
		recyclerView = root.findViewById(R.id.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Expects an arguments bundle holding the workout id under "id".
		id = arguments.getString("id");
		workout = TabataCatalog.findTabata(id);
		adapter = new StatisticsAdapter();
		// Local statistics are shown at once, before the remote merge completes.
		adapter.items = WorkoutPrefs.getStatistics(id, false);
		adapter.notifyDataSetChanged();
		super.onActivityCreated(savedInstanceState);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// Built only for its side effect of sending list clicks to this fragment; the instance is
		// not kept.
		new ItemClickHelper(recyclerView, this);

		mergeStatistics();
	}

	/**
	 * The first page of up to 300 records is fetched at skip 0. PagedQueryContinuation receives it
	 * together with the query and the collecting list. WorkoutFilterTask then yields a Boolean,
	 * and the list reloads from WorkoutPrefs only when that value is true.
	 */
	public void mergeStatistics() {
		String workoutId = this.id;

		Log.d("# Parse merge", "mergeStatistics");

		ParseQuery<StatisticRecord> query = ParseQuery.getQuery(StatisticRecord.class);
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("app", AppTags.tag);
		query.whereEqualTo("workout", workoutId);
		query.setLimit(300);
		ArrayList<StatisticRecord> list = new ArrayList<>();
		query.setSkip(0);
		// Each onSuccess step runs only if the previous one succeeded, so any failure skips the
		// reload and the local list stays as shown.
		query.findInBackground()
				.onSuccessTask(new PagedQueryContinuation(list, 300, query, 0))
				.onSuccessTask(new WorkoutFilterTask(workoutId, (byte) 0))
				.onSuccess(new Continuation<Boolean, Void>() {
					@Override
					public Void then(Task<Boolean> task) throws Exception {
						// The callback runs on the UI thread because of UI_THREAD_EXECUTOR, as it
						// notifies the RecyclerView.
						if (task.getResult()) {
							adapter.items = WorkoutPrefs.getStatistics(id, false);
							adapter.notifyDataSetChanged();
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		// The menu is kept for updateMenuState, which does nothing while this field is still null.
		this.menu = menu;

		if (getActivity() == null)
			return;

		final int iconColor = Color.WHITE;
		MenuItem item;
		item = menu.add(0, ACTION_SELECT_ALL, 0, R.string.select_all);
		item.setIcon(BitmapCache.getTintedDrawable(R.drawable.select_all, iconColor));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Both items start hidden, and updateMenuState shows them only while rows are selected.
		item.setVisible(false);

		item = menu.add(0, ACTION_DELETE, 0, R.string.delete);
		item.setIcon(BitmapCache.getTintedDrawable(R.drawable.delete, iconColor));
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setVisible(false);

		updateMenuState();
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		switch (item.getItemId()) {
			case ACTION_DELETE:
				AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
				deleteDialog.setTitle(R.string.delete);
				deleteDialog.setMessage(R.string.question_delete_statistics);
				deleteDialog.setIcon(android.R.drawable.ic_dialog_alert);
				deleteDialog.setPositiveButton(android.R.string.yes, new DeleteStatisticsListener(this));
				deleteDialog.setNegativeButton(android.R.string.no, null);
				deleteDialog.show();
				break;
			case ACTION_SELECT_ALL:
				adapter.selected.clear();
				// Select all puts every adapter position from 0 to size-1 into the selection.
				for (int i = 0; i < adapter.items.size(); i++) {
					adapter.selected.add(i);
				}
				adapter.notifyDataSetChanged();
				updateMenuState();
				break;
			// Home is always consumed here: it clears the selection and never reaches the
			// superclass.
			case android.R.id.home:
				adapter.selected.clear();
				adapter.notifyDataSetChanged();
				updateMenuState();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		if (adapter.hasSelection()) {
			toggleSelection(position);
			return;
		}
		// Positions count from the end of items. With 5 items, position 0 opens index 4 and
		// position 4 opens index 0.
		WorkoutStat session = adapter.items.get(adapter.items.size() - position - 1);
		Navigator.openResults(session.id, session, false);
	}

	@Override
	public boolean isFullscreen() {
		// A non-empty selection is cleared and true is returned; otherwise nothing changes and
		// false is returned.
		if (adapter.hasSelection()) {
			adapter.selected.clear();
			adapter.notifyDataSetChanged();
			updateMenuState();
			return true;
		}
		return false;
	}

	@Override
	public void toggleSelection(int position) {
		if (adapter.selected.contains(position)) {
			// Boxing the position removes the stored value rather than treating the position as an
			// index.
			adapter.selected.remove(Integer.valueOf(position));
		} else {
			adapter.selected.add(position);
		}
		// Only the toggled row is rebound.
		adapter.notifyItemChanged(position);
		updateMenuState();
	}

	public void updateMenuState() {
		// This can run before the menu is created or after detach, and then it returns without
		// changes.
		if (menu == null || getActivity() == null)
			return;

		MenuItem item;
		item = menu.findItem(ACTION_DELETE);
		if (item != null)
			item.setVisible(adapter.hasSelection());

		item = menu.findItem(ACTION_SELECT_ALL);
		if (item != null)
			item.setVisible(adapter.hasSelection() && adapter.getItemCount() != adapter.selected.size());

		// The share item is not added by this fragment; if it is present, it is hidden during
		// selection.
		item = menu.findItem(R.id.share);
		if (item != null)
			item.setVisible(!adapter.hasSelection());

		ToolbarActivity activity = (ToolbarActivity) getActivity();
		if (activity == null)
			return;

		// Outside selection, the title is the statistics title and the subtitle is the workout
		// title; during selection, the title shows the count and the subtitle is cleared.
		if (!adapter.hasSelection()) {
			activity.getSupportActionBar().setTitle(R.string.title_statistics);
			activity.getSupportActionBar().setSubtitle(workout.getTitle());
		} else {
			activity.getSupportActionBar().setTitle(getString(R.string.selected_number, adapter.selected.size()));
			activity.getSupportActionBar().setSubtitle(null);
		}
	}
}
