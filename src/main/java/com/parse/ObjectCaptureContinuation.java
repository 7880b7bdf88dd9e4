package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Store and object are shared across three handlers.
 */
public final class ObjectCaptureContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore store;
    public final ParseObject object;

    /**
     * Any kind above 1 passed here behaves like the other constructor's kind 2.
     */
    public ObjectCaptureContinuation(OfflineStore offlineStore, ParseObject parseObject, byte b) {
        this.kind = b;
        this.store = offlineStore;
        this.object = parseObject;
    }

    /**
     * Fixes kind 2, which no branch tests, so it reaches handleStoreResult through the fallback.
     */
    public ObjectCaptureContinuation(ParseObject parseObject, OfflineStore offlineStore) {
        this.kind = (byte) 2;
        this.object = parseObject;
        this.store = offlineStore;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        byte b = this.kind;
        OfflineStore offlineStore = this.store;
        ParseObject parseObject = this.object;
        if (b == (byte) 0) {
            return OfflineStore.handleObjectResult(offlineStore, parseObject, task);
        }
        if (b == (byte) 1) {
            return OfflineStore.afterObjectTask(offlineStore, parseObject, task);
        }
        return ParseObject.handleStoreResult(offlineStore, parseObject, task);
    }
}
