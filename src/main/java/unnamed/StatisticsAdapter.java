/*
 * Binds one workout's recorded sessions to rows showing date, time, duration, calories and the
 * workout's picture, and highlights the positions the caller marked. The caller fills items and
 * selected directly, and the adapter only reads them while binding, so it has to be notified after
 * either one changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutStat;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The sessions of one workout, newest first: items hold them oldest first, so position p shows
 * items[size - 1 - p]. Selected positions are highlighted.
 */
public final class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<WorkoutStat> items = new ArrayList<>();
    /**
     * Holds adapter positions, not item indices, and because the order is reversed, position 0 is
     * the last element of items.
     */
    public final ArrayList<Integer> selected = new ArrayList<>();

    public boolean hasSelection() {
        return !selected.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Reverses the order: with 3 items, position 0 binds items[2] and position 2 binds
        // items[0].
        WorkoutStat record = items.get(items.size() - 1 - position);
        Date date = new Date(record.date);
        ((TextView) view.findViewById(R.id.title)).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
        // The duration is split by 60 into a whole part and a remainder, so 125 is shown as 2 and
        // 5.
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        ((TextView) view.findViewById(R.id.subtitle)).setText(view.getContext().getString(R.string.statistics_record,
                time, record.duration / 60, record.duration % 60, record.calories));
        // A workout not found in the catalog falls back to a default picture.
        Tabata tabata = TabataCatalog.findTabata(record.id);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(tabata != null ? ThemeHelper.getImageResource(tabata.getImage()) : R.drawable.pazl);
        // The activated state drives the highlight, and it is set on every bind so a recycled row
        // does not keep a stale highlight.
        view.setActivated(selected.contains(position));
    }
}
