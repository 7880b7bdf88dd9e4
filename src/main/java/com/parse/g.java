package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class g implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object argument;
    public final Object target;
    /**
     * Both fields are Object; the kind alone decides how then casts them.
     */
    public g(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        // In cases 3 and 4 the first field holds a TaskCompletionSource or a Capture. In case 7
        // the second holds a String. Kinds 8 and above reach ParseUser.A0.
        switch (this.kind) {
            case 0: return CachedCurrentInstallationController.a((CachedCurrentInstallationController) this.target, (ParseInstallation) this.argument, task);
            case 1: return CachedCurrentUserController.f((CachedCurrentUserController) this.target, (ParseUser) this.argument, task);
            case 2: return NetworkUserController.d((NetworkUserController) this.target, (ParseRESTUserCommand) this.argument, task);
            case 3: return OfflineStore.z((TaskCompletionSource) this.target, (String) this.argument, task);
            case 4: return OfflineStore.q((Capture) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 5: return OfflineStore.c0((OfflineStore) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 6: return ParseObject.v((ParseObject) this.target, (ParseOperationSet) this.argument, task);
            case 7: return ParsePinningEventuallyQueue.e((ParsePinningEventuallyQueue) this.target, (String) this.argument, task);
            default: return ParseUser.A0((ParseUser) this.target, (ParseOperationSet) this.argument, task);
        }
    }

}
