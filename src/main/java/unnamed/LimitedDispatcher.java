/*
 * Caps how many tasks run at once on an underlying dispatcher at parallelism. dispatch queues each
 * task and, while the running count is below the cap, reserves a slot under the lock and sends a
 * Worker to the underlying dispatcher. Each Worker drains the shared queue through takeNextTask,
 * which frees the slot only once the queue is empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends TaskDispatcher implements DelaySupport {
    /**
     * The updater and the offset both name runningWorkers$volatile; reads go through the offset
     * and writes through the updater.
     */
    public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    public static final long RUNNING_WORKERS_OFFSET;
    static {
        try {
            RUNNING_WORKERS_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    public final DelaySupport fallbackDispatcher;
    public final TaskQueue<Runnable> queue;

    private volatile int runningWorkers$volatile;
    public final Object lock;

    public final class Worker implements Runnable {
        public Runnable task;

        public Worker(Runnable initialTask) {
            this.task = initialTask;
        }

        @Override
        public final void run() {
            LimitedDispatcher outer = LimitedDispatcher.this;

            int fairnessCounter = 0;
            while (true) {
                try {
                    // A throwing task is passed to the handler and the loop goes on, so the worker
                    // keeps its slot.
                    this.task.run();
                } catch (Throwable t) {
                    ExceptionHandler.handle(EmptyContext.INSTANCE, t);
                }

                Runnable nextTask = outer.takeNextTask();
                if (nextTask == null) {
                    return;
                }
                this.task = nextTask;

                fairnessCounter++;

                // After 16 tasks, hand the worker back if the underlying dispatcher wants to dispatch
                if ((fairnessCounter < 16) || !outer.dispatcher.isDispatchNeeded()) {
                    continue;
                }

                // Yields by re-dispatching this worker with its slot and its next task still held.
                outer.dispatcher.dispatch(outer, this);
                return;
            }
        }
    }

    @Override
    public final void dispatch(ElementContext context, Runnable runnable) {
        this.queue.add(runnable);

        // Unlocked fast check, repeated under the lock because another thread may take the last
        // slot in between.
        if (UnsafeHolder.UNSAFE.getIntVolatile(this, RUNNING_WORKERS_OFFSET) >= this.parallelism) {
            return;
        }

        Runnable task;
        synchronized (this.lock) {
            if (UnsafeHolder.UNSAFE.getIntVolatile(this, RUNNING_WORKERS_OFFSET) >= this.parallelism) {
                return;
            }

            RUNNING_WORKERS_UPDATER.incrementAndGet(this);
        }

        // Polls instead of running runnable, which another worker may already have taken; null
        // means the slot was freed.
        task = takeNextTask();
        if (task == null) {
            return;
        }

        Runnable worker = new Worker(task);
        this.dispatcher.dispatch(this, worker);
    }

    public final Runnable takeNextTask() {
        while (true) {
            Runnable task = this.queue.poll();
            if (task != null) {
                return task;
            }

            synchronized (this.lock) {
                // The decrement and the emptiness check share the lock with dispatch's
                // reservation, so a task queued after the failed poll is not stranded: the slot is
                // retaken and the loop polls again.
                RUNNING_WORKERS_UPDATER.decrementAndGet(this);

                if (this.queue.size() == 0) {
                    return null;
                }

                RUNNING_WORKERS_UPDATER.incrementAndGet(this);
            }
        }
    }

    public LimitedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        DelaySupport fallback;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        if (dispatcher instanceof DelaySupport) {
            fallback = (DelaySupport) dispatcher;
        } else {
            fallback = null;
        }
        DelaySupport ref = fallback;
        if (ref == null) {
            // Delay support falls back to the main dispatcher when the underlying one lacks it.
            ref = MainDispatcherHolder.mainDispatcher;
        }
        this.fallbackDispatcher = ref;
        this.queue = new TaskQueue<>();
        this.lock = new Object();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
