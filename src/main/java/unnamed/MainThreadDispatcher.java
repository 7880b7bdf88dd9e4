/*
 * Recycles resources either at once on the calling thread or later on the main looper, through a
 * handler message with code 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadDispatcher {
    public final Handler handler =
            new Handler(
                    Looper.getMainLooper(),
                    new MessageCallback());
    public boolean running;

    public final synchronized void runOrPost(RecyclableResource<?> task, boolean forcePost) {
        // Because the method is synchronized, running can be true here only for a call made from
        // inside recycle on the same thread; such calls, and forced ones, are posted instead of
        // recursing.
        if (!running && !forcePost) {
            running = true;
            task.recycle();
            running = false;
            return;
        }
        Message message = handler.obtainMessage(1, task);
        message.sendToTarget();
    }

    public static final class MessageCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            // Only code 1 is handled; returning false leaves other codes to the handler.
            if (message.what == 1) {
                ((RecyclableResource) message.obj).recycle();
                return true;
            }
            return false;
        }
    }
}
