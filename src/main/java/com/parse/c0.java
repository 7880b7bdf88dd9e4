package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class c0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final String c;
    public final ParseSQLiteDatabase d;
    public final OfflineStore b;
    /**
     * The fields are typed, so no casts are needed. Both calls take the same three arguments.
     */
    public c0(OfflineStore offlineStore, String name, ParseSQLiteDatabase parseSQLiteDatabase, byte opcode) {
        this.a = opcode;
        this.b = offlineStore;
        this.c = name;
        this.d = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero opcode reaches OfflineStore.n.
        switch (this.a) {
            case 0: return OfflineQueryLogic.g(this.b, this.c, this.d, task);
            default: return OfflineStore.n(this.b, this.c, this.d, task);
        }
    }

}
