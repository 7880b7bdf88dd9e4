/*
 * Fills a list with the shared exercise catalog, loading the catalog first when it has not been
 * loaded yet, and hands the tapped entry back to the host activity, which is then finished. The
 * recycler view is found in onCreateView and only filled in onActivityCreated, so the view has to
 * exist before the adapter is attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.adapters.ExerciseAdapter;

/**
 * The Standard tab of SelectExerciseActivity: the catalog's exercises. A tap returns the exercise
 * as JSON in the "exercise" extra, as AddExerciseFragment does for custom names.
 */
public class StandardExercisesFragment extends TabataFragment implements ItemClickHelper.ItemClickListener {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The catalog is a static cache filled once, so later fragments reuse it without loading
        // it again.
        if (ExerciseCatalog.cache == null)
            ExerciseCatalog.loadExercises();
        ExerciseAdapter adapter = new ExerciseAdapter();
        adapter.setItems(ExerciseCatalog.cache);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Constructing the helper wires the click handling to the list, so the instance is not
        // kept.
        new ItemClickHelper(recyclerView, this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Activity activity = getActivity();
        Intent result = new Intent();
        // The position indexes the same cache list the adapter was filled with, so the row tapped
        // and the entry returned agree.
        result.putExtra("exercise", ExerciseCatalog.cache.get(position).toJson().toString());
        activity.setResult(Activity.RESULT_OK, result);
        // The result goes to whoever started this activity for a result, and finishing returns
        // control there.
        activity.finish();
    }
}
