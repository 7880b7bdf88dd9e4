/*
 * Shows one workout looked up by its id argument and, when the id is custom, lets the user edit it
 * in place. onActivityCreated looks up the workout, draws it, and adds the edit panel only for
 * custom ids; showTabata redraws every view from the workout object, and saveEdit reruns it after
 * each change. Edits go straight into the shared workout object from text watchers, exercise
 * dialogs and picker results, and each one is saved at once. A tap on a weekday reminder stores a
 * time and reschedules that day's alarm when the day is enabled.
 */
package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Alarm;
import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.activities.SelectExerciseActivity;
import com.talvenix.tabatatraining.activities.SelectImageActivity;
import com.talvenix.tabatatraining.adapters.ExerciseAdapter;
import com.talvenix.tabatatraining.adapters.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One workout, named by the "id" argument: its picture, timings and exercises, Start, its
 * statistics, and its weekday reminders (a tap on a day sets its time).
 */
public class TabataDetailsFragment extends TabataFragment implements View.OnClickListener, ItemClickHelper.ItemClickListener {

    /**
     * Looked up once in onActivityCreated; the other methods use it without a null check.
     */
    public Tabata tabata;
    public View root;
    public RecyclerView exercisesView;
    public RecyclerView notificationsView;
    /**
     * Both adapters are created with the fragment, so onCreateView can attach them before any data
     * exists.
     */
    public final ExerciseAdapter exerciseAdapter = new ExerciseAdapter();
    public final NotificationAdapter notificationAdapter = new NotificationAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_tabata_details, container, false);
        exercisesView = root.findViewById(R.id.exercises);
        exercisesView.setLayoutManager(new LinearLayoutManager(getActivity()));
        exercisesView.setAdapter(exerciseAdapter);
        notificationsView = root.findViewById(R.id.notifications);
        notificationsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationsView.setAdapter(notificationAdapter);
        // The clicked position is used as the weekday index in onItemClick.
        new ItemClickHelper(notificationsView, this);
        root.findViewById(R.id.start).setOnClickListener(this);
        root.findViewById(R.id.statistics).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super.onActivityCreated and showTabata, which both run after it.
        tabata = TabataCatalog.findTabata(getArguments().getString("id"));
        super.onActivityCreated(savedInstanceState);
        showTabata();
        // Only custom workouts get the edit panel, and built-in ones stay read-only here.
        if (TabataCatalog.isCustomId(tabata.getId())) {
            setupEditing();
        }
    }

    /**
     * Shows the workout as it is now; call again after it changes.
     */
    public void showTabata() {
        // Sets the screen title as well as the title view below.
        setTitle(tabata.getTitle());
        ((ImageView) root.findViewById(R.id.image)).setImageResource(ThemeHelper.getImageResource(tabata.getImage()));
        ((TextView) root.findViewById(R.id.title)).setText(tabata.getTitle());
        ((TextView) root.findViewById(R.id.params)).setText(getString(R.string.tabata_params, tabata.getWork(), tabata.getPause(), tabata.getRest(), tabata.getRounds()));
        // Split by 60 into a whole part and a remainder, so 250 is shown as 4 and 10.
        long duration = tabata.getDuration();
        ((TextView) root.findViewById(R.id.duration)).setText(getString(R.string.tabata_duration, duration / 60, duration % 60));
        // Copies the exercises into a new list, so the adapter gets the order as it is now.
        List<Exercise> exercises = new ArrayList<>();
        for (int i = 0; i < tabata.getExerciseCount(); i++) {
            exercises.add(tabata.getExercise(i));
        }
        exerciseAdapter.setItems(exercises);
        // Points the reminder list at this workout's keys under the "tabata" kind.
        notificationAdapter.setKeys("tabata", tabata.getId());
    }

    @Override
    public void onClick(View view) {
        // Both buttons pass the same id argument to their target screen.
        Bundle args = new Bundle();
        args.putString("id", tabata.getId());
        if (view.getId() == R.id.start) {
            Navigator.showFragment(WorkoutFragment.class, args, false);
        } else if (view.getId() == R.id.statistics) {
            Navigator.showFragment(StatisticsFragment.class, args, false);
        }
    }

    /**
     * A tap on a weekday asks for its reminder time; an enabled day is scheduled again at it.
     */
    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int day) {
        String id = tabata.getId();
        // Index 0 holds the hour and index 1 the minute; they become the picker's starting time.
        int[] time = WorkoutPrefs.getNotificationTime(id, day);
        new TimePickerDialog(getActivity(), (picker, hour, minute) -> {
            // The time is stored whether or not the day is enabled, and only an enabled day gets
            // an alarm.
            WorkoutPrefs.setNotificationTime(id, day, hour, minute);
            if (WorkoutPrefs.isNotificationEnabled(id, day)) {
                // The alarm gets the position plus one, so the first row, 0, is scheduled as day
                // 1.
                Alarm.scheduleAlarm(Program.appContext, "tabata", id, day + 1, hour, minute);
            }
            // Redraws only the row of the day that changed.
            notificationAdapter.notifyItemChanged(day);
        }, time[0], time[1], DateFormat.is24HourFormat(getActivity())).show();
    }

    // Editing of a custom workout (id starting with "#"): the views of layout_tabata_edit, the
    // pickers' results, and a tap on an exercise to move or remove it. Each change is saved.

    public static final int REQUEST_IMAGE = 1;
    /**
     * The request codes 1 and 2 let onActivityResult tell the image picker's answer from the
     * exercise picker's.
     */
    public static final int REQUEST_EXERCISE = 2;
    public View editPanel;

    public void setupEditing() {
        ViewGroup details = root.findViewById(R.id.details);
        editPanel = getLayoutInflater().inflate(R.layout.layout_tabata_edit, details, false);
        // Index 1 places the panel right after the first child of the details container.
        details.addView(editPanel, 1);
        int[] ids = {R.id.edit_title, R.id.edit_work, R.id.edit_pause, R.id.edit_rest, R.id.edit_rounds};
        // The values line up with ids by index, and String.valueOf turns the numbers into text for
        // the fields.
        Object[] values = {tabata.getTitle(), tabata.getWork(), tabata.getPause(), tabata.getRest(), tabata.getRounds()};
        for (int i = 0; i < ids.length; i++) {
            EditText field = editPanel.findViewById(ids[i]);
            field.setText(String.valueOf(values[i]));
            // Each watcher keeps its field id, so one class serves all five fields.
            field.addTextChangedListener(new FieldWatcher(ids[i]));
        }
        editPanel.findViewById(R.id.edit_image).setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SelectImageActivity.class), REQUEST_IMAGE));
        editPanel.findViewById(R.id.edit_add_exercise).setOnClickListener(v -> {
            // The picker's Custom tab lists this workout's own names first.
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < tabata.getExerciseCount(); i++) {
                Exercise exercise = tabata.getExercise(i);
                // Only entries with the "custom" id are collected, each name once, so two "Plank"
                // entries give one name.
                if ("custom".equals(exercise.id) && !names.contains(exercise.title)) {
                    names.add(exercise.title);
                }
            }
            startActivityForResult(new Intent(getActivity(), SelectExerciseActivity.class).putStringArrayListExtra("exercises", names), REQUEST_EXERCISE);
        });
        editPanel.findViewById(R.id.edit_delete).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.question_delete_workout)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // Removes the saved workout, then leaves this screen by popping the back
                    // stack.
                    WorkoutPrefs.removeTabata(tabata.getId());
                    getParentFragmentManager().popBackStack();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show());
        new ItemClickHelper(exercisesView, (parent, view, position) -> new AlertDialog.Builder(getActivity())
                .setTitle(tabata.getExercise(position).title)
                .setItems(R.array.exercise_edit_actions, (dialog, which) -> {
                    // The choice indices follow exercise_edit_actions: 0 swaps with the previous
                    // exercise, 1 with the next, and 2 removes.
                    if (which == 2) {
                        tabata.removeExercise(position);
                    } else if (which == 0 && position > 0) {
                        tabata.swapExercises(position - 1, position);
                    } else if (which == 1 && position < tabata.getExerciseCount() - 1) {
                        tabata.swapExercises(position, position + 1);
                    }
                    saveEdit();
                })
                .show());
    }

    public void saveEdit() {
        WorkoutPrefs.saveTabata(tabata);
        showTabata();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing and saves nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            tabata.setImage(data.getStringExtra("image"));
        } else if (requestCode == REQUEST_EXERCISE) {
            try {
                // Tabata.fromJson's rule: "custom" keeps its title, other ids come from the catalog.
                JSONObject json = new JSONObject(data.getStringExtra("exercise"));
                Exercise exercise = ExerciseCatalog.findExercise(json.optString("id"));
                // Custom names are not in the catalog, so the lookup above is replaced by a new
                // exercise that holds only the title.
                if ("custom".equals(json.optString("id"))) {
                    exercise = new Exercise();
                    exercise.id = "custom";
                    exercise.title = json.optString("title");
                }
                tabata.addExercise(exercise);
            } catch (Exception e) {
                e.printStackTrace();
                // Bad JSON returns before saving, so the workout is left as it was.
                return;
            }
        }
        // Reached after an image result or a parsed exercise; it saves the workout and redraws the
        // screen.
        saveEdit();
    }

    /**
     * Writes each edit straight into the workout, then saves and redraws.
     */
    private final class FieldWatcher implements TextWatcher {
        private final int id;

        FieldWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // The title is saved even when empty, while the numeric fields skip empty text so
            // parseInt is never given "".
            if (id == R.id.edit_title) {
                tabata.setTitle(value);
            } else if (value.isEmpty()) {
                return;
            } else if (id == R.id.edit_work) {
                tabata.setWork(Integer.parseInt(value));
            } else if (id == R.id.edit_pause) {
                tabata.setPause(Integer.parseInt(value));
            } else if (id == R.id.edit_rest) {
                tabata.setRest(Integer.parseInt(value));
            } else {
                // Any other id is treated as the rounds field, the last of the five.
                tabata.setRounds(Integer.parseInt(value));
            }
            saveEdit();
        }
    }
}
