package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * The single target is stored as Object. Its runtime type must match the cast for the opcode, or
 * then throws ClassCastException when the task finishes rather than at construction.
 */
public final class b implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object b;
    public b(Object target, byte opcode) {
        this.a = opcode;
        this.b = target;
    }

    @Override
    public final Object then(Task task) {
        // Opcodes 5 and above cast the target to ParseUser.State.
        switch (this.a) {
            case 0: return CacheQueryController.d((CacheQueryController.CommandDelegate) this.b, task);
            case 1: return CachedCurrentInstallationController.c((CachedCurrentInstallationController) this.b, task);
            case 2: return NetworkUserController.b((NetworkUserController) this.b, task);
            case 3: return ParsePinningEventuallyQueue.a((ParsePinningEventuallyQueue) this.b, task);
            case 4: return ParseRequest.b((ParseRequest) this.b, task);
            default: return ParseUser.e0((ParseUser.State) this.b, task);
        }
    }

}
