package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class g implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object c;
    public final Object b;
    /**
     * Both fields are Object; the opcode alone decides how then casts them.
     */
    public g(Object target, Object argument, byte opcode) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        // In cases 3 and 4 the first field holds a TaskCompletionSource or a Capture. In case 7
        // the second holds a String. Opcodes 8 and above reach ParseUser.A0.
        switch (this.a) {
            case 0: return CachedCurrentInstallationController.a((CachedCurrentInstallationController) this.b, (ParseInstallation) this.c, task);
            case 1: return CachedCurrentUserController.f((CachedCurrentUserController) this.b, (ParseUser) this.c, task);
            case 2: return NetworkUserController.d((NetworkUserController) this.b, (ParseRESTUserCommand) this.c, task);
            case 3: return OfflineStore.z((TaskCompletionSource) this.b, (String) this.c, task);
            case 4: return OfflineStore.q((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
            case 5: return OfflineStore.c0((OfflineStore) this.b, (ParseSQLiteDatabase) this.c, task);
            case 6: return ParseObject.v((ParseObject) this.b, (ParseOperationSet) this.c, task);
            case 7: return ParsePinningEventuallyQueue.e((ParsePinningEventuallyQueue) this.b, (String) this.c, task);
            default: return ParseUser.A0((ParseUser) this.b, (ParseOperationSet) this.c, task);
        }
    }

}
