/*
 * Delivers one result to every consumer waiting under the same key in RequestWorker's shared
 * pending map, then forgets that key.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingCallback implements Consumer {

    public final String key;

    public PendingCallback(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object o) {
        RequestWorker.Result result = (RequestWorker.Result) o;
        ArrayList list;
        synchronized (RequestWorker.LOCK) {
            SimpleMap<String, ArrayList<Consumer<RequestWorker.Result>>> pending = RequestWorker.PENDING_REPLIES;
            list = pending.get(key);
            // No list means the key was already delivered or never registered, so nothing runs.
            if (list == null) {
                return;
            }
            // The list is taken out while still under the lock, so each waiting list is delivered
            // once. The consumers then run outside the lock.
            pending.remove(key);
        }
        for (int i = 0; i < list.size(); i++) {
            ((Consumer) list.get(i)).accept(result);
        }
    }
}
