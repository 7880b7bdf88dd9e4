package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class h implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object c;
    public final Object b;
    /**
     * Both fields are Object; a mismatch between opcode and argument types surfaces only as a cast
     * failure in then.
     */
    public h(Object target, Object argument, byte opcode) {
        this.a = opcode;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final Object then(Task task) {
        // Case 1 receives a Task as its second argument. Case 7 a List and a Capture. Case 9 a
        // command and a TaskCompletionSource. Opcodes 11 and above reach ParseUser.i0.
        switch (this.a) {
            case 0: return CachedCurrentInstallationController.d((CachedCurrentInstallationController) this.b, (ParseInstallation) this.c, task);
            case 1: return CachedCurrentUserController.d((CachedCurrentUserController) this.b, (Task) this.c, task);
            case 2: return OfflineObjectStore.c((ParseObjectStore) this.b, (ParseObjectStore) this.c, task);
            case 3: return OfflineQueryLogic.SubQueryMatcher.a((OfflineQueryLogic.SubQueryMatcher) this.b, (ParseObject) this.c, task);
            case 4: return OfflineStore.h0((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
            case 5: return OfflineStore.u((OfflineStore.SQLiteDatabaseCallable) this.b, (ParseSQLiteDatabase) this.c, task);
            case 6: return OfflineStore.N((OfflineStore) this.b, (ParseSQLiteDatabase) this.c, task);
            case 7: return OfflineStore.Z((List) this.b, (Capture) this.c, task);
            case 8: return OfflineStore.i0((String) this.b, (ParseSQLiteDatabase) this.c, task);
            case 9: return ParseCommandCache.a((ParseRESTCommand) this.b, (TaskCompletionSource) this.c, task);
            case 10: return ParsePinningEventuallyQueue.c((ParsePinningEventuallyQueue) this.b, (EventuallyPin) this.c, task);
            default: return ParseUser.i0((ParseUser) this.b, (ParseOperationSet) this.c, task);
        }
    }

}
