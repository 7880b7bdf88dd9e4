/*
 * Shows seven weekday rows, Sunday to Saturday, each with a notification icon, the localized day
 * name, a reminder time and a switch. setKeys supplies prefKey, which selects the WorkoutPrefs
 * settings read and written for each day index. It also supplies alarmTag, which goes to Alarm
 * when a day's reminder is scheduled or cancelled. Flipping a switch saves the state, redraws the
 * row and then schedules or cancels that day's alarm.
 */
package com.talvenix.tabatatraining.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.tabatatraining.Alarm;
import com.talvenix.tabatatraining.Program;
import com.talvenix.tabatatraining.R;
import com.talvenix.tabatatraining.WorkoutPrefs;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import unnamed.AppRestarter;
import unnamed.BitmapCache;
import unnamed.ThemeColors;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Maps row positions 0 to 6 onto Calendar day constants, which run from 1 for Sunday to 7 for
	 * Saturday. getWeekdays is indexed by these constants, so the title lookup goes through this
	 * array.
	 */
	private int[] dayNumbers = new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
	private String alarmTag;
	private String prefKey;

	public NotificationAdapter() {
		super();
	}

	/**
	 * Pads both parts to two digits, so hour 7 and minute 5 give "07:05"; values of 10 and above
	 * are appended unchanged.
	 */
	private String formatTime(int hour, int min) {
		StringBuilder sb = new StringBuilder();
		if (hour < 10)
			sb.append('0');
		sb.append(hour);
		sb.append(':');
		if (min < 10)
			sb.append('0');
		sb.append(min);
		return sb.toString();
	}

	@Override
	public int getItemCount() {
		return 7;
	}

	public void setKeys(String alarmTag, String prefKey) {
		this.alarmTag = alarmTag;
		this.prefKey = prefKey;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new NotificationHolder(inflater.inflate(R.layout.item_notification, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NotificationHolder item = (NotificationHolder) holder;
		boolean isON = WorkoutPrefs.isNotificationEnabled(prefKey, position);

		int iconColor = ThemeColors.getAttrColor(R.attr.colorAccent);
		int titleColor = ThemeColors.getAttrColor(R.attr.colorAccent);
		int subtitleColor = ThemeColors.getAttrColor(R.attr.theme_color_300);
		if (!isON) {
			// Masking the top byte dims a disabled row: opaque 0xFF2196F3 becomes 0x332196F3,
			// which is 20 percent opacity with the RGB untouched.
			iconColor &= 0x33ffffff;
			titleColor &= 0x33ffffff;
			subtitleColor &= 0x33ffffff;
		}

		int res = isON ? R.drawable.notification : R.drawable.notification_off;
		item.icon.setImageDrawable(BitmapCache.getTintedDrawable(res, iconColor));

		DateFormatSymbols symbols = DateFormatSymbols.getInstance(AppRestarter.locale);
		item.title.setText(symbols.getWeekdays()[dayNumbers[position]]);
		item.title.setTextColor(titleColor);

		int[] time = WorkoutPrefs.getNotificationTime(prefKey, position);
		item.subtitle.setText(formatTime(time[0], time[1]));
		item.subtitle.setTextColor(subtitleColor);

		// The listener is removed before setChecked so that restoring the stored state on a
		// recycled row does not fire the previous listener and rewrite prefs or alarms.
		item.check.setOnCheckedChangeListener(null);
		item.check.setChecked(WorkoutPrefs.isNotificationEnabled(prefKey, position));
		item.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isOn) {
				// The time is read before the state is saved and is what gets scheduled.
				// notifyItemChanged rebinds the row so its icon and colors follow the new state.
				int[] time = WorkoutPrefs.getNotificationTime(prefKey, position);
				WorkoutPrefs.setNotificationEnabled(prefKey, position, isOn);
				notifyItemChanged(position);
				// position + 1 equals this row's Calendar day number, for example 1 for Sunday,
				// and is the day index handed to Alarm.
				if (WorkoutPrefs.isNotificationEnabled(prefKey, position)) {
					// включить
					Alarm.scheduleAlarm(Program.appContext, alarmTag, prefKey, position + 1, time[0], time[1]);
				} else {
					// выключить
					Alarm.cancelAlarm(Program.appContext, alarmTag, prefKey, position + 1);
				}
			}
		});
	}

	static class NotificationHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;
		final TextView subtitle;
		final SwitchCompat check;

		public NotificationHolder(View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			title = itemView.findViewById(R.id.title);
			subtitle = itemView.findViewById(R.id.subtitle);
			check = itemView.findViewById(R.id.check);
		}
	}
}
