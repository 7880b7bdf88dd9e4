package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talvenix.tabatatraining.Alarm;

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
     * The next time the weekday comes round at hour:minute, through the same PendingIntent as
     * getPendingIntent (an Alarm intent with no workout named).
     */
    public static void schedule(Context context, int id, int hour, int minute) {
        Alarm.scheduleAlarm(context, null, null, id, hour, minute);
    }
}
