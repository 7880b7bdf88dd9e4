package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class a1 implements Continuation {

    // Selects which call the continuation forwards to.
    public final byte a;

    public final ParseObject c;
    public final OfflineStore b;
    /**
     * This constructor and the next differ only in parameter order. Both put the store in b and
     * the object in c, so every call gets store first.
     */
    public a1(OfflineStore store, ParseObject object, byte opcode) {
        this.a = opcode;
        this.b = store;
        this.c = object;
    }
    public a1(ParseObject object, OfflineStore store, byte opcode) {
        this.a = opcode;
        this.c = object;
        this.b = store;
    }

    @Override
    public final Object then(Task task) {
        // Opcodes 3 and above all reach ParseObject.K.
        switch (this.a) {
            case 0: return OfflineStore.j0(this.b, this.c, task);
            case 1: return OfflineStore.j(this.b, this.c, task);
            case 2: return ParseObject.T(this.b, this.c, task);
            default: return ParseObject.K(this.b, this.c, task);
        }
    }

}
