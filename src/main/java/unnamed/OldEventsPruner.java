/*
 * Deletes events older than a cutoff from the SQLite events table, first reporting, per transport
 * name, how many are dropped as too old. The count query and the delete share the same argument
 * array, and the number of deleted rows is returned.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OldEventsPruner implements LocalEventDatabase.Operation {
   public final LocalEventDatabase listener;
   public final long cutoffTimestamp;

   public OldEventsPruner(LocalEventDatabase listener, long cutoffTimestamp) {
      this.listener = listener;
      this.cutoffTimestamp = cutoffTimestamp;
   }

   @Override
   public final Object apply(Object input) {
      LocalEventDatabase listener = this.listener;
      SQLiteDatabase database = (SQLiteDatabase) input;
      String[] args = new String[]{String.valueOf(this.cutoffTimestamp)};
      Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
              args);
      try {
         while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transportName = cursor.getString(1);
            listener.recordDropped(count, DroppedEventLog.Cause.MESSAGE_TOO_OLD, transportName);
         }
      } finally {
         // Closed in finally, so the cursor is released even if recording a drop throws.
         cursor.close();
      }
      return database.delete("events", "timestamp_ms < ?", args);
   }
}
