/*
 * Keeps a list of layout-info listeners per activity on top of a window extension, guarded by one
 * static lock shared by all instances. Adding the first listener for an activity registers that
 * activity with the extension; adding a later one replays the activity's last known layout to it.
 * Removing listeners by consumer unregisters each activity that has none left. With no extension,
 * additions immediately receive an empty layout and removals do nothing.
 */
package unnamed;

import android.app.Activity;

import androidx.window.layout.SidecarCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutInfoRegistry implements LayoutInfoSource {
    public static volatile WindowLayoutInfoRegistry instance;

    public final WindowExtension sidecar;
    /**
     * A copy-on-write list lets the loops below iterate a stable snapshot while entries are added
     * or removed.
     */
    public final CopyOnWriteArrayList<ListenerEntry> listeners;
    @Override
    public final void addWindowLayoutInfoListener(Activity activity, CallbackExecutor executor, LayoutConsumer consumer) {
        lock.lock();
        try {
            WindowExtension sidecar = this.sidecar;
            if (sidecar == null) {
                consumer.accept(new LayoutInfo(DisplayFeatures.EMPTY));
                return;
            }
            CopyOnWriteArrayList<ListenerEntry> listeners = this.listeners;
            // The check runs before the new entry is added, so a match means an earlier listener
            // already watches this activity.
            boolean windowListenerRegisteredForActivity = false;
            if (listeners != null && !listeners.isEmpty()) {
                Iterator<ListenerEntry> it = listeners.iterator();
                while (it.hasNext()) {
                    ListenerEntry entry = it.next();
                    if (entry.activity.equals(activity)) {
                        windowListenerRegisteredForActivity = true;
                        break;
                    }
                }
            }
            ListenerEntry newListenerEntry = new ListenerEntry(activity, executor, consumer);
            // The new entry is appended at the end, so the replay search below reaches the older
            // entry for this activity first.
            listeners.add(newListenerEntry);
            if (windowListenerRegisteredForActivity) {
                // Hand the last known layout of this activity to the new listener
                Iterator<ListenerEntry> iterator = listeners.iterator();
                ListenerEntry entry;
                do {
                    if (!iterator.hasNext()) {
                        entry = null;
                        break;
                    }
                    entry = iterator.next();
                } while (!activity.equals(entry.activity));
                ListenerEntry listenerEntry = entry;
                // Only the first matching entry's lastInfo is replayed; if it is still null,
                // nothing is delivered now.
                LayoutInfo lastInfo = listenerEntry != null ? listenerEntry.lastInfo : null;
                if (lastInfo != null) {
                    newListenerEntry.lastInfo = lastInfo;
                    newListenerEntry.consumer.accept(lastInfo);
                }
            } else {
                // Only the first listener for an activity reaches this extension call.
                sidecar.a(activity);
            }
        } finally {
            lock.unlock();
        }
    }
    @Override
    public final void removeWindowLayoutInfoListener(ValueConsumer<LayoutInfo> consumer) {
        lock.lock();
        try {
            WindowExtension sidecar = this.sidecar;
            if (sidecar == null) {
                return;
            }
            ArrayList<ListenerEntry> listenersToRemove = new ArrayList<>();
            for (ListenerEntry entry : listeners) {
                // Entries are matched by reference, so one consumer registered for several
                // activities is removed from all of them.
                if (entry.consumer == consumer) {
                    listenersToRemove.add(entry);
                }
            }
            // Removal happens before the per-activity check below, so the check only sees the
            // listeners that remain.
            listeners.removeAll(listenersToRemove);
            for (ListenerEntry listenerToRemove: listenersToRemove) {
                Activity activity = listenerToRemove.activity;
                boolean activityStillRegistered = false;
                CopyOnWriteArrayList<ListenerEntry> listeners = this.listeners;
                if (listeners != null && !listeners.isEmpty()) {
                    Iterator<ListenerEntry> it = listeners.iterator();
                    while (it.hasNext()) {
                        ListenerEntry entry = it.next();
                        if (entry.activity.equals(activity)) {
                            activityStillRegistered = true;
                            break;
                        }
                    }
                }
                // This runs once per removed entry whose activity has no listeners left. For
                // example, removing both entries of one activity calls b twice.
                if (!activityStillRegistered && sidecar != null) {
                    sidecar.b(activity);
                }
            }
        } finally {
            lock.unlock();
        }
    }
    public static final ReentrantLock lock = new ReentrantLock();
    public final class ComponentCallback {
    }
    public static final class ListenerEntry {
        public final Activity activity;
        public final LayoutConsumer consumer;
        public LayoutInfo lastInfo;
        /**
         * Only the activity and consumer are kept; this class calls consumers directly rather than
         * through an executor.
         */
        public ListenerEntry(Activity activity, CallbackExecutor executor, LayoutConsumer consumer) {
            this.activity = activity;
            this.consumer = consumer;
        }
    }
    public WindowLayoutInfoRegistry(SidecarCompat sidecar) {
        this.sidecar = sidecar;
        listeners = new CopyOnWriteArrayList();
        // Without an extension no callback is installed, and the registry only answers with empty
        // layouts.
        if (sidecar == null) {
            return;
        }
        SidecarCompat compat = sidecar;
        compat.e(this.new ComponentCallback());
    }
}
