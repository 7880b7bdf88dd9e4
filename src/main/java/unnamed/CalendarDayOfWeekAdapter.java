/*
 * Supplies the header row of a calendar grid: one narrow day-of-week label per column, starting
 * from a chosen first day and wrapping past the last day back to the first. A single Calendar is
 * kept per adapter and reused for every cell, so getView sets its day before reading the display
 * names.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvenix.tabatatraining.R;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarDayOfWeekAdapter extends BaseAdapter {

    public final Calendar calendar;
    public final int maxDays;
    public final int firstDayOfWeek;

    public CalendarDayOfWeekAdapter() {
        calendar = CalendarUtils.getCalendar(null);
        maxDays = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public CalendarDayOfWeekAdapter(int firstDayOfWeek) {
        calendar = CalendarUtils.getCalendar(null);
        maxDays = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        return maxDays;
    }

    @Override
    public Object getItem(int position) {
        if (position >= maxDays) {
            return null;
        }
        // Wraps the day number into 1..maxDays. For example, with firstDayOfWeek 2
        // (Calendar.MONDAY) and maxDays 7, position 6 gives 8, which becomes 1 (Calendar.SUNDAY).
        return firstDayOfWeek + position > maxDays ? firstDayOfWeek + position - maxDays : firstDayOfWeek + position;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell the columns apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView =
                    (TextView)
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int day = firstDayOfWeek + position > maxDays ? firstDayOfWeek + position - maxDays : firstDayOfWeek + position;
        // Setting DAY_OF_WEEK on the shared calendar is what makes the following getDisplayName
        // calls name this column's day, so it must come before them.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // The visible label uses the view's configuration locale, while the content description
        // below uses the default locale.
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, textView.getResources().getConfiguration().locale));
        textView.setContentDescription(
                String.format(
                        parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }
}
