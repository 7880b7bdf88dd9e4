/*
 * A Callable that defers one of two calls until something runs it: a FileObjectStore call for kind
 * 0, or an authentication callback otherwise.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class FileStoreCallable implements Callable {
    public final byte kind;
    public final Object argument;

    /**
     * The argument must match kind, a FileObjectStore for kind 0 and an AuthenticationCallback
     * otherwise, or call() throws ClassCastException.
     */
    public FileStoreCallable(Object argument, byte kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // kind selects which call runs
    @Override
    public final Object call() {
        if (this.kind == 0) {
            return FileObjectStore.callFileStore((FileObjectStore) this.argument);
        }
        return ParseAuthenticationManager.callAuthenticationCallback((AuthenticationCallback) this.argument);
    }
}
