/*
 * Creates threads named "fonts-androidx" that drop to background priority when they start and then
 * run the given task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, "fonts-androidx");
    }

    public static final class PriorityThread extends Thread {
        @Override
        public final void run() {
            // Set inside run, so the lowered priority applies to the new thread itself and not to
            // its creator.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }

        public PriorityThread(Runnable runnable, String name) {
            super(runnable, name);
        }
    }
}
