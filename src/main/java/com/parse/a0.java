package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Holds the arguments for one of two calls and passes them on with the finished task. Each
 * constructor fixes the opcode, so an instance always takes one branch.
 */
public final class a0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object c;
    public final Serializable e;
    public final Object f;
    public final Object d;
    public final int b;
    /**
     * Opcode 0 stores the store in c, the array in d, the count in b, the name in e and the
     * database in f, matching the casts in case 0.
     */
    public a0(OfflineStore offlineStore, JSONArray jsonArray, int count, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.a = 0;
        this.c = offlineStore;
        this.d = jsonArray;
        this.b = count;
        this.e = name;
        this.f = parseSQLiteDatabase;
    }
    /**
     * Opcode 1 reuses the same fields for other types. The casts in then match only what this
     * constructor stored.
     */
    public a0(ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin, ParseOperationSet parseOperationSet, int count, ParseObject parseObject) {
        this.a = 1;
        this.c = parsePinningEventuallyQueue;
        this.d = eventuallyPin;
        this.e = parseOperationSet;
        this.b = count;
        this.f = parseObject;
    }

    @Override
    public final Object then(Task task) {
        switch (this.a) {
            case 0: return OfflineQueryLogic.f(
                (OfflineStore) this.c,
                (JSONArray) this.d,
                this.b,
                (String) this.e,
                (ParseSQLiteDatabase) this.f,
                task
            );
            default: return ParsePinningEventuallyQueue.j(
                (ParsePinningEventuallyQueue) this.c,
                (EventuallyPin) this.d,
                (ParseOperationSet) this.e,
                this.b,
                (ParseObject) this.f,
                task
            );
        }
    }

}
