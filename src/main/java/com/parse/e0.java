package com.parse;

public final class e0 implements OfflineQueryLogic.Decider {

    // Selects which comparison is used.
    public final byte kind;

    public e0(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean decide(Object object, Object value) {
        switch (this.kind) {
            // Kind 0 calls equals on object, so a null object throws NullPointerException, while
            // a null value simply gives false.
            case 0: return object.equals(value);
            default: return OfflineQueryLogic.c(object, value);
        }
    }

}
