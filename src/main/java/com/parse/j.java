package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class j implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final ParseUser c;
    public final CachedCurrentUserController b;
    /**
     * Both calls take the controller and the user in that order. Only the opcode differs.
     */
    public j(CachedCurrentUserController cachedCurrentUserController, ParseUser parseUser, byte opcode) {
        this.a = opcode;
        this.b = cachedCurrentUserController;
        this.c = parseUser;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero opcode reaches CachedCurrentUserController.e.
        switch (this.a) {
            case 0: return CachedCurrentUserController.j(
                this.b,
                this.c,
                task
            );
            default: return CachedCurrentUserController.e(
                this.b,
                this.c,
                task
            );
        }
    }

}
