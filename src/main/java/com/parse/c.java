package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

/**
 * The target is stored as Object; its type must match the cast for the chosen kind.
 */
public final class c implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public c(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // In case 5 the target is a String, and in the last case a TaskCompletionSource, not a
        // controller. Kinds 7 and above reach ParseRequest.e.
        switch (this.kind) {
            case 0: return CacheQueryController.b((CacheQueryController.CommandDelegate) this.target, task);
            case 1: return CachedCurrentInstallationController.f((CachedCurrentInstallationController) this.target, task);
            case 2: return CachedCurrentUserController.m((CachedCurrentUserController) this.target, task);
            case 3: return NetworkUserController.a((NetworkUserController) this.target, task);
            case 4: return OfflineObjectStore.f((ParseObject) this.target, task);
            case 5: return OfflineStore.Y((String) this.target, task);
            case 6: return ParsePinningEventuallyQueue.k((ParsePinningEventuallyQueue) this.target, task);
            default: return ParseRequest.e((TaskCompletionSource) this.target, task);
        }
    }

}
