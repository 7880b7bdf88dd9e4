/*
 * Shows a list of custom exercise names to pick from, ending with a row that opens a dialog for
 * typing a new name. onCreateView stores the RecyclerView, onActivityCreated fills and sorts the
 * names, and onItemClick takes either the tapped name or the typed one. Both routes end in
 * finishWithCustomExercise, which returns the name as a JSON exercise in the activity result and
 * closes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.activities.SelectExerciseActivity;
import com.talvenix.tabatatraining.adapters.CustomExerciseAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * recyclerView is set in onCreateView and only filled in onActivityCreated, so that call order
 * must hold; onItemClick reads adapter for its item count and names.
 */
public class AddExerciseFragment extends TabataFragment implements ItemClickHelper.ItemClickListener {
    public RecyclerView recyclerView;
    public CustomExerciseAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleRes(R.string.title_add_exercise);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CustomExerciseAdapter();

        // Names start from the host's exercises list. The host must be a SelectExerciseActivity or
        // the cast throws, while a null host or null list just gives an empty start.
        ArrayList<String> exercises = new ArrayList<>();
        SelectExerciseActivity activity = (SelectExerciseActivity) getActivity();
        if (activity != null && activity.exercises != null)
            exercises.addAll(activity.exercises);

        // Adds custom exercises saved in any workout and skips names already present. Matching is
        // exact and case-sensitive, so "Plank" and "plank" are both kept.
        for (Tabata workout : WorkoutPrefs.getTabatas(false)) {
            for (int i = 0; i < workout.getExerciseCount(); i++) {
                Exercise exercise = workout.getExercise(i);
                if ("custom".equals(exercise.id) && !exercises.contains(exercise.title))
                    exercises.add(exercise.title);
            }
        }

        // Natural String order puts uppercase first: ["burpees", "Squat"] becomes ["Squat",
        // "burpees"].
        Collections.sort(exercises);
        adapter.setItems(exercises);
        recyclerView.setAdapter(adapter);

        new ItemClickHelper(recyclerView, this);
    }

    @Override
    public final void onItemClick(RecyclerView parent, View view, final int position) {
        // The last position is the add-new row. Every other position maps directly to the
        // adapter's names.
        if (position == adapter.getItemCount() - 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.title_add_exercise);
            AlertDialog dialog = builder.create();

            LayoutInflater inflater = dialog.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_add_custom_exercise, null);
            final TextView valueView = dialogView.findViewById(R.id.value);
            dialog.setView(dialogView);
            // The keyboard is hidden before the empty check, so it closes even when nothing was
            // typed. An empty entry only dismisses the dialog and leaves the screen open.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String value = valueView.getText().toString();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(valueView.getWindowToken(), 0);

                    if (!TextUtils.isEmpty(value))
                        finishWithCustomExercise(value);
                }
            });

            // The keyboard is forced up before the dialog shows, so the text field can be typed
            // into at once.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            dialog.show();
        } else {
            finishWithCustomExercise(adapter.getItem(position));
        }
    }

    public final void finishWithCustomExercise(String name) {
        // Returns without setting a result when the fragment is no longer attached.
        Activity activity = getActivity();
        if (activity == null)
            return;

        // JSONObject.put declares a checked JSONException. Any failure is only printed, and the
        // activity then stays open.
        try {
            JSONObject exercise = new JSONObject();
            exercise.put("id", "custom");
            exercise.put("title", name);

            Intent result = new Intent();
            result.putExtra("exercise", exercise.toString());
            // An embedded activity also passes the same result to its parent, so both report
            // RESULT_OK with the exercise extra.
            if (activity.getParent() != null)
                activity.getParent().setResult(Activity.RESULT_OK, result);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
