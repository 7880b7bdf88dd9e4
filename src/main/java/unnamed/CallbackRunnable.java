/*
 * Runs a holder's callback with a fixed index. The listener is read when run executes, so a
 * callback set or cleared after posting takes effect; if it is null, nothing happens.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final ItemAdapter.Holder holder;
    public final int index;

    public CallbackRunnable(ItemAdapter.Holder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        ItemCallbacks.Listener listener = this.holder.callback;
        if (listener != null) {
            listener.onItem(this.index);
        }
    }
}
