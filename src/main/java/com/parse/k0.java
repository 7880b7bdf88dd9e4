package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class k0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public k0(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) {
        // This continuation has no state; each call gets only the finished task. Kinds 3 and
        // above reach ParseSQLiteDatabase.h.
        switch (this.kind) {
            case 0: return OfflineQueryLogic$2.a(task);
            case 1: return ParseSQLiteDatabase.i(task);
            case 2: return ParseSQLiteDatabase.x(task);
            default: return ParseSQLiteDatabase.h(task);
        }
    }

}
