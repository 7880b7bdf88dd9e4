/*
 * Holds a volatile reference to one activity and a thread-safe set of listeners, both publicly
 * reachable.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityHolder {
    public final CopyOnWriteArraySet listeners;
    public volatile ComponentActivity activity;

    public ActivityHolder() {
        super();
        this.listeners = new CopyOnWriteArraySet();
    }

}
