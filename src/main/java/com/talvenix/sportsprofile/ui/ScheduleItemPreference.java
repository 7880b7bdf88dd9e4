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
import unnamed.ImageCache;
import unnamed.PreferenceKeys;

/**
 * One weekday row with icon, day name, HH:mm time and an on/off switch. dayIndex runs from 0 to 6.
 */
public class ScheduleItemPreference extends Preference {
    public final int dayIndex;

    public ScheduleItemPreference(FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity);
        this.dayIndex = i;
        setLayoutResource(R.layout.item_notification);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder itemViewHolder) {
        ImageView imageView;
        int i;
        final int i2 = this.dayIndex;
        boolean isNotificationEnabled = AppSettings.isNotificationEnabled(i2);
        ImageView imageView2 = (ImageView) itemViewHolder.findViewById(R.id.icon);
        TextView textView = (TextView) itemViewHolder.findViewById(R.id.title);
        TextView textView2 = (TextView) itemViewHolder.findViewById(R.id.subtitle);
        SwitchCompat switchCompat = (SwitchCompat) itemViewHolder.findViewById(R.id.check);
        int themeColor = ImageCache.getAttrColor(R.attr.colorAccent);
        if (isNotificationEnabled) {
            i = R.drawable.schedule_24;
            imageView = imageView2;
        } else {
            imageView = imageView2;
            i = R.drawable.schedule_off_24;
        }
        if (!isNotificationEnabled) {
            // Masking the alpha to at most 0x66 dims the icon of an off day, e.g. opaque 0xFF
            // becomes 0x66, about 40%.
            themeColor &= 0x66ffffff;
        }
        imageView.setImageDrawable(BitmapCache.getTintedDrawable(i, themeColor));
        // getWeekdays is indexed from 1 with an empty slot 0, so DAY_NUMBERS maps dayIndex into
        // that range.
        textView.setText(DateFormatSymbols.getInstance(AppRestarter.locale).getWeekdays()[AppRestarter.DAY_NUMBERS[i2]]);
        textView.setEnabled(isNotificationEnabled);
        int[] notificationTime = AppSettings.getNotificationTime(i2);
        int i3 = notificationTime[0];
        int i4 = notificationTime[1];
        StringBuilder sb = new StringBuilder();
        // Zero-pads both parts, e.g. 7 and 5 give "07:05".
        if (i3 < 10) {
            sb.append('0');
        }
        sb.append(i3);
        sb.append(':');
        if (i4 < 10) {
            sb.append('0');
        }
        sb.append(i4);
        textView2.setText(sb.toString());
        textView2.setEnabled(isNotificationEnabled);
        // The listener is cleared before setChecked so that rebinding does not fire it and
        // reschedule or cancel alarms.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(AppSettings.isNotificationEnabled(i2));

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ScheduleItemPreference scheduleItemPreference = ScheduleItemPreference.this;
                int i = scheduleItemPreference.dayIndex;
                int[] notificationTime = AppSettings.getNotificationTime(i);
                AppSettings.putBoolean2("pref_notification_enabled_" + i, z);
                scheduleItemPreference.notifyChanged();
                // Alarm ids are dayIndex + 1, so 1 to 7. Scheduling and cancelling must use the
                // same id.
                if (AppSettings.isNotificationEnabled(i)) {
                    AlarmScheduler.schedule(AppSettings.appContext, i + 1, notificationTime[0], notificationTime[1]);
                } else {
                    Context context = AppSettings.appContext;
                    PendingIntent pendingIntent = AlarmScheduler.getPendingIntent(context, i + 1);
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
                }
            }
        });
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
                        ScheduleItemPreference scheduleItemPreference = ScheduleItemPreference.this;
                        int i3 = scheduleItemPreference.dayIndex;
                        // Time is stored unpadded as "H:M", e.g. "7:5". Picking a time also turns
                        // the day on.
                        AppSettings.putString2(PreferenceKeys.buildKey(i3, "pref_notification_time_"), Integer.toString(i) + ":" + Integer.toString(i2));
                        AppSettings.putBoolean2("pref_notification_enabled_" + i3, true);
                        scheduleItemPreference.notifyChanged();
                        AlarmScheduler.schedule(AppSettings.appContext, i3 + 1, i, i2);
                    }
                };
                int[] notificationTime = AppSettings.getNotificationTime(ScheduleItemPreference.this.dayIndex);
                // Opens a 24-hour picker at the stored time.
                new TimePickerDialog(getContext(), onTimeSetListener, notificationTime[0], notificationTime[1], true).show();
            }
        });
    }
}
