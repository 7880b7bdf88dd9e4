package unnamed;

import android.content.DialogInterface;

import com.talvenix.tabatatraining.WorkoutPrefs;

/**
 * Deletes the statistics records selected in the list, once the user confirms.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final StatisticsFragment2 fragment;

    public DeleteConfirmListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsAdapter2 adapter = fragment.adapter;
        for (int position : adapter.selectedPositions) {
            StatisticsAdapter2.ListItem item = adapter.items.get(position);
            if (item.getType() == 1) {
                WorkoutPrefs.removeStatistic(((StatisticsAdapter2.RecordItem) item).record);
            }
        }
        adapter.selectedPositions.clear();
        fragment.updateMenu();
    }
}
