/*
 * Shows the workout list in a two-column grid, built from the catalog with saved versions
 * replacing built-in entries by id. A tap opens the details screen, or the purchase screen for the
 * last two workouts when nothing has been bought. A tap past the end of the list opens the store
 * page and records that the prompt was used. The grid is refreshed on resume and when the local
 * "app.activated" broadcast arrives. That receiver is registered in onActivityCreated and
 * unregistered in onDetach.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;

import java.util.ArrayList;

public class TabataListFragment extends TabataFragment implements ItemClickHelper.ItemClickListener {

	public RecyclerView recyclerView;
	public ArrayList<Tabata> tabatas;
	public GroupAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabatas, container, false);
		this.recyclerView = view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		tabatas = TabataCatalog.getUpdatedTabatas();

		adapter = new GroupAdapter();
		// The adapter shares this list rather than a copy, so both see the same entries.
		adapter.items = tabatas;
		adapter.notifyDataSetChanged();

		super.onActivityCreated(savedInstanceState);

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		boolean liked = AppSettings.getBoolean2("pref_liked", false);
		if (!liked) {
			// The extra item after the list (rate prompt) spans the full width
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Position tabatas.size() is the slot just after the last workout. With 8
					// workouts, position 8 takes both of the 2 columns.
					return position == tabatas.size() ? 2 : 1;
				}
			});
		}

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		new ItemClickHelper(recyclerView, this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("app.activated");
		LocalBroadcastManager.getInstance(Program.appContext).registerReceiver(activationReceiver, intentFilter);
	}

	@Override
	public void onItemClick(RecyclerView parent, View clickedView, int position) {
		if (position < tabatas.size()) {
			// With 10 workouts, positions 8 and 9 lead to the purchase screen until BillingHelper
			// reports a purchase.
			if ((tabatas.size() - position <= 2) && !BillingHelper.isPurchased()) {
				Navigator.showPurchase();
				return;
			}
			String id = tabatas.get(position).getId();
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			Navigator.showFragment(TabataDetailsFragment.class, bundle, false);
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				// Opens the store entry for this app's own package. NO_HISTORY keeps the store
				// screen out of the back stack once the user leaves it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
			// The flag is stored even when no activity is attached. Once it is set, the full-width
			// span is no longer applied the next time the grid is built.
			AppSettings.putBoolean2("pref_liked", true);
		}
	}

	@Override
	public void onDetach() {
		LocalBroadcastManager.getInstance(Program.appContext).unregisterReceiver(activationReceiver);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the whole grid on each resume with the same list object, which was loaded in
		// onActivityCreated.
		adapter.notifyDataSetChanged();
	}

	// Активация приложения
	public final ActivationReceiver activationReceiver = new ActivationReceiver();

	private class ActivationReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "app.activated")) {
				// A null check covers a broadcast that arrives before the adapter has been
				// created.
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}
}
