package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;

/**
 * One workout, named by the "id" argument.
 */
public class TabataDetailsFragment extends TabataFragment {

    public Tabata tabata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabata_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        tabata = TabataCatalog.findTabata(getArguments().getString("id"));
        super.onActivityCreated(savedInstanceState);
        setTitle(tabata.getTitle());
    }
}
