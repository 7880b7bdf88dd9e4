/*
 * Holds an OfflineStore, a ParseObject and a ParseSQLiteDatabase so a later task step can work on
 * that object inside that database. Kind is set only by which constructor runs, and the two are
 * told apart by argument order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore store;
    public final ParseObject object;
    public final ParseSQLiteDatabase database;

    /**
     * Order store, object, database sets kind 1, which runs finishObjectInDatabase.
     */
    public OfflineObjectContinuation(OfflineStore offlineStore, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 1;
        this.store = offlineStore;
        this.object = parseObject;
        this.database = parseSQLiteDatabase;
    }

    /**
     * Order store, database, object sets kind 0, which runs handleObjectInDatabase; both handlers
     * receive store, object, database in the same order regardless.
     */
    public OfflineObjectContinuation(OfflineStore offlineStore, ParseSQLiteDatabase parseSQLiteDatabase, ParseObject parseObject) {
        this.kind = 0;
        this.store = offlineStore;
        this.database = parseSQLiteDatabase;
        this.object = parseObject;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return OfflineStore.handleObjectInDatabase(this.store, this.object, this.database, task);
        }
        return OfflineStore.finishObjectInDatabase(this.store, this.object, this.database, task);
    }
}
