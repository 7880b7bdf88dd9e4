/*
 * Runs when the user confirms the deletion. Each selected row of the fragment's summary adapter
 * that holds a record has that record removed from WorkoutPrefs; then the selection is cleared and
 * the menu is refreshed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talvenix.tabatatraining.WorkoutPrefs;

/**
 * Deletes the statistics records selected in the list, once the user confirms.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final StatisticsSummaryFragment fragment;

    public DeleteConfirmListener(StatisticsSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsSummaryAdapter adapter = fragment.adapter;
        for (int position : adapter.selectedPositions) {
            StatisticsSummaryAdapter.ListItem item = adapter.items.get(position);
            // Only type 1 rows hold a record; rows of any other type are skipped.
            if (item.getType() == 1) {
                WorkoutPrefs.removeStatistic(((StatisticsSummaryAdapter.RecordItem) item).record);
            }
        }
        adapter.selectedPositions.clear();
        fragment.updateMenu();
    }
}
