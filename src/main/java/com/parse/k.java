package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class k implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public k(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(Task task) {
        // This continuation has no state. Kinds 6 and above reach TaskQueue.b.
        switch (this.kind) {
            case 0: return CachedCurrentUserController.g(task);
            case 1: return CachedCurrentUserController.k(task);
            case 2: return OfflineQueryLogic$4.a(task);
            case 3: return ParseSQLiteDatabase.t(task);
            case 4: return ParseSQLiteDatabase.d(task);
            case 5: return ParseSQLiteDatabase.q(task);
            default: return TaskQueue.b(task);
        }
    }

}
