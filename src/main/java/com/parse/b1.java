package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class b1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final Object c;
    public final Object d;
    public final Object b;
    /**
     * The parameter names follow the last branch. For opcode 0, state must be a
     * ParseSQLiteDatabase and file a ParseObject, since case 0 casts them that way.
     */
    public b1(Object store, Object state, Object file, byte opcode) {
        this.a = opcode;
        this.b = store;
        this.c = state;
        this.d = file;
    }

    @Override
    public final Object then(Task task) {
        // Any nonzero opcode takes the file controller path.
        switch (this.a) {
            case 0: return OfflineStore.G(
                (OfflineStore) this.b,
                (ParseObject) this.d,
                (ParseSQLiteDatabase) this.c,
                task
            );
            default: return ParseFileController.c(
                (ParseFileController) this.b,
                (ParseFile.State) this.c,
                (File) this.d,
                task
            );
        }
    }

}
