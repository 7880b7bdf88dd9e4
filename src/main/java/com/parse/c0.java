/*
 * Carries a store, a name and a database to one of two calls when a task finishes, with the call
 * chosen by the kind given at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class c0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final String name;
    public final ParseSQLiteDatabase database;
    public final OfflineStore store;
    public c0(OfflineStore offlineStore, String name, ParseSQLiteDatabase parseSQLiteDatabase, byte kind) {
        this.kind = kind;
        this.store = offlineStore;
        this.name = name;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero kind reaches OfflineStore.n.
        switch (this.kind) {
            // Both branches receive the same three values in the same order, followed by the
            // finished task. Only the called method differs.
            case 0: return OfflineQueryLogic.g(this.store, this.name, this.database, task);
            default: return OfflineStore.n(this.store, this.name, this.database, task);
        }
    }

}
