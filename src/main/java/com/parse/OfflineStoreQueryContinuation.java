/*
 * Carries an OfflineStore, a ParseObject and a ParseSQLiteDatabase to one of two OfflineStore
 * database steps, with the caller passing kind explicitly.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreQueryContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore store;
    public final ParseObject object;
    public final ParseSQLiteDatabase database;

    public OfflineStoreQueryContinuation(OfflineStore offlineStore, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase, byte kind) {
        this.kind = kind;
        this.store = offlineStore;
        this.object = parseObject;
        this.database = parseSQLiteDatabase;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        // Kind 0 runs continueWithObjectInDatabase; every other value, not just 1, runs
        // afterObjectInDatabase.
        if (this.kind == 0) {
            return OfflineStore.continueWithObjectInDatabase(this.store, this.object, this.database, task);
        }
        return OfflineStore.afterObjectInDatabase(this.store, this.object, this.database, task);
    }
}
