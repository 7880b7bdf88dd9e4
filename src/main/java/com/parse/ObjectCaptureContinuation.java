/*
 * Pairs an OfflineStore with a ParseObject for a task chain; kinds 0 and 1 call OfflineStore
 * handlers and any other kind calls ParseObject.handleStoreResult, each given store, object and
 * the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectCaptureContinuation implements Continuation {
    public final byte kind;
    public final OfflineStore store;
    public final ParseObject object;

    public ObjectCaptureContinuation(OfflineStore offlineStore, ParseObject parseObject, byte kind) {
        this.kind = kind;
        this.store = offlineStore;
        this.object = parseObject;
    }

    /**
     * Argument order is reversed compared with the other constructor and kind is fixed at 2; the
     * fields are filled the same way either way.
     */
    public ObjectCaptureContinuation(ParseObject parseObject, OfflineStore offlineStore) {
        this.kind = 2;
        this.object = parseObject;
        this.store = offlineStore;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return OfflineStore.handleObjectResult(this.store, this.object, task);
        }
        if (this.kind == 1) {
            return OfflineStore.afterObjectTask(this.store, this.object, task);
        }
        return ParseObject.handleStoreResult(this.store, this.object, task);
    }
}
