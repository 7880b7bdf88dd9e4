package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * The single target is stored as Object. Its runtime type must match the cast for the kind, or
 * then throws ClassCastException when the task finishes rather than at construction.
 */
public final class b implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public b(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // Kinds 5 and above cast the target to ParseUser.State.
        switch (this.kind) {
            case 0: return CacheQueryController.d((CacheQueryController.CommandDelegate) this.target, task);
            case 1: return CachedCurrentInstallationController.c((CachedCurrentInstallationController) this.target, task);
            case 2: return NetworkUserController.b((NetworkUserController) this.target, task);
            case 3: return ParsePinningEventuallyQueue.a((ParsePinningEventuallyQueue) this.target, task);
            case 4: return ParseRequest.b((ParseRequest) this.target, task);
            default: return ParseUser.e0((ParseUser.State) this.target, task);
        }
    }

}
