/*
 * One row per day index, showing a weekday name, the notification time and an on/off switch, all
 * read from AppSettings on each bind. Toggling the switch stores the enabled flag and schedules or
 * cancels that day's alarm. Tapping the row opens a 24-hour time picker whose result stores the
 * time, turns the day on and schedules the alarm. Each change calls notifyChanged, so the row
 * rebinds and redraws from the stored values.
 */
package com.talvenix.sportsprofile.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.talvenix.tabatatraining.R;

import java.text.DateFormatSymbols;

import unnamed.AlarmScheduler;
import unnamed.AppRestarter;
import unnamed.AppSettings;
import unnamed.BitmapCache;
import unnamed.ThemeColors;
import unnamed.PreferenceKeys;

public class ScheduleItemPreference extends Preference {
    /**
     * Index 0 to 6; AlarmScheduler receives dayIndex + 1, and AppRestarter.DAY_NUMBERS maps the
     * index to a weekday slot.
     */
    public final int dayIndex;

    public ScheduleItemPreference(FragmentActivity fragmentActivity, int dayIndex) {
        super(fragmentActivity);
        this.dayIndex = dayIndex;
        setLayoutResource(R.layout.item_notification);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder itemViewHolder) {
        int iconRes;
        boolean isNotificationEnabled = AppSettings.isNotificationEnabled(dayIndex);
        ImageView imageView = (ImageView) itemViewHolder.findViewById(R.id.icon);
        TextView titleView = (TextView) itemViewHolder.findViewById(R.id.title);
        TextView timeView = (TextView) itemViewHolder.findViewById(R.id.subtitle);
        SwitchCompat switchCompat = (SwitchCompat) itemViewHolder.findViewById(R.id.check);
        int themeColor = ThemeColors.getAttrColor(R.attr.colorAccent);
        if (isNotificationEnabled) {
            iconRes = R.drawable.schedule_24;
        } else {
            iconRes = R.drawable.schedule_off_24;
        }
        if (!isNotificationEnabled) {
            // A disabled day keeps the accent's RGB but caps its alpha at 0x66, about 40 %:
            // 0xFF3366CC becomes 0x663366CC.
            themeColor &= 0x66ffffff;
        }
        imageView.setImageDrawable(BitmapCache.getTintedDrawable(iconRes, themeColor));
        // DateFormatSymbols.getWeekdays is indexed by the Calendar day constants, starting at 1
        // with an empty entry at 0, so the index goes through DAY_NUMBERS first.
        titleView.setText(DateFormatSymbols.getInstance(AppRestarter.locale).getWeekdays()[AppRestarter.DAY_NUMBERS[dayIndex]]);
        titleView.setEnabled(isNotificationEnabled);
        int[] notificationTime = AppSettings.getNotificationTime(dayIndex);
        int hour = notificationTime[0];
        int minute = notificationTime[1];
        // Zero-pads both parts, so hour 7 and minute 5 show as "07:05".
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append('0');
        }
        sb.append(hour);
        sb.append(':');
        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        timeView.setText(sb.toString());
        timeView.setEnabled(isNotificationEnabled);
        // The listener is removed before setChecked, so rebinding a recycled view doesn't fire the
        // previous listener and write settings.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(AppSettings.isNotificationEnabled(dayIndex));

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The time is read before the flag is written; the check below re-reads the flag
                // just stored.
                int[] notificationTime = AppSettings.getNotificationTime(dayIndex);
                AppSettings.putBoolean2("pref_notification_enabled_" + dayIndex, isChecked);
                // Rebinds this row, so the icon, tint and texts follow the new state.
                notifyChanged();
                if (AppSettings.isNotificationEnabled(dayIndex)) {
                    AlarmScheduler.schedule(AppSettings.appContext, dayIndex + 1, notificationTime[0], notificationTime[1]);
                } else {
                    Context context = AppSettings.appContext;
                    // Cancelling only takes effect if this PendingIntent matches the one used when
                    // scheduling the same day number.
                    PendingIntent pendingIntent = AlarmScheduler.getPendingIntent(context, dayIndex + 1);
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
                }
            }
        });
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // The time is stored unpadded as "H:M", so 7:05 is saved as "7:5".
                        AppSettings.putString2(PreferenceKeys.buildKey(dayIndex, "pref_notification_time_"), Integer.toString(hourOfDay) + ":" + Integer.toString(minute));
                        AppSettings.putBoolean2("pref_notification_enabled_" + dayIndex, true);
                        notifyChanged();
                        AlarmScheduler.schedule(AppSettings.appContext, dayIndex + 1, hourOfDay, minute);
                    }
                };
                int[] notificationTime = AppSettings.getNotificationTime(dayIndex);
                // Opens on the stored time; true selects the 24-hour view.
                new TimePickerDialog(getContext(), onTimeSetListener, notificationTime[0], notificationTime[1], true).show();
            }
        });
    }
}
