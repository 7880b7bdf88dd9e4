package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class f implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object c;
    public final Object b;
    /**
     * Both fields are Object, so their types are checked only when then casts them.
     */
    public f(Object target, Object argument, byte opcode) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        // In cases 3, 4, 6 and 8 the first field holds a ParseObject, Capture,
        // TaskCompletionSource or String rather than a controller. Opcodes 9 and above reach
        // ParseObject.s.
        switch (this.a) {
            case 0: return CachedCurrentInstallationController.b((CachedCurrentInstallationController) this.b, (ParseInstallation) this.c, task);
            case 1: return CachedCurrentUserController.n((CachedCurrentUserController) this.b, (ParseUser) this.c, task);
            case 2: return OfflineObjectStore.a((OfflineObjectStore) this.b, (ParseObject) this.c, task);
            case 3: return OfflineQueryLogic.h((ParseObject) this.b, (String) this.c, task);
            case 4: return OfflineStore.k((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
            case 5: return OfflineStore.S((OfflineStore) this.b, (ParseSQLiteDatabase) this.c, task);
            case 6: return OfflineStore.I((TaskCompletionSource) this.b, (ParseObject) this.c, task);
            case 7: return OfflineStore.d0((OfflineStore) this.b, (String) this.c, task);
            case 8: return OfflineStore.O((String) this.b, (ParseSQLiteDatabase) this.c, task);
            default: return ParseObject.s((ParseObject) this.b, (ParseOperationSet) this.c, task);
        }
    }

}
