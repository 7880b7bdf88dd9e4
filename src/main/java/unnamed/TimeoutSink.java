/*
 * Wraps an output sink so that close, flush and write each run inside a timeout window. Each call
 * enters the watcher before the work and exits after it. If exit reports a timeout, an IOException
 * is turned into a timeout exception, and a call that otherwise succeeded throws a timeout
 * exception with no cause. Checked exceptions leave through sneakyThrow, so none are declared.
 */
package unnamed;

import java.io.IOException;

public final class TimeoutSink implements DataSink {
    public final TimeoutWatcher timeout;
    public final OutputSink sink;

    public TimeoutSink(TimeoutWatcher timeout, OutputSink sink) {
        this.timeout = timeout;
        this.sink = sink;
    }

    @Override
    public final TimeoutBase getTimeout() {
        return this.timeout;
    }

    @Override
    public final void close() {
        try {
            OutputSink sink = this.sink;
            TimeoutWatcher timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    sink.close();
                } catch (IOException e) {
                    // If the timeout fired, the IOException becomes the cause of a timeout
                    // exception; otherwise it is rethrown unchanged.
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            // Finishing without an error still counts as a failure when the window expired.
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void flush() {
        try {
            OutputSink sink = this.sink;
            TimeoutWatcher timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    sink.flush();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void write(long byteCount, ByteStore source) {
        try {
            // Rejects a byteCount that is negative or larger than what the source holds.
            MiscUtils.checkOffsetAndCount(source.size, 0L, byteCount);
            long remaining = byteCount;
            while (true) {
                if (remaining <= 0) {
                    return;
                }
                BufferSegment segment = source.head;
                // Fails fast with NullPointerException if the source has no head segment.
                segment.getClass();
                long toWrite = 0;
                // Collect whole segments up to 64 KiB, but never more than what is left.
                while (true) {
                    if (toWrite < 65536) {
                        toWrite += segment.limit - segment.pos;
                        if (toWrite < remaining) {
                            segment = segment.next;
                            segment.getClass();
                        } else {
                            toWrite = remaining;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                OutputSink sink = this.sink;
                TimeoutWatcher timeout = this.timeout;
                // Each chunk gets its own timeout window, so a long write is timed per chunk, not
                // as a whole.
                timeout.enter();
                try {
                    try {
                        sink.write(toWrite, source);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable th) {
                    timeout.exit();
                    throw th;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }
                // The inner sink consumes the written bytes from the source, so the next pass
                // starts again from the new head.
                remaining -= toWrite;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final String toString() {
        return "AsyncTimeout.sink(" + this.sink + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets a checked exception pass as if unchecked; the declared return value
        // is never produced.
        throw (T) thrown;
    }
}
