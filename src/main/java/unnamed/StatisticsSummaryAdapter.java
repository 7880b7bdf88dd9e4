/*
 * Turns a flat list of header and record entries into a list with two row kinds: a header shows a
 * day title, and a record shows the workout name, time, duration, calories and picture. The owning
 * fragment fills the entries and the selection; the adapter reads each entry's type to choose the
 * layout when creating a row and the fields when binding it.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * All saved workout records, each day under a header row (type 0) followed by its records
 * (type 1). Selected positions are highlighted.
 */
public final class StatisticsSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A compact day key used to detect where a new day starts; the fixed English locale keeps the
     * digits the same on any device locale.
     */
    public static final DateFormat dayKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * The localized long date shown as the text of each header row.
     */
    public static final DateFormat headerDateFormat = DateFormat.getDateInstance(DateFormat.FULL);

    /**
     * The values returned here, 0 for headers and 1 for records, also serve as the adapter's view
     * types.
     */
    public interface ListItem {
        int getType();
    }

    public static final class HeaderItem implements ListItem {
        public String title;

        @Override
        public int getType() {
            return 0;
        }
    }

    public static final class RecordItem implements ListItem {
        public WorkoutStat record;

        @Override
        public int getType() {
            return 1;
        }
    }

    public ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Positions count header rows too, so they index items directly.
     */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();

    public boolean hasSelection() {
        return !selectedPositions.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the header layout.
        int layout = viewType == 1 ? R.layout.item_statistics : R.layout.item_statistics_header;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ListItem item = items.get(position);
        TextView title = view.findViewById(R.id.title);
        // A header row only has a title, so returning early skips the views that only record rows
        // have.
        if (item.getType() == 0) {
            title.setText(((HeaderItem) item).title);
            return;
        }
        WorkoutStat record = ((RecordItem) item).record;
        Tabata tabata = TabataCatalog.findTabata(record.id);
        // When the workout is not in the catalog, the raw id is shown as the title instead.
        title.setText(tabata != null ? tabata.getTitle() : record.id);
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(record.date));
        ((TextView) view.findViewById(R.id.subtitle)).setText(view.getContext().getString(R.string.statistics_record,
                time, record.duration / 60, record.duration % 60, record.calories));
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(tabata != null ? ThemeHelper.getImageResource(tabata.getImage()) : R.drawable.pazl);
        // Set on every bind so a recycled row does not keep a stale highlight.
        view.setActivated(selectedPositions.contains(position));
    }
}
