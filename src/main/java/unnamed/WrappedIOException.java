/*
 * Unchecked wrapper for an IOException; both fields start as the wrapped exception, and
 * currentException can be replaced later.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException ioException;
    public IOException currentException;

    public WrappedIOException(IOException e) {
        super(e);
        ioException = e;
        currentException = e;
    }
}
