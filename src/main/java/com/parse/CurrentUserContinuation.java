package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserContinuation implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final ParseUser user;
    public final CachedCurrentUserController controller;
    /**
     * Both calls take the controller and the user in that order. Only the kind differs.
     */
    public CurrentUserContinuation(CachedCurrentUserController cachedCurrentUserController, ParseUser parseUser, byte kind) {
        this.kind = kind;
        this.controller = cachedCurrentUserController;
        this.user = parseUser;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero kind reaches CachedCurrentUserController.e.
        switch (this.kind) {
            case 0: return CachedCurrentUserController.j(
                this.controller,
                this.user,
                task
            );
            default: return CachedCurrentUserController.e(
                this.controller,
                this.user,
                task
            );
        }
    }

}
