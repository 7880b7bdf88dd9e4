package com.parse;

public final class d0 implements OfflineQueryLogic.Decider {

    // Selects which comparison is used.
    public final byte kind;

    public d0(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 uses b; every other value uses k. The arguments keep their order.
     */
    @Override
    public final boolean decide(Object object, Object value) {
        switch (this.kind) {
            case 0: return OfflineQueryLogic.b(object, value);
            default: return OfflineQueryLogic.k(object, value);
        }
    }

}
