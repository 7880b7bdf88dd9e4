/*
 * Tagged holder whose kind decides what first and second mean. Kind 0 keeps gradient color and
 * position arrays of equal length. Kind 4 keeps a ServiceBinder and a TaskSource, and the general
 * constructor takes any kind with caller-chosen values. On task completion, kind 1 removes a
 * source from a TaskTracker, and every other kind removes a source from the binder's pending set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds either color/position arrays or a task and its completion source, selected by kind.
 */
public final class TaskCanceller implements TaskCompleteListener {
    public final byte kind;
    public Object first;
    public Object second;

    public TaskCanceller() {
        this.kind = 2;
    }

    public TaskCanceller(int startColor, int endColor) {
        this.kind = 0;
        this.first = new int[]{startColor, endColor};
        // Two stops sit at the ends: start color at 0.0 and end color at 1.0.
        this.second = new float[]{0.0f, 1.0f};
    }

    public TaskCanceller(int startColor, int centerColor, int endColor) {
        this.kind = 0;
        this.first = new int[]{startColor, centerColor, endColor};
        // Example: the center color sits halfway, at 0.5, between start at 0.0 and end at 1.0.
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The argument order is second, then first. For kind 1 the caller passes the TaskTracker, then
     * the TaskSource.
     */
    public TaskCanceller(Object secondValue, Object firstValue, byte kind) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Positions must have at least as many entries as colors, or get throws
     * IndexOutOfBoundsException. A null entry throws when unboxed.
     */
    public TaskCanceller(ArrayList colors, ArrayList positions) {
        this.kind = 0;
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    public TaskCanceller(ServiceBinder binder, TaskSource source) {
        this.kind = 4;
        this.first = binder;
        this.second = source;
    }

    @Override
    public void onComplete(PlayTask task) {
        switch (this.kind) {
            case 1:
                ((TaskTracker) this.second).sources.remove((TaskSource) this.first);
                return;
            default:
                ServiceBinder binder = (ServiceBinder) this.first;
                TaskSource source = (TaskSource) this.second;
                // Removal holds binder.lock, so it is serialized with other code that locks it
                // around pendingSources.
                synchronized (binder.lock) {
                    binder.pendingSources.remove(source);
                }
                return;
        }
    }
}
