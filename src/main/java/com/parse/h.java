package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

public final class h implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object argument;
    public final Object target;
    /**
     * Both fields are Object; a mismatch between kind and argument types surfaces only as a cast
     * failure in then.
     */
    public h(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        // Case 1 receives a Task as its second argument. Case 7 a List and a Capture. Case 9 a
        // command and a TaskCompletionSource. Kinds 11 and above reach ParseUser.i0.
        switch (this.kind) {
            case 0: return CachedCurrentInstallationController.d((CachedCurrentInstallationController) this.target, (ParseInstallation) this.argument, task);
            case 1: return CachedCurrentUserController.d((CachedCurrentUserController) this.target, (Task) this.argument, task);
            case 2: return OfflineObjectStore.c((ParseObjectStore) this.target, (ParseObjectStore) this.argument, task);
            case 3: return OfflineQueryLogic.SubQueryMatcher.a((OfflineQueryLogic.SubQueryMatcher) this.target, (ParseObject) this.argument, task);
            case 4: return OfflineStore.h0((Capture) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 5: return OfflineStore.u((OfflineStore.SQLiteDatabaseCallable) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 6: return OfflineStore.N((OfflineStore) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 7: return OfflineStore.Z((List) this.target, (Capture) this.argument, task);
            case 8: return OfflineStore.i0((String) this.target, (ParseSQLiteDatabase) this.argument, task);
            case 9: return ParseCommandCache.a((ParseRESTCommand) this.target, (TaskCompletionSource) this.argument, task);
            case 10: return ParsePinningEventuallyQueue.c((ParsePinningEventuallyQueue) this.target, (EventuallyPin) this.argument, task);
            default: return ParseUser.i0((ParseUser) this.target, (ParseOperationSet) this.argument, task);
        }
    }

}
