/*
 * Binds a ParseSQLiteDatabase to a continuation and, when the task completes, forwards both to one
 * of six static handlers chosen by kind: four OfflineStore database steps and two
 * ParseSQLiteDatabase open steps.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseOperationContinuation implements Continuation {
    public final byte kind;
    public final ParseSQLiteDatabase database;

    public DatabaseOperationContinuation(ParseSQLiteDatabase parseSQLiteDatabase, byte kind) {
        this.kind = kind;
        this.database = parseSQLiteDatabase;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Kinds 0 to 3 map to OfflineStore and kind 4 to finishOpenDatabase; any other byte, such
        // as 5 or a negative value, runs completeOpenDatabase.
        switch (this.kind) {
            case 0:
                return OfflineStore.continueDatabaseTask(this.database, task);
            case 1:
                return OfflineStore.finishDatabaseTask(this.database, task);
            case 2:
                return OfflineStore.processDatabaseTask(this.database, task);
            case 3:
                return OfflineStore.completeDatabaseTask(this.database, task);
            case 4:
                return ParseSQLiteDatabase.finishOpenDatabase(this.database, task);
            default:
                return ParseSQLiteDatabase.completeOpenDatabase(this.database, task);
        }
    }
}
