package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class h0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object e;
    public final ParseObject c;
    public final OfflineStore b;
    public final ParseSQLiteDatabase d;
    /**
     * Opcode 0 stores a String name in e.
     */
    public h0(OfflineStore offlineStore, ParseObject parseObject, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = 0;
        this.b = offlineStore;
        this.c = parseObject;
        this.e = name;
        this.d = parseSQLiteDatabase;
    }
    /**
     * Opcode 1 stores a Capture in e. Because each constructor sets the opcode itself, the cast of
     * e in then always matches.
     */
    public h0(OfflineStore offlineStore, Capture capture, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = 1;
        this.b = offlineStore;
        this.e = capture;
        this.c = parseObject;
        this.d = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Field e is the only one whose type depends on the branch; the others are typed.
        switch (this.a) {
            case 0: return OfflineQueryLogic.j(
                this.b,
                this.c,
                (String) this.e,
                this.d,
                task
            );
            default: return OfflineStore.f0(
                this.b,
                (Capture) this.e,
                this.c,
                this.d,
                task
            );
        }
    }

}
