/*
 * Buffers bytes bound for a FileOutputStream in an array borrowed from an ArrayPool. Bytes go on
 * to the stream when the array fills, on flush, and on close. The array is requested at 65536
 * bytes in the constructor and is filled from index 0 up to count. It goes back to the pool only
 * after close has closed the stream.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedFileOutputStream extends OutputStream {
    public byte[] buffer;
    /**
     * Number of bytes pending in buffer, counted from index 0; stays below the buffer length
     * between calls.
     */
    public int count;
    public final FileOutputStream out;
    public final ArrayPool pool;

    public BufferedFileOutputStream(FileOutputStream out, ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        this.buffer = pool.get(65536, byte[].class);
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        OutputStream outputStream = this.out;
        try {
            // Pending bytes are pushed first, and the finally block closes the stream even if that
            // write fails.
            flush();
        } finally {
            outputStream.close();
        }
        // The array is returned and the field set to null, so a second close does not hand the
        // same array back twice.
        byte[] buffer = this.buffer;
        if (buffer != null) {
            pool.put(buffer);
            this.buffer = null;
        }
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        int buffered = this.count;
        OutputStream outputStream = this.out;
        // Only pending bytes are written, but the underlying stream is flushed on every call.
        if (buffered > 0) {
            outputStream.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        outputStream.flush();
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int start = offset + written;
            int buffered = this.count;
            OutputStream outputStream = this.out;
            // Skips the copy when nothing is pending and the rest fills at least a whole buffer;
            // for example, 100000 bytes written to an empty 65536-byte buffer go straight to the
            // stream.
            if (buffered == 0 && remaining >= this.buffer.length) {
                outputStream.write(bytes, start, remaining);
                return;
            }
            // Otherwise it copies as much as fits. With count at 65000 and 1000 bytes to write,
            // 536 are copied and the full buffer is written out; the next pass copies the
            // remaining 464.
            int min = Math.min(remaining, this.buffer.length - buffered);
            System.arraycopy(bytes, start, this.buffer, this.count, min);
            int newCount = this.count + min;
            this.count = newCount;
            written += min;
            byte[] currentBuffer = this.buffer;
            if (newCount == currentBuffer.length && newCount > 0) {
                outputStream.write(currentBuffer, 0, newCount);
                this.count = 0;
            }
        } while (written < length);
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        byte[] bytes = this.buffer;
        int position = this.count;
        this.count = position + 1;
        bytes[position] = (byte) b;
        // A full buffer is written out at once and count reset, keeping the rule that count never
        // reaches the buffer length.
        if (position + 1 == bytes.length) {
            int filled = position + 1;
            if (filled > 0) {
                this.out.write(bytes, 0, filled);
                this.count = 0;
            }
        }
    }
}
