package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Kinds 0 and 1 go to store handlers. Kind 2 and every other value go to database-opening
 * handlers.
 */
public final class DatabaseContinuation2 implements Continuation {
    public final byte kind;
    public final ParseSQLiteDatabase database;

    public DatabaseContinuation2(ParseSQLiteDatabase parseSQLiteDatabase, byte b) {
        this.kind = b;
        this.database = parseSQLiteDatabase;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        ParseSQLiteDatabase parseSQLiteDatabase = this.database;
        if (b == (byte) 0) {
            return OfflineStore.afterDatabaseTask(parseSQLiteDatabase, task);
        }
        if (b == (byte) 1) {
            return OfflineStore.handleDatabaseTask(parseSQLiteDatabase, task);
        }
        if (b == (byte) 2) {
            return ParseSQLiteDatabase.afterOpenDatabase(parseSQLiteDatabase, task);
        }
        // Kind 3 and all unlisted values reach this handler.
        return ParseSQLiteDatabase.handleOpenDatabase(parseSQLiteDatabase, task);
    }
}
