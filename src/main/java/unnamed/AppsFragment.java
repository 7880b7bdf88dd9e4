/*
 * Lists the maker's apps that have full catalog entries, one row each. onCreateView inflates the
 * layout and keeps its RecyclerView; onActivityCreated filters AppPackages.APPS through
 * AppCatalog.find and attaches an inline adapter. Each bound row shows the entry's icon, title and
 * description and gets a ClickHandler for its package.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;

import java.util.ArrayList;

/**
 * The maker's other apps, each opening its store page.
 */
public class AppsFragment extends TabataFragment {

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabatas, container, false);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only packages whose drawable and both strings resolve are kept, so find in
        // onBindViewHolder is not expected to return null for these rows.
        ArrayList<String> packages = new ArrayList<>();
        // AppPackages.APPS must be set before this runs; a null array throws here.
        for (String packageName : AppPackages.APPS) {
            if (AppCatalog.find(packageName) != null) {
                packages.add(packageName);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return packages.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The info is looked up again on each bind instead of being kept from the
                // filtering pass; it resolves to the same resource ids each time.
                AppCatalog.AppInfo info = AppCatalog.find(packages.get(position));
                View view = holder.itemView;
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(info.icon);
                ((TextView) view.findViewById(R.id.title)).setText(info.title);
                ((TextView) view.findViewById(R.id.desc)).setText(info.desc);
                // Kind 1 selects what ClickHandler does with the row's package name.
                view.setOnClickListener(new ClickHandler(view.getContext(), packages.get(position), (byte) 1));
            }
        });
    }
}
