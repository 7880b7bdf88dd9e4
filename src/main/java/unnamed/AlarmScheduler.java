package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvenix.tabatatraining.Alarm;

import java.util.Calendar;

/**
 * The weekly reminders of the schedule screen. An alarm's id is its weekday as Calendar counts it,
 * 1 (Sunday) to 7, and it rings on that weekday at the given time.
 */
public final class AlarmScheduler {

    /**
     * The same id always gives the same PendingIntent, so scheduling replaces and cancelling finds
     * it.
     */
    public static PendingIntent getPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, Alarm.class);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The next time the weekday comes round at hour:minute; a time already past this week goes
     * one week ahead.
     */
    public static void schedule(Context context, int id, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, id);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        if (time < System.currentTimeMillis())
            time += AlarmManager.INTERVAL_DAY * 7;

        PendingIntent pendingIntent = getPendingIntent(context, id);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, 10 * 60 * 1000L, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
