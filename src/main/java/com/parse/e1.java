package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final ParseSQLiteDatabase database;
    public e1(ParseSQLiteDatabase database, byte kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Every branch gets the same database. Kinds 2 and above reach ParseSQLiteDatabase.s.
        switch (this.kind) {
            case 0: return OfflineStore.p(this.database, task);
            case 1: return ParseSQLiteDatabase.v(this.database, task);
            default: return ParseSQLiteDatabase.s(this.database, task);
        }
    }

}
