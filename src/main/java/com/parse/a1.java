package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte kind;

    public final ParseObject object;
    public final OfflineStore store;
    /**
     * This constructor and the next differ only in parameter order. Both fill the same store
     * and object fields, so every call gets the store first.
     */
    public a1(OfflineStore store, ParseObject object, byte kind) {
        this.kind = kind;
        this.store = store;
        this.object = object;
    }
    public a1(ParseObject object, OfflineStore store, byte kind) {
        this.kind = kind;
        this.object = object;
        this.store = store;
    }

    @Override
    public final Object then(Task task) {
        // Kinds 3 and above all reach ParseObject.K.
        switch (this.kind) {
            case 0: return OfflineStore.j0(this.store, this.object, task);
            case 1: return OfflineStore.j(this.store, this.object, task);
            case 2: return ParseObject.T(this.store, this.object, task);
            default: return ParseObject.K(this.store, this.object, task);
        }
    }

}
