package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import org.json.JSONObject;

public final class e implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object target;
    public e(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        // In case 3 the target is a JSONObject, and in the last case a Task. Kinds 5 and above
        // cast it to Task.
        switch (this.kind) {
            case 0: return CachedCurrentInstallationController.e((CachedCurrentInstallationController) this.target, task);
            case 1: return CachedCurrentUserController.a((CachedCurrentUserController) this.target, task);
            case 2: return OfflineObjectStore.b((OfflineObjectStore) this.target, task);
            case 3: return OfflineStore.OfflineEncoder.a((JSONObject) this.target, task);
            case 4: return ParseSQLiteDatabase.w((ParseSQLiteDatabase) this.target, task);
            default: return TaskQueue.a((Task) this.target, task);
        }
    }

}
