package unnamed;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Alarm;
import com.talvenix.tabatatraining.Exercise;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.Tabata;
import com.talvenix.tabatatraining.WorkoutPrefs;
import com.talvenix.tabatatraining.adapters.ExerciseAdapter;
import com.talvenix.tabatatraining.adapters.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One workout, named by the "id" argument: its picture, timings and exercises, Start, its
 * statistics, and its weekday reminders (a tap on a day sets its time).
 */
public class TabataDetailsFragment extends TabataFragment implements View.OnClickListener, ExerciseListHelper.ItemClickListener {

    public Tabata tabata;
    public View root;
    public RecyclerView exercisesView;
    public RecyclerView notificationsView;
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
        new ExerciseListHelper(notificationsView, this);
        root.findViewById(R.id.start).setOnClickListener(this);
        root.findViewById(R.id.statistics).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        tabata = TabataCatalog.findTabata(getArguments().getString("id"));
        super.onActivityCreated(savedInstanceState);
        showTabata();
    }

    /**
     * Shows the workout as it is now; call again after it changes.
     */
    public void showTabata() {
        setTitle(tabata.getTitle());
        ((ImageView) root.findViewById(R.id.image)).setImageResource(ThemeHelper.getImageResource(tabata.getImage()));
        ((TextView) root.findViewById(R.id.title)).setText(tabata.getTitle());
        ((TextView) root.findViewById(R.id.params)).setText(getString(R.string.tabata_params, tabata.getWork(), tabata.getPause(), tabata.getRest(), tabata.getRounds()));
        long duration = tabata.getDuration();
        ((TextView) root.findViewById(R.id.duration)).setText(getString(R.string.tabata_duration, duration / 60, duration % 60));
        List<Exercise> exercises = new ArrayList<>();
        for (int i = 0; i < tabata.getExerciseCount(); i++) {
            exercises.add(tabata.getExercise(i));
        }
        exerciseAdapter.setItems(exercises);
        notificationAdapter.setKeys("tabata", tabata.getId());
    }

    @Override
    public void onClick(View view) {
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
        int[] time = WorkoutPrefs.getNotificationTime(id, day);
        new TimePickerDialog(getActivity(), (picker, hour, minute) -> {
            WorkoutPrefs.setNotificationTime(id, day, hour, minute);
            if (WorkoutPrefs.isNotificationEnabled(id, day)) {
                Alarm.scheduleAlarm(Program.appContext, "tabata", id, day + 1, hour, minute);
            }
            notificationAdapter.notifyItemChanged(day);
        }, time[0], time[1], DateFormat.is24HourFormat(getActivity())).show();
    }
}
