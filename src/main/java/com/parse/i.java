package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class i implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public i(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // Case 0 gets a ParseUser, case 2 a ParseObject, and the last case a Task. Kinds 5 and
        // above cast the target to Task.
        switch (this.kind) {
            case 0: return CachedCurrentUserController.h((ParseUser) this.target, task);
            case 1: return OfflineObjectStore.d((OfflineObjectStore) this.target, task);
            case 2: return OfflineStore.g((ParseObject) this.target, task);
            case 3: return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder) this.target, task);
            case 4: return ParseCloudCodeController.a((ParseCloudCodeController) this.target, task);
            default: return TaskQueue.c((Task) this.target, task);
        }
    }

}
