package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class b1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final Object first;
    public final Object second;
    public final Object target;
    /**
     * The parameter names follow the last branch. For kind 0, state must be a
     * ParseSQLiteDatabase and file a ParseObject, since case 0 casts them that way.
     */
    public b1(Object store, Object state, Object file, byte kind) {
        this.kind = kind;
        this.target = store;
        this.first = state;
        this.second = file;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero kind takes the file controller path.
        switch (this.kind) {
            case 0: return OfflineStore.G(
                (OfflineStore) this.target,
                (ParseObject) this.second,
                (ParseSQLiteDatabase) this.first,
                task
            );
            default: return ParseFileController.c(
                (ParseFileController) this.target,
                (ParseFile.State) this.first,
                (File) this.second,
                task
            );
        }
    }

}
