package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class h0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object extra;
    public final ParseObject object;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;
    /**
     * Kind 0 stores a String name in extra.
     */
    public h0(OfflineStore offlineStore, ParseObject parseObject, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 0;
        this.store = offlineStore;
        this.object = parseObject;
        this.extra = name;
        this.database = parseSQLiteDatabase;
    }
    /**
     * Kind 1 stores a Capture in extra. Because each constructor sets the kind itself, the
     * cast of extra in then always matches.
     */
    public h0(OfflineStore offlineStore, Capture capture, ParseObject parseObject, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 1;
        this.store = offlineStore;
        this.extra = capture;
        this.object = parseObject;
        this.database = parseSQLiteDatabase;
    }

    @Override
    public final Object then(Task task) {
        // Field extra is the only one whose type depends on the branch; the others are typed.
        switch (this.kind) {
            case 0: return OfflineQueryLogic.j(
                this.store,
                this.object,
                (String) this.extra,
                this.database,
                task
            );
            default: return OfflineStore.f0(
                this.store,
                (Capture) this.extra,
                this.object,
                this.database,
                task
            );
        }
    }

}
