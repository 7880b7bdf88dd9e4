package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class e1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final ParseSQLiteDatabase b;
    public e1(ParseSQLiteDatabase database, byte opcode) {
        this.a = opcode;
        this.b = database;
    }

    @Override
    public final Object then(Task task) {
        // Every branch gets the same database. Opcodes 2 and above reach ParseSQLiteDatabase.s.
        switch (this.a) {
            case 0: return OfflineStore.p(this.b, task);
            case 1: return ParseSQLiteDatabase.v(this.b, task);
            default: return ParseSQLiteDatabase.s(this.b, task);
        }
    }

}
