package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Holds the arguments for one of two calls and passes them on with the finished task. Each
 * constructor fixes the kind, so an instance always takes one branch.
 */
public final class a0 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public final Serializable second;
    public final Object third;
    public final Object first;
    public final int count;
    /**
     * Kind 0 stores the store in target, the array in first, the name in second and the
     * database in third, matching the casts in case 0.
     */
    public a0(OfflineStore offlineStore, JSONArray jsonArray, int count, String name, ParseSQLiteDatabase parseSQLiteDatabase) {
        this.kind = 0;
        this.target = offlineStore;
        this.first = jsonArray;
        this.count = count;
        this.second = name;
        this.third = parseSQLiteDatabase;
    }
    /**
     * Kind 1 reuses the same fields for other types. The casts in then match only what this
     * constructor stored.
     */
    public a0(ParsePinningEventuallyQueue parsePinningEventuallyQueue, EventuallyPin eventuallyPin, ParseOperationSet parseOperationSet, int count, ParseObject parseObject) {
        this.kind = 1;
        this.target = parsePinningEventuallyQueue;
        this.first = eventuallyPin;
        this.second = parseOperationSet;
        this.count = count;
        this.third = parseObject;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0: return OfflineQueryLogic.f(
                (OfflineStore) this.target,
                (JSONArray) this.first,
                this.count,
                (String) this.second,
                (ParseSQLiteDatabase) this.third,
                task
            );
            default: return ParsePinningEventuallyQueue.j(
                (ParsePinningEventuallyQueue) this.target,
                (EventuallyPin) this.first,
                (ParseOperationSet) this.second,
                this.count,
                (ParseObject) this.third,
                task
            );
        }
    }

}
