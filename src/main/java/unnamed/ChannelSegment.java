/*
 * Holds one segment of a segmented channel. The slots array stores, for each cell i, the element
 * at index 2i and its state object at 2i+1, so the array is twice SEGMENT_SIZE long. States change
 * by compare-and-set. processSlot turns a waiting cell into an interrupted one, clears its element
 * and calls cleanUpSlot. For cells marked INTERRUPTED_RECEIVE, cleanUpSlot first spins on the
 * channel's buffer end and counter, using a pause flag inside the counter, and then runs
 * onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import sun.misc.Unsafe;

public final class ChannelSegment<E> extends LinkedSegment<ChannelSegment<E>> {
    public final SegmentedChannel<E> queue;
    public final AtomicReferenceArray slots;

    public ChannelSegment(long id, ChannelSegment<E> previous, SegmentedChannel<E> channel, int pointers) {
        super(id, previous, pointers);
        this.queue = channel;
        this.slots = new AtomicReferenceArray<>(ChannelStates.SEGMENT_SIZE * 2);
    }

    /**
     * Retries only while the stored state is still the same reference as expected. It returns
     * false once another thread has stored a different state, and true once this thread's swap
     * succeeds.
     */
    public final boolean casState(Object expected, int i, Object update) {
        int index = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.slots;
            if (atomicReferenceArray.compareAndSet(index, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(index) == expected);
        return false;
    }

    public final Object getState(int i) {
        return this.slots.get((i * 2) + 1);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelStates.SEGMENT_SIZE;
    }

    /**
     * An index at or above SEGMENT_SIZE selects the same cell in the first half but marks the send
     * side. With a size of 32, i = 35 handles cell 3 and marks it INTERRUPTED_SEND.
     */
    @Override
    public final void processSlot(int i, ElementContext context) {
        int segmentSize = ChannelStates.SEGMENT_SIZE;
        boolean secondHalf = i >= segmentSize;
        if (secondHalf) {
            i -= segmentSize;
        }
        this.slots.get(i * 2);
        while (true) {
            Object state = getState(i);
            boolean isWaiter = state instanceof Waiter;
            SegmentedChannel<E> channel = this.queue;
            if (!isWaiter && !(state instanceof BufferedWaiter)) {
                if (state != ChannelStates.INTERRUPTED_SEND && state != ChannelStates.INTERRUPTED_RECEIVE) {
                    // Another thread is resuming this cell, so spin until its state changes.
                    if (state == ChannelStates.RESUMING_PRIMARY || state == ChannelStates.RESUMING_SECONDARY) {
                        continue;
                    }
                    // Buffered, done and closed cells are left as they are; any other state object
                    // is reported through ErrorHelper.fail.
                    if (state != ChannelStates.BUFFERED && state != ChannelStates.DONE && state != ChannelStates.CLOSED) {
                        ErrorHelper.fail(state, "unexpected state: ");
                        return;
                    }
                } else {
                    // The cell is already interrupted, so only the element reference is dropped.
                    setElement(i, null);
                    if (secondHalf) {
                        channel.getClass();
                        return;
                    }
                }
            } else {
                // If the compare-and-set fails, the state changed meanwhile, so the loop reads it
                // again and reclassifies it.
                if (!casState(state, i, secondHalf ? ChannelStates.INTERRUPTED_SEND : ChannelStates.INTERRUPTED_RECEIVE)) {
                    continue;
                }
                setElement(i, null);
                // Only the receive-side case, which is not in the second half, waits on the
                // channel counters.
                cleanUpSlot(i, !secondHalf);
                if (secondHalf) {
                    channel.getClass();
                }
            }
            return;
        }
    }

    public final void setElement(int i, Object element) {
        this.slots.set(i * 2, element);
    }

    public final void setState(int i, Object state) {
        this.slots.set((i * 2) + 1, state);
    }

    /**
     * Example: segment id 2, a segment size of 32 and i 5 give a global index of 69, and the first
     * loop busy-waits until getBufferEnd exceeds 69. Channels where skipsExpansion is true skip
     * all the waiting.
     */
    public final void cleanUpSlot(int i, boolean awaitExpansion) {
        if (awaitExpansion) {
            SegmentedChannel<E> channel = this.queue;
            channel.getClass();
            long segmentSize = ChannelStates.SEGMENT_SIZE;
            long globalIndex = (this.id * segmentSize) + i;
            long offset = SegmentedChannel.COUNTER_OFFSET;
            if (!channel.skipsExpansion()) {
                while (channel.getBufferEnd() <= globalIndex) {
                }
                // Fast path: up to EXPAND_WAIT_ITERATIONS checks that the counter's count equals
                // the buffer end. The buffer end is read again after the counter so that both
                // readings agree.
                int iterations = ChannelStates.EXPAND_WAIT_ITERATIONS;
                int attempt = 0;
                while (true) {
                    if (attempt >= iterations) {
                        // Set the pause flag, wait until the counter matches the buffer end, then clear the flag.
                        Unsafe unsafe;
                        long current;
                        do {
                            unsafe = UnsafeHolder.UNSAFE;
                            current = unsafe.getLongVolatile(channel, offset);
                        } while (!unsafe.compareAndSwapLong(channel, SegmentedChannel.COUNTER_OFFSET, current, 4611686018427387904L + (current & 4611686018427387903L)));
                        while (true) {
                            long bufferEnd = channel.getBufferEnd();
                            Unsafe unsafe1 = UnsafeHolder.UNSAFE;
                            long value = unsafe1.getLongVolatile(channel, offset);
                            long count = value & 4611686018427387903L;
                            boolean paused = (value & 4611686018427387904L) != 0L;
                            // A stable match was found: clear the flag while keeping the count,
                            // then leave.
                            if (bufferEnd == count && bufferEnd == channel.getBufferEnd()) {
                                Unsafe unsafe2;
                                long value2;
                                do {
                                    unsafe2 = UnsafeHolder.UNSAFE;
                                    value2 = unsafe2.getLongVolatile(channel, offset);
                                } while (!unsafe2.compareAndSwapLong(channel, SegmentedChannel.COUNTER_OFFSET, value2, value2 & 4611686018427387903L));
                                break;
                            }
                            // The flag was cleared meanwhile, so try once to set it again; the
                            // loop re-reads whatever result follows.
                            if (!paused) {
                                unsafe1.compareAndSwapLong(channel, SegmentedChannel.COUNTER_OFFSET, value, count + 4611686018427387904L);
                            }
                        }
                        break;
                    }
                    long bufferEnd = channel.getBufferEnd();
                    if (bufferEnd == (UnsafeHolder.UNSAFE.getLongVolatile(channel, offset) & 4611686018427387903L) && bufferEnd == channel.getBufferEnd()) {
                        break;
                    }
                    attempt++;
                }
            }
        }
        // Runs in every case, including send-side cells and channels that skip expansion.
        onSlotCleaned();
    }
}
