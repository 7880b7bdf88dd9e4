/*
 * Binds a ParseSQLiteDatabase to a continuation so the finished task can be handed, with that
 * database, to one of four static handlers in OfflineStore or ParseSQLiteDatabase chosen by the
 * kind byte.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class DatabaseContinuation implements Continuation {
    public final byte kind;
    public final ParseSQLiteDatabase database;

    public DatabaseContinuation(ParseSQLiteDatabase parseSQLiteDatabase, byte kind) {
        this.kind = kind;
        this.database = parseSQLiteDatabase;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Kinds 0 and 1 route to OfflineStore, kind 2 to afterOpenDatabase, and every other value
        // to handleOpenDatabase.
        if (this.kind == 0) {
            return OfflineStore.afterDatabaseTask(this.database, task);
        }
        if (this.kind == 1) {
            return OfflineStore.handleDatabaseTask(this.database, task);
        }
        if (this.kind == 2) {
            return ParseSQLiteDatabase.afterOpenDatabase(this.database, task);
        }
        return ParseSQLiteDatabase.handleOpenDatabase(this.database, task);
    }
}
