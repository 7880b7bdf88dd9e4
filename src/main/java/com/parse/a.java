package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * This continuation has no state; the chosen call receives only the finished task.
 */
public final class a implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public a(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) {
        // Any kind other than 0 to 3 falls through to the last call. An out-of-range byte is
        // never rejected.
        switch (this.kind) {
            case 0: return AbstractQueryController.a(task);
            case 1: return EventuallyPin.c0(task);
            case 2: return ParseSQLiteDatabase.u(task);
            case 3: return ParseSQLiteDatabase.o(task);
            default: return ParseSQLiteDatabase.m(task);
        }
    }
}
