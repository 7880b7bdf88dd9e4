/*
 * Four-slot continuation: kind 0 sends a user command, a name and a Map to NetworkUserController,
 * and any other kind sends an OfflineStore, a ParseObject, a key and a database to an OfflineStore
 * step.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;

public final class UserRequestContinuation implements Continuation {
    public final byte kind;
    public final Object target;
    public final Object object;
    public final String name;
    public final Object extra;

    /**
     * Only name is typed; target, object and extra are cast by kind, so extra must be a Map for
     * kind 0 and a ParseSQLiteDatabase otherwise.
     */
    public UserRequestContinuation(Object target, Object object, String name, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.object = object;
        this.name = name;
        this.extra = extra;
    }

    // kind selects which continuation runs
    @Override
    public final Object then(Task task) {
        if (this.kind == 0) {
            return NetworkUserController.continueWithUserCommand((NetworkUserController) this.target, (ParseRESTUserCommand) this.object, this.name, (Map) this.extra, task);
        }
        return OfflineStore.continueWithObjectKeyInDatabase((OfflineStore) this.target, (ParseObject) this.object, this.name, (ParseSQLiteDatabase) this.extra, task);
    }
}
