/*
 * Routes a finished task with an OfflineStore and a ParseObject to OfflineStore.finishObjectTask
 * or ParseObject.finishStoreTask; no kind parameter is exposed, so the constructor's argument
 * order alone picks the handler.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStoreSaveContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore store;
    public final ParseObject object;

    /**
     * Store first sets kind 0, the OfflineStore handler; object first, in the constructor below,
     * sets kind 1.
     */
    public ObjectStoreSaveContinuation(OfflineStore offlineStore, ParseObject parseObject) {
        this.kind = 0;
        this.store = offlineStore;
        this.object = parseObject;
    }

    public ObjectStoreSaveContinuation(ParseObject parseObject, OfflineStore offlineStore) {
        this.kind = 1;
        this.object = parseObject;
        this.store = offlineStore;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return OfflineStore.finishObjectTask(this.store, this.object, task);
        }
        return ParseObject.finishStoreTask(this.store, this.object, task);
    }
}
