/*
 * Forwards a finished task, together with two stored values, to one of ten calls picked by the
 * kind byte. Both values are kept as Object, so their types are checked only by the casts when
 * then runs. A wrong pairing of kind and values throws ClassCastException at that point rather
 * than at construction.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class f implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object argument;
    public final Object target;
    public f(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        // In cases 3, 4, 6 and 8 the first field holds a ParseObject, Capture,
        // TaskCompletionSource or String rather than a controller. Kinds 9 and above reach
        // ParseObject.s.
        switch (this.kind) {
            // Each branch passes the target first, then the argument, then the task. The cast
            // types vary per case: kind 5, for example, expects an OfflineStore and a
            // ParseSQLiteDatabase.
            case 0: return CachedCurrentInstallationController.b((CachedCurrentInstallationController) this.target, (ParseInstallation) this.argument, task);
            case 1: return CachedCurrentUserController.n((CachedCurrentUserController) this.target, (ParseUser) this.argument, task);
            case 2: return OfflineObjectStore.a((OfflineObjectStore) this.target, (ParseObject) this.argument, task);
            case 3: return OfflineQueryLogic.h((ParseObject) this.target, (String) this.argument, task);
            case 4: return OfflineStore.k((Capture) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 5: return OfflineStore.S((OfflineStore) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 6: return OfflineStore.I((TaskCompletionSource) this.target, (ParseObject) this.argument, task);
            case 7: return OfflineStore.d0((OfflineStore) this.target, (String) this.argument, task);
            case 8: return OfflineStore.O((String) this.target, (ParseSQLiteDatabase) this.argument, task);
            // Because byte is signed, negative kinds also land in this branch, along with every
            // value from 9 up.
            default: return ParseObject.s((ParseObject) this.target, (ParseOperationSet) this.argument, task);
        }
    }

}
