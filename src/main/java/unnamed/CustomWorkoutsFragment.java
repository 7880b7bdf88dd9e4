/*
 * Shows the user's custom workouts in a two-column grid, with one extra tile after them that
 * creates a new workout. onResume reloads the list from TabataCatalog, and onItemClick uses that
 * same list to turn a tapped position into a workout id. Every path that succeeds opens
 * TabataDetailsFragment with that id. The extra tile first requires a purchase and then saves a
 * fresh workout before opening it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.adapters.CreateGroupAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's own workouts, followed by the entry that creates one (a purchase unlocks it).
 */
public class CustomWorkoutsFragment extends TabataFragment implements ItemClickHelper.ItemClickListener {

    public RecyclerView recyclerView;
    public ArrayList<Tabata> tabatas;
    public final CreateGroupAdapter adapter = new CreateGroupAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabatas, container, false);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        new ItemClickHelper(recyclerView, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so a workout created or edited on the details screen shows here
        // after Back.
        tabatas = TabataCatalog.getCustomTabatas();
        adapter.setItems(tabatas);
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        String id;
        // Positions past the end of the list belong to the trailing create tile; with 3 workouts,
        // position 3 is that tile.
        if (position < tabatas.size()) {
            id = tabatas.get(position).getId();
        } else if (!BillingHelper.isPurchased()) {
            Navigator.showPurchase();
            return;
        } else {
            // A new workout starts with the default times and no exercises; its id starts with "#".
            id = "#" + System.currentTimeMillis();
            try {
                WorkoutPrefs.saveTabata(Tabata.fromJson(new JSONObject().put("id", id).put("title", getString(R.string.create_workout))));
            } catch (Exception e) {
                e.printStackTrace();
                // If saving fails, nothing is opened.
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Navigator.showFragment(TabataDetailsFragment.class, bundle, false);
    }
}
