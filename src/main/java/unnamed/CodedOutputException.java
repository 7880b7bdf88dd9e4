/*
 * IOException for a coded output stream that ran out of room in a flat byte array; one constructor
 * puts the write position, limit and length into its message.
 */
package unnamed;

import java.io.IOException;

public final class CodedOutputException extends IOException {
    public CodedOutputException(long position, long limit, int length, IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat("Pos: " + position + ", limit: " + limit + ", len: " + length), cause);
    }

    public CodedOutputException(String message, Throwable cause) {
        super(message, cause);
    }
}
