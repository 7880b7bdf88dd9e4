/*
 * Wraps a window of a byte array as an immutable byte string. The offset and length fields select
 * the window, and every read, hash, copy and write is shifted by offset. Substrings share the same
 * array instead of copying it. equalsRange compares bytes directly against LiteralBytes or other
 * ArrayByteString values, and hands any other kind back to that value's own equalsRange.
 */
package unnamed;

import java.io.IOException;

public final class ArrayByteString extends LeafBytes {
    public final byte[] bytes;
    public final int length;
    public final int offset;

    /**
     * Fails through checkRange unless offset..offset+len lies within the array. For example, a
     * 10-byte array with offset 4 and len 6 gives end 10 and passes, while len 7 does not.
     */
    public ArrayByteString(byte[] bytes, int offset, int len) {
        super();
        int end = offset + len;
        ImmutableBytes.checkRange(offset, end, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = len;
    }

    @Override
    public final byte byteAt(int index) {
        // The index is relative to the window and is checked here only against the array bounds,
        // not against length.
        return bytes[this.offset + index];
    }

    @Override
    public final int partialHash(int hash, int len) {
        return HashUtil.partialHash(hash, this.bytes, this.offset, len);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final LeafBytes substring(int begin, int end) {
        // A zero-length range returns the shared EMPTY instance instead of a new wrapper.
        // Otherwise begin is shifted by the current offset, so a substring of a substring still
        // points into the original array.
        int len = ImmutableBytes.checkRange(begin, end, this.length);
        if (len == 0) {
            return ImmutableBytes.EMPTY;
        }
        return new ArrayByteString(this.bytes, this.offset + begin, len);
    }

    @Override
    public final void copyInto(int count, byte[] target) {
        // Copies the first count bytes of the window into the start of target.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final void writeTo(ByteSink output) throws IOException {
        output.write(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean equalsRange(ImmutableBytes other) {
        boolean isLiteral = other instanceof LiteralBytes;
        // Any other kind of value runs the comparison itself through its own equalsRange, with
        // this value as the argument.
        if (!isLiteral && !(other instanceof ArrayByteString)) {
            return other.equalsRange(this);
        }
        int otherSize = other.size();
        int len = this.length;
        // This value must not be longer than other; a longer one throws instead of returning
        // false.
        if (len > otherSize) {
            throw new IllegalArgumentException("Length too large: " + len + ", " + otherSize);
        }
        if (len <= other.size()) {
            byte[] array = this.bytes;
            int start = this.offset;
            if (isLiteral) {
                return ImmutableBytes.rangeEquals(start, 0, len, array, ((LiteralBytes) other).bytes);
            }
            if (other instanceof ArrayByteString) {
                ArrayByteString arrayByteString = (ArrayByteString) other;
                return ImmutableBytes.rangeEquals(start, arrayByteString.offset, len, array, arrayByteString.bytes);
            }
            return other.substring(0, len).equals(substring(start, len + start));
        }
        Messages.fail(Messages.describeRange(len, other.size(), "Ran off end of other: 0, ", ", "));
        return false;
    }
}
