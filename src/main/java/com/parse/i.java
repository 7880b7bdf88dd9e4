package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class i implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object b;
    public i(Object target, byte opcode) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final Object then(Task task) {
        // Case 0 gets a ParseUser, case 2 a ParseObject, and the last case a Task. Opcodes 5 and
        // above cast the target to Task.
        switch (this.a) {
            case 0: return CachedCurrentUserController.h((ParseUser) this.b, task);
            case 1: return OfflineObjectStore.d((OfflineObjectStore) this.b, task);
            case 2: return OfflineStore.g((ParseObject) this.b, task);
            case 3: return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder) this.b, task);
            case 4: return ParseCloudCodeController.a((ParseCloudCodeController) this.b, task);
            default: return TaskQueue.c((Task) this.b, task);
        }
    }

}
