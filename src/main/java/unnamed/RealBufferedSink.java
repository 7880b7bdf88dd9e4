/*
 * Buffers writes in memory and forwards them to a Sink. Each write method appends to the local
 * Buffer and then calls emitCompleteSegments, which passes on all bytes except a partly filled
 * shared tail segment. flush and close push the remainder. Once the sink is closed, write, flush
 * and emit methods report the "closed" state error instead of touching the buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    public final Buffer buffer;
    /**
     * Set only by close, after the final write and the close of the sink have been attempted.
     */
    public boolean closed;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new Buffer();
    }

    public final BufferedSink emitCompleteSegments() throws IOException {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            if (byteCount == 0) {
                byteCount = 0;
            } else {
                // The tail segment is reached through head.prev. Its bytes are held back when it
                // is under 8192 bytes full and marked shared; with a size of 10000 and a tail at
                // pos 0 and limit 1808, 8192 bytes are emitted and 1808 stay.
                Segment tail = buffer.head.prev;
                int limit = tail.limit;
                if (limit < 8192 && tail.shared) {
                    byteCount -= limit - tail.pos;
                }
            }
            if (byteCount > 0) {
                this.sink.write(byteCount, this.buffer);
            }
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final void flush() throws IOException {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            Sink sink = this.sink;
            // Every buffered byte, including a partial tail, is written before the sink itself is
            // flushed.
            if (byteCount > 0) {
                sink.write(byteCount, buffer);
            }
            sink.flush();
            return;
        }
        Utils.stateError("closed");
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final OutputStream outputStream() {
        // Stream view of this sink: single bytes and array ranges are buffered and emitted like
        // the other writes. close closes this sink, and flush does nothing once it is closed.
        return new OutputStream() {
            @Override
            public final void close() {
                RealBufferedSink.this.close();
            }

            @Override
            public final void flush() throws IOException {
                RealBufferedSink realBufferedSink = RealBufferedSink.this;
                if (!realBufferedSink.closed) {
                    realBufferedSink.flush();
                }
            }

            @Override
            public final void write(int i) throws IOException {
                RealBufferedSink realBufferedSink = RealBufferedSink.this;
                if (!realBufferedSink.closed) {
                    realBufferedSink.buffer.writeByte((byte) i);
                    realBufferedSink.emitCompleteSegments();
                    return;
                }
                Errors.stateError("closed");
            }

            @Override
            public final String toString() {
                return RealBufferedSink.this + ".outputStream()";
            }

            @Override
            public final void write(byte[] source, int offset, int byteCount) throws IOException {
                source.getClass();
                RealBufferedSink realBufferedSink = RealBufferedSink.this;
                if (!realBufferedSink.closed) {
                    realBufferedSink.buffer.write(source, offset, byteCount);
                    realBufferedSink.emitCompleteSegments();
                    return;
                }
                Errors.stateError("closed");
            }
        };
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final void write(long byteCount, Buffer source) throws IOException {
        // Moves byteCount bytes from source into the local buffer, then emits complete segments.
        source.getClass();
        if (!this.closed) {
            this.buffer.write(byteCount, source);
            emitCompleteSegments();
        } else {
            Utils.stateError("closed");
        }
    }

    @Override
    public final BufferedSink writeDecimalLong(long value) throws IOException {
        if (!this.closed) {
            this.buffer.writeDecimalLong(value);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink write(int byteCount, byte[] source) throws IOException {
        if (!this.closed) {
            this.buffer.write(source, 0, byteCount);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] source) throws IOException {
        if (!this.closed) {
            int length = source.length;
            this.buffer.write(source, 0, length);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink writeByte(int value) throws IOException {
        if (!this.closed) {
            this.buffer.writeByte(value);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink writeInt(int value) throws IOException {
        if (!this.closed) {
            this.buffer.writeInt(value);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink writeShort(int value) throws IOException {
        if (!this.closed) {
            this.buffer.writeShort(value);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink writeUtf8(String string) throws IOException {
        string.getClass();
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final BufferedSink write(ByteString byteString) throws IOException {
        byteString.getClass();
        if (!this.closed) {
            // The whole byte string, size() bytes, is copied into the buffer.
            byteString.writeTo(this.buffer, byteString.size());
            emitCompleteSegments();
            return this;
        }
        Utils.stateError("closed");
        return null;
    }

    @Override
    public final int write(ByteBuffer byteBuffer) throws IOException {
        byteBuffer.getClass();
        if (!this.closed) {
            // Returns the count reported by the buffer's write for the ByteBuffer.
            int write = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return write;
        }
        Utils.stateError("closed");
        return 0;
    }

    @Override
    public final void close() {
        Sink sink = this.sink;
        // A repeated close returns at once.
        if (this.closed) {
            return;
        }
        // The sink is closed even if writing the remaining bytes failed. The first failure is kept
        // and thrown after closed is set, so a later close does not retry.
        Throwable thrown = null;
        try {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            if (byteCount > 0) {
                sink.write(byteCount, buffer);
            }
        } catch (Throwable writeError) {
            thrown = writeError;
        }
        try {
            sink.close();
        } catch (Throwable closeError) {
            if (thrown == null) {
                thrown = closeError;
            }
        }
        this.closed = true;
        if (thrown != null) {
            throw RealBufferedSink.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
