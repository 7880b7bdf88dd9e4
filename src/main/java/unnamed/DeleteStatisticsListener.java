/*
 * Runs when the user confirms the deletion. It collects the selected sessions, removes them from
 * WorkoutPrefs under the fragment's workout id, reloads the adapter's list from storage and
 * refreshes the menu.
 */
package unnamed;

import android.content.DialogInterface;

import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the sessions selected in a workout's statistics, once the user confirms.
 */
public final class DeleteStatisticsListener implements DialogInterface.OnClickListener {
    public final StatisticsFragment fragment;

    public DeleteStatisticsListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsAdapter adapter = fragment.adapter;
        List<WorkoutStat> removed = new ArrayList<>();
        for (int position : adapter.selected) {
            // Positions count from the end of the list: with 5 items, position 0 maps to index 4.
            removed.add(adapter.items.get(adapter.items.size() - 1 - position));
        }
        WorkoutPrefs.removeStatistics(fragment.id, removed);
        adapter.selected.clear();
        // Reloaded from storage rather than edited in place, so positions match the stored data
        // again.
        adapter.items = WorkoutPrefs.getStatistics(fragment.id, false);
        adapter.notifyDataSetChanged();
        fragment.updateMenuState();
    }
}
