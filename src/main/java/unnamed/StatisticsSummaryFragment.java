/*
 * Shows every saved workout result as one list, newest first, with a date header row before each
 * new day, and locks it behind a blurred overlay until BillingHelper reports a purchase.
 * updateView rebuilds the whole list from every built-in and custom tabata; it runs when the
 * activity is created, on resume, after selection changes and on the local "app.activated"
 * broadcast. Tapping record rows either opens their results or, once anything is selected, toggles
 * selection. updateMenu then swaps the toolbar between selection actions (delete, select all) and
 * normal ones (settings, share). onCreateView must run before onActivityCreated, which creates the
 * adapter and registers the receiver that onDetach unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.WorkoutStat;
import com.talvenix.tabatatraining.ui.BlurringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class StatisticsSummaryFragment extends TabataFragment implements ItemClickHelper.ItemClickListener, ItemClickHelper.SelectionListener {
    public RecyclerView recyclerView;
    public StatisticsSummaryAdapter adapter;
    public BlurringView blurringView;
    public View lockView;
    public Menu menu;

    /**
     * Rebuilds the list when "app.activated" arrives so the overlay reflects the new purchase
     * state; only that action is handled.
     */
    public final BroadcastReceiver statisticsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "app.activated":
                    updateView();
                    break;

            }
        }
    };

    @Override
    public final void toggleSelection(int position) {
        // view type 1 is a record row
        if (adapter.getItemViewType(position) != 1)
            return;

        ArrayList<Integer> selected = adapter.selectedPositions;
        if (selected.contains(position)) {
            // Boxing is required: remove(int) would drop the element at that index instead of the
            // element equal to the position.
            selected.remove(Integer.valueOf(position));
        } else {
            selected.add(position);
        }
        // Redraws only the toggled row; updateMenu then refreshes the toolbar and rebuilds the
        // list through updateView.
        adapter.notifyItemChanged(position);
        updateMenu();
    }

    public final void updateMenu() {
        // The menu is stored only once onCreateOptionsMenu has run, so earlier calls do nothing.
        if (menu == null)
            return;

        if (getActivity() == null)
            return;

        MenuItem menuItem_delete = menu.findItem(101);
        if (menuItem_delete != null)
            menuItem_delete.setVisible(adapter.hasSelection());

        MenuItem menuItem_select_all = menu.findItem(102);
        // Select all is offered only while something is selected and not everything is; for
        // example, with 5 rows and 3 selected it shows, and after select all fills all 5 it hides.
        if (menuItem_select_all != null)
            menuItem_select_all.setVisible(adapter.hasSelection() && (adapter.getItemCount() != adapter.selectedPositions.size()));

        MenuItem menuItem_settings = menu.findItem(R.id.settings);
        if (menuItem_settings != null)
            menuItem_settings.setVisible(!adapter.hasSelection());

        MenuItem menuItem_share = menu.findItem(R.id.share);
        if (menuItem_share != null)
            menuItem_share.setVisible(!adapter.hasSelection());

        // With no selection the normal title returns; otherwise the subtitle shows the selected
        // count and the title is cleared.
        if (!adapter.hasSelection()) {
            setSubtitleRes(R.string.app_name);
            setTitleRes(R.string.title_statistics);
        } else {
            setSubtitle(getString(R.string.selected_number, adapter.selectedPositions.size()));
            setTitle(null);
        }

        // Selected positions are plain indices, so they point into whatever list updateView
        // rebuilds.
        updateView();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is created before anything in this method or updateView dereferences it.
        adapter = new StatisticsSummaryAdapter();

        super.onActivityCreated(savedInstanceState);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // This fragment is passed as both the click and the selection listener.
        new ItemClickHelper(recyclerView, this);

        updateView();

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("app.activated");
        // Registered on the application context; onDetach unregisters the same receiver.
        LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(statisticsReceiver, intentFilter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and updateMenu has no menu to work
        // with.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept before the activity check so later updateMenu calls can find the items.
        this.menu = menu;

        if (getActivity() == null)
            return;

        // Items 101 and 102 are added only when absent, so a repeated call does not duplicate
        // them; both start hidden until a selection exists.
        if (menu.findItem(102) == null) {
            MenuItem menuItem_select_all = menu.add(Menu.NONE, 102, Menu.NONE, R.string.select_all);
            menuItem_select_all.setIcon(BitmapCache.getTintedDrawable(R.drawable.select_all, Color.WHITE));
            menuItem_select_all.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem_select_all.setVisible(false);
        }

        if (menu.findItem(101) == null) {
            MenuItem menuItem_delete = menu.add(Menu.NONE, 101, Menu.NONE, R.string.delete);
            menuItem_delete.setIcon(BitmapCache.getTintedDrawable(R.drawable.delete, Color.WHITE));
            menuItem_delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem_delete.setVisible(false);
        }

        updateMenu();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_summary, container, false);

        recyclerView = rootView.findViewById(R.id.list);

        blurringView = rootView.findViewById(R.id.blur);
        // The blur is drawn from the whole root view, list included; the blur and lock views share
        // one listener, so tapping either leads to the purchase screen.
        blurringView.setBlurredView(rootView);
        lockView = rootView.findViewById(R.id.lock);
        LockClickListener lockClickListener = new LockClickListener();
        blurringView.setOnClickListener(lockClickListener);
        lockView.setOnClickListener(lockClickListener);

        return rootView;
    }

    @Override
    public final void onDetach() {
        LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(statisticsReceiver);
        super.onDetach();
    }

    @Override
    public final void onItemClick(RecyclerView parent, View clickedView, int position) {
        // Only record rows react; header rows ignore taps.
        if (adapter.getItemViewType(position) == 1) {
            // Once any row is selected, taps extend or shrink the selection instead of opening
            // results.
            if(adapter.hasSelection()) {
                toggleSelection(position);
                return;
            }

            StatisticsSummaryAdapter.ListItem item = adapter.items.get(position);
            WorkoutStat record = null;
            if (item.getType() == 1) {
                StatisticsSummaryAdapter.RecordItem recordItem = (StatisticsSummaryAdapter.RecordItem) item;
                record = recordItem.record;
            }
            if (record != null) {
                Navigator.openResults(record.id, record, false);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 101: {
                // Delete selected
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.question_delete_statistics);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                // Nothing is deleted here; only the yes button hands off to DeleteConfirmListener,
                // which receives this fragment.
                builder.setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this));
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                return true;
            }
            case 102: {
                // Select all
                ArrayList<Integer> selected = adapter.selectedPositions;
                selected.clear();
                // Every index is added, header rows included, so the selected count equals the
                // full list size.
                for (int i = 0; i < adapter.items.size(); i++) {
                    selected.add(i);
                }
                adapter.notifyDataSetChanged();
                updateMenu();
                return true;
            }
            case android.R.id.home: {
                // Unselect all
                adapter.selectedPositions.clear();
                // A full refresh is used because any row may have been highlighted.
                adapter.notifyDataSetChanged();
                updateMenu();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateView();
    }

    public final void updateView() {

        // Пересоздаем список
        ArrayList<WorkoutStat> records = new ArrayList<>();
        // Results are collected for each built-in and each custom tabata before sorting.
        ArrayList<Tabata> tabatas = TabataCatalog.getUpdatedTabatas();
        ArrayList<Tabata> userTabatas = TabataCatalog.getCustomTabatas();
        tabatas.addAll(userTabatas);
        for (Tabata tabata : tabatas) {
            records.addAll(WorkoutPrefs.getStatistics(tabata.getId(), false));
        }
        // Sorted ascending by WorkoutStat's natural order; the loop below walks it backwards.
        Collections.sort(records);

        // Newest first, with a header row before each new day
        ArrayList<StatisticsSummaryAdapter.ListItem> items = new ArrayList<>();
        // Grouping compares dayKeyFormat strings, while headers display headerDateFormat text; for
        // two records on one day followed by one on an older day, the list becomes header, record,
        // record, header, record.
        String lastDay = "";
        for (int i = records.size() - 1; i >= 0; i--) {
            WorkoutStat record = records.get(i);
            StatisticsSummaryAdapter.RecordItem recordItem = new StatisticsSummaryAdapter.RecordItem();
            recordItem.record = record;
            String day = StatisticsSummaryAdapter.dayKeyFormat.format(new Date(record.date));
            if (!lastDay.equals(day)) {
                StatisticsSummaryAdapter.HeaderItem headerItem = new StatisticsSummaryAdapter.HeaderItem();
                headerItem.title = StatisticsSummaryAdapter.headerDateFormat.format(new Date(record.date));
                items.add(headerItem);
                lastDay = day;
            }
            items.add(recordItem);
        }
        // The list is replaced wholesale, so a full refresh is needed.
        adapter.items = items;
        adapter.notifyDataSetChanged();

        // After purchase both overlay views are hidden; otherwise they stay visible and invalidate
        // redraws the blur over the freshly rebuilt list.
        if (BillingHelper.isPurchased()) {
            blurringView.setVisibility(View.INVISIBLE);
            lockView.setVisibility(View.INVISIBLE);
        } else {
            lockView.setVisibility(View.VISIBLE);
            blurringView.setVisibility(View.VISIBLE);
            blurringView.invalidate();
        }
    }
}
